/*
 * Follows the same flow as the book handler, but each text field of the ShareInfo falls back to a
 * fixed value when the matching WenkuBook field is null or empty. A shared document therefore gets
 * a title, summary and link even when the book lacks them. The channel index is then chosen by
 * matching the label against string resources.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class DocShareHandler extends ShareHandler2 {
    public DocShareHandler(DocShareCallback shareCallback) {
        super(shareCallback);
    }

    @Override
    public void shareFromActivity(Activity activity, WenkuBook wenkuBook, String channelName) {
        if (this.shareView == null) {
            return;
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = wenkuBook.shareSource;
        // TextUtils.isEmpty is true for both null and "", so a title of "" also takes
        // sns_query_result_share_title.
        if (!TextUtils.isEmpty(wenkuBook.mTitle)) {
            shareInfo.title = wenkuBook.mTitle;
        } else {
            shareInfo.title = WKApplication.instance().getString(
                    R.string.sns_query_result_share_title);
        }
        if (!TextUtils.isEmpty(wenkuBook.shareDes)) {
            shareInfo.summary = wenkuBook.shareDes;
        } else {
            shareInfo.summary = WKApplication.instance().getString(
                    R.string.sns_query_result_share_content);
        }

        if (!TextUtils.isEmpty(wenkuBook.shareUrl)) {
            shareInfo.targetUrl = wenkuBook.shareUrl;
        } else {
            // Fixed download link used when the book carries no share URL of its own.
            shareInfo.targetUrl = "https://app.example/st-san-home/jump_download?fromKey=na";
        }

        // Indices match the book handler: 0 pengyouquan, 1 weixin, 2 qq_kongjian, 3 qq, 4
        // sina_weibo. A label that matches none of them sends nothing.
        if (channelName.equals(WKApplication.instance().getResources().getString(R.string.pengyouquan))) {
            shareInfo.shareType = 1;
            shareView.socialShare(0, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.weixin))) {
            shareInfo.shareType = 0;
            shareView.socialShare(1, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.qq))) {
            shareInfo.shareType = 1;
            shareView.socialShare(3, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.sina_weibo))) {
            shareView.socialShare(4, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.qq_kongjian))) {
            // Here qq_kongjian gets shareType 0, while BookShareHandler and LinkShareHandler set 1
            // for the same index.
            shareInfo.shareType = 0;
            shareView.socialShare(2, shareInfo);
        }
    }

    @Override
    public void shareFromContext(Context context, WenkuBook wenkuBook, String channelName) {

    }
}
