package com.baidu.wenku.h5module;

import android.content.Context;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

/**
 * Shares the link of an H5 page (title, description, url, icon) through the share panel, with the
 * page-share source 16 that the consult page uses too.
 */
public final class H5PageShare {
    private H5PageShare() {
    }

    public static void share(Context context, String title, String des, String url, String picUrl) {
        WenkuBook book = new WenkuBook();
        book.mTitle = title;
        book.shareDes = des;
        book.shareUrl = url;
        book.shareSmallPicUrl = picUrl;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(context, 16, book, null, true);
    }
}
