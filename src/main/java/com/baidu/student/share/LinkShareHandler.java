/*
 * Shares a document as a download link, made by appending the book's mWkId to
 * DownloadConfig.jumpDownloadUrl, with title and summary text chosen per channel. After the
 * shareView null check, the channel label is matched against string resources to pick index 0 to
 * 4, the same mapping the book and doc handlers use. Unlike DocShareHandler, no field falls back
 * to a fixed value when the book's data is empty.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.configuration.DownloadConfig;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class LinkShareHandler extends ShareHandler2 {
    public LinkShareHandler(DocShareCallback shareCallback) {
        super(shareCallback);
    }

    @Override
    public void shareFromActivity(Activity activity, WenkuBook wenkuBook, String channelName) {
        // Without a callback nothing is built or sent.
        if (shareView == null) {
            return;
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = wenkuBook.shareSource;
        // pengyouquan gets only the book title and the link; no summary is set.
        if (channelName.equals(WKApplication.instance().getResources().getString(R.string.pengyouquan))) {
            shareInfo.title = wenkuBook.mTitle;
            shareInfo.targetUrl = DownloadConfig.jumpDownloadUrl + wenkuBook.mWkId;
            shareInfo.shareType = 1;
            shareView.socialShare(0, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.weixin))) {
            // weixin, qq_kongjian and qq all use the fixed sns_new_share_title as title and format
            // sns_new_share_content with the book title into the summary. Only their shareType and
            // index differ.
            shareInfo.title = WKApplication.instance().getString(R.string.sns_new_share_title);
            shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content),
                    wenkuBook.mTitle);
            shareInfo.targetUrl = DownloadConfig.jumpDownloadUrl + wenkuBook.mWkId;
            shareInfo.shareType = 0;
            shareView.socialShare(1, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.qq_kongjian))) {
            shareInfo.title = WKApplication.instance().getString(R.string.sns_new_share_title);
            shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content),
                    wenkuBook.mTitle);
            shareInfo.targetUrl = DownloadConfig.jumpDownloadUrl + wenkuBook.mWkId;
            shareInfo.shareType = 1;
            shareView.socialShare(2, shareInfo);
        } else if (channelName.equals(WKApplication.instance().getResources().getString(R.string.qq))) {
            shareInfo.title = WKApplication.instance().getString(R.string.sns_new_share_title);
            shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content),
                    wenkuBook.mTitle);
            shareInfo.targetUrl = DownloadConfig.jumpDownloadUrl + wenkuBook.mWkId;
            shareInfo.shareType = 1;
            shareView.socialShare(3, shareInfo);
        } else if (
                channelName.equals(WKApplication.instance().getResources().getString(R.string.sina_weibo))) {
            // For sina_weibo, the book title and the link are both formatted into the title
            // through sns_share_content. The summary is a single space, and no shareType is set.
            shareInfo.title = String.format(WKApplication.instance().getString(R.string.sns_share_content),
                    wenkuBook.mTitle, DownloadConfig.jumpDownloadUrl + wenkuBook.mWkId);
            shareInfo.summary = " ";
            shareInfo.targetUrl = DownloadConfig.jumpDownloadUrl + wenkuBook.mWkId;
            shareView.socialShare(4, shareInfo);
        }
    }

    @Override
    public void shareFromContext(Context context, WenkuBook wenkuBook, String channelName) {

    }
}
