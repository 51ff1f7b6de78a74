/*
 * Declares eight share entry points, each starting with the Activity to act from.
 * shareWithCallback is the only one that takes a callback object, a ResultCallback; the rest take
 * plain strings and are void.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public interface ShareDialogRouter {
    void shareWithCallback(Activity activity, ResultCallback callback);
    void shareImage(Activity activity, String url, String verifyUrl, String imageUrl);
    /**
     * Takes eleven values after the Activity, ten strings and one boolean, so strings can be
     * swapped without any compiler error; keep the declared order.
     */
    void shareDocument(Activity activity, String docId, String docTitle, String authId,
            String shareUrl, String imgUrl, String channel, String productId,
            String extra1, String extra2, boolean isCollege, String extra3);
    /**
     * Takes seven strings after the Activity, ordered differently from shareDocument: here channel
     * comes before docId.
     */
    void shareBook(Activity activity, String title, String channel, String status,
            String docId, String bookType, String shareUrl, String imgUrl);
    void shareText(Activity activity, String url, String title, String itemId);
    void shareLink(Activity activity, String url, String title, String desc, String imageUrl);
    void shareToPlatform(Activity activity, String title, String content);
    void shareToWechat(Activity activity, String title, String content);
}
