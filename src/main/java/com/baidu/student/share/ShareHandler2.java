/*
 * Defines the common base of the share handlers. It keeps the DocShareCallback given at
 * construction in the public shareView field, which every subclass checks for null before sending
 * through it. It also declares the two entry points each subclass fills in, one for an Activity
 * and one for a plain Context. buildShareItems makes the list of channel entries for the share
 * panel, labelled with string resources, most of which the subclasses' shareFromActivity compares
 * channelName against. Which entries appear depends on shareType, the night flag picks the icon
 * set, and needCopyUrl adds a copy-link entry in the default layout only.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.student.R;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.ArrayList;

public abstract class ShareHandler2 {
    /**
     * The field is public and non-final, so it can be reassigned or left null; subclasses skip
     * sending when it is null.
     */
    public DocShareCallback shareView;

    public ShareHandler2(DocShareCallback shareCallback) {
        shareView = shareCallback;
    }


    /**
     * @param activity    activity
     * @param wenkuBook   doc item
     * @param channelName share channel name
     */
    public abstract void shareFromActivity(Activity activity, WenkuBook wenkuBook,
                                           String channelName);


    /**
     * @param context     context
     * @param wenkuBook   doc item
     * @param channelName share channel name
     */
    public abstract void shareFromContext(Context context, WenkuBook wenkuBook, String channelName);

    /**
     * 创建不同的分享 展现样式
     *
     * @param context context
     * @return ArrayList
     */
    public ArrayList<ShareDocView.ShareDocItem> buildShareItems(Context context, int shareType,
                                                                boolean isNight, boolean needCopyUrl) {
        ArrayList<ShareDocView.ShareDocItem> shareItems = new ArrayList<ShareDocView.ShareDocItem>();
        Drawable icFriend, icWeixin, icQzone, icQQ, icSina, icCopy, icMail;
        // All seven icons are loaded up front in either their night or day variant, even for
        // layouts that use only some of them. The feed-back icon in case 12 has only one variant.
        if (isNight) {
            icFriend = context.getResources().getDrawable(
                    R.drawable.reader_share_friend_night);
            icWeixin = context.getResources().getDrawable(
                    R.drawable.reader_share_weixin_night);
            icQzone = context.getResources().getDrawable(
                    R.drawable.reader_share_qzone_night);
            icQQ = context.getResources().getDrawable(
                    R.drawable.reader_share_qq_night);
            icSina = context.getResources().getDrawable(
                    R.drawable.reader_share_weibo_night);
            icMail = context.getResources().getDrawable(
                    R.drawable.reader_share_mail_night);
            icCopy = context.getResources().getDrawable(
                    R.drawable.reader_share_copy_night_cartoon);
        } else {
            icFriend = context.getResources().getDrawable(
                    R.drawable.reader_share_friend);
            icWeixin = context.getResources().getDrawable(
                    R.drawable.reader_share_weixin);
            icQzone = context.getResources().getDrawable(
                    R.drawable.reader_share_qzone);
            icQQ = context.getResources().getDrawable(
                    R.drawable.reader_share_qq);
            icSina = context.getResources().getDrawable(
                    R.drawable.reader_share_weibo);
            icMail = context.getResources().getDrawable(
                    R.drawable.reader_share_mail_day);
            icCopy = context.getResources().getDrawable(
                    R.drawable.reader_share_copy_url_cartoon);
        }
        // Layouts by shareType: 5 and 15 give qq, weixin and mail, each with 2 as the last item
        // argument; 7 gives weixin, qq and mail with 1. 12 gives feed_back with 3, then the five
        // social entries with 1. Any other value gives the five social entries with 1, plus
        // copy_url with 4 when needCopyUrl is true. For example, shareType 12 with needCopyUrl
        // true yields six entries and no copy entry.
        switch (shareType) {
            case 5:
            // Both 5 and 15 enter this block, and the break after its closing brace ends the case.
            case 15: {
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.qq), icQQ, 2));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.weixin), icWeixin, 2));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.mail), icMail, 2));
            }
            break;
            case 7:
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.weixin), icWeixin, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.qq), icQQ, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.mail), icMail, 1));
                break;
            case 12:
                Drawable icFeedBack = context.getResources().getDrawable(
                        R.drawable.share_feed_back);
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.feed_back), icFeedBack, 3));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.pengyouquan), icFriend, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.weixin), icWeixin, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.qq_kongjian), icQzone, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.qq), icQQ, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.sina_weibo), icSina, 1));
                break;
            default:
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.pengyouquan), icFriend, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.weixin), icWeixin, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.qq_kongjian), icQzone, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.qq), icQQ, 1));
                shareItems.add(new ShareDocView.ShareDocItem(context.getResources().getString(
                        R.string.sina_weibo), icSina, 1));

                // needCopyUrl is read only here, so it has no effect for shareType 5, 7, 12 or 15.
                if (needCopyUrl) {
                    shareItems.add(new ShareDocView.ShareDocItem(context.getResources()
                            .getString(R.string.copy_url), icCopy,
                            4));
                }
                break;
        }
        // A new list is built on each call, so it is not shared between callers.
        return shareItems;
    }
}
