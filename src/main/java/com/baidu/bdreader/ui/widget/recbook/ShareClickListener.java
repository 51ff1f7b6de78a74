/*
 * Handles clicks on the five share buttons of a LastPageRecBookView. Each click creates a fresh
 * ShareInfo with shareFlag 1 and shareSource 8. QZone and QQ shares are sent at once, using the
 * book's small picture URL as the image. WeChat, Weixin and Weibo shares first download that
 * picture as a local icon, and their callbacks finish the share whether or not the download
 * succeeds.
 */
package com.baidu.bdreader.ui.widget.recbook;

import android.view.View;

import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.shareservicecomponent.share.ShareUrls;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import com.baidu.wenku.readermodule.R;

public class ShareClickListener implements View.OnClickListener {

    public final LastPageRecBookView owner;

    public ShareClickListener(LastPageRecBookView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Returns early for a view that was never bound with a book and Activity, since every
        // branch below reads both.
        if (LastPageRecBookView.getBook(owner) == null || LastPageRecBookView.getActivity(owner) == null) {
            return;
        }
        // Ignores a rapid repeat tap so that one gesture does not start two shares or two icon
        // downloads.
        if (ViewClickUtils.isFastDoubleClick()) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = 8;
        int id = v.getId();
        if (id == R.id.ic_wechat_share) {
            // The ShareInfo is passed on partly filled; ShareWechatCallback completes it once the
            // download ends.
            LastPageRecBookView.downloadShareIconFor(owner, LastPageRecBookView.getBook(owner).pmBookSmallPic, new ShareWechatCallback(this, shareInfo));
        } else if (id == R.id.ic_weixin_share) {
            LastPageRecBookView.downloadShareIconFor(owner, LastPageRecBookView.getBook(owner).pmBookSmallPic, new ShareWeixinCallback(this, shareInfo));
        } else if (id == R.id.ic_qzone_share) {
            shareInfo.title = LastPageRecBookView.getBook(owner).pmBookName;
            // The detail link appends the book id as a docid parameter. For example, id "abc"
            // gives ShareUrls.shareDetailUrl + "&docid=abc".
            shareInfo.targetUrl = ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(owner).pmBookId;
            shareInfo.imageUrl = LastPageRecBookView.getBook(owner).pmBookSmallPic;
            shareInfo.summary = LastPageRecBookView.getBook(owner).pmBookSummary;
            shareInfo.shareType = 1;
            ShareManager.getInstance().share(2, shareInfo, LastPageRecBookView.getActivity(owner));
        } else if (id == R.id.ic_qq_share) {
            shareInfo.title = LastPageRecBookView.getBook(owner).pmBookName;
            shareInfo.targetUrl = ShareUrls.shareDetailUrl + "&docid=" + LastPageRecBookView.getBook(owner).pmBookId;
            shareInfo.summary = LastPageRecBookView.getBook(owner).pmBookSummary;
            shareInfo.imageUrl = LastPageRecBookView.getBook(owner).pmBookSmallPic;
            shareInfo.shareType = 1;
            ShareManager.getInstance().share(3, shareInfo, LastPageRecBookView.getActivity(owner));
        } else if (id == R.id.ic_weibo_share) {
            LastPageRecBookView.downloadShareIconFor(owner, LastPageRecBookView.getBook(owner).pmBookSmallPic, new ShareWeiboCallback(this, shareInfo));
        }
    }
}
