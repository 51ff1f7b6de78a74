/*
 * Finishes a share started from the ic_wechat_share button once its icon download ends. Both
 * outcomes fill the same ShareInfo with the book name, detail link, summary and shareType 1, then
 * call ShareManager.share with 0. Success puts the downloaded file path in extraText; failure puts
 * an empty string, so the share still goes out without the icon.
 */
package com.baidu.bdreader.ui.widget.recbook;

import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.shareservicecomponent.share.ShareUrls;

public class ShareWechatCallback extends BaseStringCallback {

    public final ShareClickListener listener;
    public final ShareInfo shareInfo;

    public ShareWechatCallback(ShareClickListener listener, ShareInfo shareInfo) {
        this.listener = listener;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onSuccess(String filePath) {
        // Book fields are read through the owner when the download finishes, not when the button
        // was clicked.
        shareInfo.title = LastPageRecBookView.getBook(listener.owner).pmBookName;
        shareInfo.targetUrl = ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(listener.owner).pmBookId;
        shareInfo.extraText = filePath;
        shareInfo.summary = LastPageRecBookView.getBook(listener.owner).pmBookSummary;
        shareInfo.shareType = 1;
        ShareManager.getInstance().share(0, shareInfo, LastPageRecBookView.getActivity(listener.owner));
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        // Unlike the Weixin and Weibo callbacks, this one runs the base failure handler before
        // sharing.
        super.onFailure(errorCode, errMsg);
        shareInfo.title = LastPageRecBookView.getBook(listener.owner).pmBookName;
        shareInfo.targetUrl = ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(listener.owner).pmBookId;
        shareInfo.extraText = "";
        shareInfo.summary = LastPageRecBookView.getBook(listener.owner).pmBookSummary;
        shareInfo.shareType = 1;
        ShareManager.getInstance().share(0, shareInfo, LastPageRecBookView.getActivity(listener.owner));
    }
}
