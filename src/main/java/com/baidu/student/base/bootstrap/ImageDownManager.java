/*
 * Saves a remote image into the device gallery and reports the outcome with toasts. A URL goes to
 * Glide, which decodes it as a Bitmap and passes it to a BitmapTarget. That target starts a
 * SaveImageTask keyed by the same URL, which writes the bitmap off the UI thread and reports
 * storage errors and the final result through showToast. One shared instance is reached through
 * getInstance.
 */
package com.baidu.student.base.bootstrap;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.wenku.uniformcomponent.exception.NoEnoughMemoryException;
import com.baidu.wenku.uniformcomponent.exception.SDCardNotMountedException;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.toolkit.utils.toast.WenkuToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageDownManager {
    private static final String TAG = "PicDownManager";

    public ImageDownManager() {
    }

    /**
     * The holder's INSTANCE is created once by the JVM, the first time getInstance loads this
     * class.
     */
    private static class ImageDownManagerHolder {
        private static final ImageDownManager INSTANCE = new ImageDownManager();

        public static ImageDownManager getInstance() {
            return INSTANCE;
        }
    }

    public static ImageDownManager getInstance() {
        return ImageDownManagerHolder.getInstance();
    }

    public void downloadImage(String imgUrl) {
        Glide.with(WKApplication.instance())
                .asBitmap()
                .load(imgUrl)
                .into(new BitmapTarget(imgUrl));
    }

    /**
     * Hands the toast to TaskExecutor2 to run on the UI thread rather than showing it on the
     * calling thread.
     */
    private void showToast(final String message) {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                WenkuToast.showShort(WKApplication.instance(), message);
            }
        });
    }

    private class BitmapTarget extends SimpleTarget<Bitmap> {

        private String url;

        public BitmapTarget(String url) {
            this.url = url;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // Each loaded bitmap starts its own task, and the URL travels with it only to name the
            // saved file.
            new SaveImageTask(url).execute(resource);
        }

    }

    private class SaveImageTask extends AsyncTask<Bitmap, String, Boolean> {
        private String fileName;

        public SaveImageTask(String url) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                // Signum 1 makes the digest read as a non-negative number, which is printed in
                // hex. Leading zero digits are dropped, so the name can have fewer than 32 hex
                // characters, and the same URL always maps to the same file name.
                fileName = "ExampleReader" + new BigInteger(1, md5.digest(url.getBytes())).toString(16) + ".jpeg";
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            try {
                return StorageUtils.saveImage2DCIM(WKApplication.instance(), fileName, bitmap);
            } catch (SDCardNotMountedException e) {
                LogUtils2.e(TAG, e.getMessage());
                // publishProgress sends the message to onProgressUpdate on the UI thread, and the
                // method then falls through to return false. A missing card therefore shows two
                // toasts: this reason first, then the generic failure from onPostExecute.
                publishProgress(WKApplication.instance().getString(R.string.sdcard_not_found));
            } catch (NoEnoughMemoryException e) {
                LogUtils2.e(TAG, e.getMessage());
                publishProgress(WKApplication.instance().getString(R.string.sdcard_no_enough_memory));
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            String message = values[0];
            showToast(message);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                showToast(WKApplication.instance().
                        getString(R.string.yuedu_image_save_success));
            } else {
                showToast(WKApplication.instance().
                        getString(R.string.wenku_image_save_failed));
            }

        }
    }
}
