/*
 * Completes a share for the ic_weixin_share button after its icon download. It mirrors
 * ShareWechatCallback but uses shareType 0 and calls ShareManager.share with 1. The downloaded
 * file path goes into extraText on success and an empty string on failure, so a failed download
 * still produces a share without the icon.
 */
package com.baidu.bdreader.ui.widget.recbook;

import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.shareservicecomponent.share.ShareUrls;

public class ShareWeixinCallback extends BaseStringCallback {

    public final ShareClickListener listener;
    public final ShareInfo shareInfo;

    public ShareWeixinCallback(ShareClickListener listener, ShareInfo shareInfo) {
        this.listener = listener;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onSuccess(String filePath) {
        shareInfo.title = LastPageRecBookView.getBook(listener.owner).pmBookName;
        shareInfo.targetUrl = ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(listener.owner).pmBookId;
        shareInfo.extraText = filePath;
        shareInfo.summary = LastPageRecBookView.getBook(listener.owner).pmBookSummary;
        shareInfo.shareType = 0;
        ShareManager.getInstance().share(1, shareInfo, LastPageRecBookView.getActivity(listener.owner));
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        // This failure path does not call super.onFailure, so only the share runs here.
        shareInfo.title = LastPageRecBookView.getBook(listener.owner).pmBookName;
        shareInfo.targetUrl = ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(listener.owner).pmBookId;
        shareInfo.extraText = "";
        shareInfo.summary = LastPageRecBookView.getBook(listener.owner).pmBookSummary;
        shareInfo.shareType = 0;
        ShareManager.getInstance().share(1, shareInfo, LastPageRecBookView.getActivity(listener.owner));
    }
}
