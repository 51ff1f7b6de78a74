/*
 * Completes a share for the ic_weibo_share button after its icon download. The title comes from
 * String.format on sns_share_pro_weibo, whose placeholders take the book name and then the detail
 * link; targetUrl repeats that same link. Success sets imageLocalPath to the downloaded file and
 * failure sets it to an empty string. Both outcomes call ShareManager.share with 4, and neither
 * sets a summary or shareType.
 */
package com.baidu.bdreader.ui.widget.recbook;

import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.shareservicecomponent.share.ShareUrls;

import com.baidu.wenku.readermodule.R;

public class ShareWeiboCallback extends BaseStringCallback {

    public final ShareClickListener listener;
    public final ShareInfo shareInfo;

    public ShareWeiboCallback(ShareClickListener listener, ShareInfo shareInfo) {
        this.listener = listener;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onSuccess(String filePath) {
        // The format string is resolved through the owner view's context. If the string had more
        // than two placeholders, String.format would throw MissingFormatArgumentException.
        shareInfo.title = String.format(listener.owner.getContext().getString(R.string.sns_share_pro_weibo), LastPageRecBookView.getBook(listener.owner).pmBookName, ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(listener.owner).pmBookId);
        shareInfo.targetUrl = ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(listener.owner).pmBookId;
        shareInfo.imageLocalPath = filePath;
        ShareManager.getInstance().share(4, shareInfo, LastPageRecBookView.getActivity(listener.owner));
    }

    @Override
    public void onFailure(int errorCode, String errMsg) {
        shareInfo.title = String.format(listener.owner.getContext().getString(R.string.sns_share_pro_weibo), LastPageRecBookView.getBook(listener.owner).pmBookName, ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(listener.owner).pmBookId);
        shareInfo.targetUrl = ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(listener.owner).pmBookId;
        shareInfo.imageLocalPath = "";
        ShareManager.getInstance().share(4, shareInfo, LastPageRecBookView.getActivity(listener.owner));
    }
}
