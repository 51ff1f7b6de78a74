/*
 * Shares an image document by sending the picture at book.localSharePicUrl through
 * shareView.socialShare, with shareFlag 2 on every channel. Only the Activity entry point does
 * anything; shareFromContext is an empty override, so a share started through a Context has no
 * effect for pictures.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

/*
图片类文档分享业务类
* */
public class PicShareHelper extends ShareHandler2 {
    public PicShareHelper(DocShareCallback DocShareCallback) {
        super(DocShareCallback);
    }

    /**
     * Returns early when no shareView is attached, and titleStr must be non-null. The pengyouquan
     * and weixin branches send only the image, the qq and qq_kongjian branches add a title and use
     * shareType 5, and sina_weibo passes single-space summary and targetUrl with shareType left at
     * its default. A name that matches no channel sends nothing.
     */
    @Override
    public void shareFromActivity(Activity activity, WenkuBook book, String titleStr) {
        if (shareView == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 2;
        shareInfo.shareSource = book.shareSource;
        if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.pengyouquan))) {
            shareInfo.imageLocalPath = book.localSharePicUrl;
            shareInfo.shareType = 1;
            shareView.socialShare(0, shareInfo);
        } else if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.weixin))) {
            shareInfo.imageLocalPath = book.localSharePicUrl;
            shareInfo.shareType = 0;
            shareView.socialShare(1, shareInfo);
        } else if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.qq))) {
            shareInfo.title = WKApplication.instance().getString(R.string.sns_new_share_title);
            shareInfo.shareType = 5;
            shareInfo.imageLocalPath = book.localSharePicUrl;
            shareView.socialShare(3, shareInfo);
        } else if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.sina_weibo))) {
            // String.format with no arguments returns the resource text itself, unless that text
            // holds format specifiers.
            shareInfo.title = String.format(WKApplication.instance().getString(R.string.sns_new_share_simple_title));
            shareInfo.summary = " ";
            shareInfo.targetUrl = " ";
            shareInfo.imageLocalPath = book.localSharePicUrl;
            shareView.socialShare(4, shareInfo);
        } else if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.qq_kongjian))) {
            shareInfo.title = WKApplication.instance().getString(R.string.sns_new_share_title);
            shareInfo.shareType = 5;
            shareInfo.imageLocalPath = book.localSharePicUrl;
            shareView.socialShare(2, shareInfo);
        }
    }

    @Override
    public void shareFromContext(Context context, WenkuBook book, String titleStr) {

    }
}
