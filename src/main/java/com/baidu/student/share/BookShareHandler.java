/*
 * Turns a WenkuBook into a ShareInfo and hands it to the DocShareCallback kept by ShareHandler2.
 * It picks a numeric channel index by matching the channel label against string resources. Title,
 * summary and link are copied from the book as they are, with no fallbacks.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class BookShareHandler extends ShareHandler2 {
    public BookShareHandler(DocShareCallback shareCallback) {
        super(shareCallback);
    }

    @Override
    public void shareFromActivity(Activity activity, WenkuBook wenkuBook,
                                  String channelName) {
        // shareView is null when the handler was built with a null callback; then nothing is built
        // or sent.
        if (this.shareView == null) {
            return;
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = wenkuBook.shareSource;
        shareInfo.title = wenkuBook.mTitle;
        shareInfo.summary = wenkuBook.shareDes;
        shareInfo.targetUrl = wenkuBook.shareUrl;
        // channelName must be non-null because equals is called on it. Labels are compared with
        // the application's string resources, so they must come from the same resources, such as
        // the labels made by buildShareItems. A label matching none of the five sends nothing.
        if (channelName.equals(WKApplication.instance().getResources()
                .getString(R.string.pengyouquan))) {
            shareInfo.shareType = 1;
            shareView.socialShare(0, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources()
                .getString(R.string.weixin))) {
            shareInfo.shareType = 0;
            shareView.socialShare(1, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources()
                .getString(R.string.qq_kongjian))) {
            shareInfo.shareType = 1;
            shareView.socialShare(2, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources()
                .getString(R.string.qq))) {
            shareInfo.shareType = 1;
            shareView.socialShare(3, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources()
                .getString(R.string.sina_weibo))) {
            // No shareType is set for sina_weibo, so it keeps whatever value a new ShareInfo
            // starts with.
            shareView.socialShare(4, shareInfo);
        }
    }

    @Override
    public void shareFromContext(Context context, WenkuBook wenkuBook, String channelName) {

    }
}
