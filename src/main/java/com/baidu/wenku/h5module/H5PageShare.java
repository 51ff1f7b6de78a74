package com.baidu.wenku.h5module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ImageSaver;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.io.File;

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

    /**
     * Shares a picture of the page: the channels share a file, so the picture at imageUrl is saved
     * first and the picture share panel (6) shares the saved file. A picture that can't be loaded
     * or saved shares nothing.
     */
    public static void sharePicture(final Activity activity, String imageUrl) {
        final String path = ReaderSettings.wenkuStDir + File.separator + "h5_share_picture.jpg";
        GlideImageLoader.getInstance().loadUrl(imageUrl, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                if (!(result instanceof Bitmap) || ImageSaver.saveBitmapAsImage((Bitmap) result, path, 500, false) != 0) {
                    return;
                }
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WenkuBook book = new WenkuBook();
                        book.localSharePicUrl = path;
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().showBookSharePopup(activity, book, 6, null);
                    }
                });
            }

            @Override
            public void onError(int errorCode, Object result) {
            }
        });
    }
}
