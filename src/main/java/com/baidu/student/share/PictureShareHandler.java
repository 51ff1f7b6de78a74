/*
 * Shares a locally saved picture of the book at localSharePicUrl, marking the ShareInfo with
 * shareFlag 2 where the other handlers use 1. The mail label sends the file through
 * EmailShareHelper. The weixin and qq labels pass the path to socialShare on indices 1 and 3.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;

import com.baidu.common.misc.EmailShareHelper;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class PictureShareHandler extends ShareHandler2 {
    public PictureShareHandler(DocShareCallback shareCallback) {
        super(shareCallback);
    }

    @Override
    public void shareFromActivity(Activity activity, WenkuBook wenkuBook, String channelName) {
        // This check also blocks the mail branch, even though that branch never uses shareView.
        if (shareView == null) {
            return;
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 2;
        shareInfo.shareSource = wenkuBook.shareSource;

        if (channelName.equals(WKApplication.instance().getResources().getString(R.string.mail))) {
            EmailShareHelper.sendFileByEmail(activity, wenkuBook.localSharePicUrl);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.weixin))) {
            shareInfo.imageLocalPath = wenkuBook.localSharePicUrl;
            shareInfo.shareType = 0;
            shareView.socialShare(1, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.qq))) {
            shareInfo.title = WKApplication.instance().getString(R.string.sns_new_share_title);
            // qq also gets the fixed sns_new_share_title as its title, plus shareType 5. Labels
            // other than mail, weixin and qq send nothing.
            shareInfo.shareType = 5;
            shareInfo.imageLocalPath = wenkuBook.localSharePicUrl;
            shareView.socialShare(3, shareInfo);
        }
    }

    @Override
    public void shareFromContext(Context context, WenkuBook wenkuBook, String channelName) {

    }
}
