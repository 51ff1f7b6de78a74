/*
 * Turns an image file into a path handed to a DataView, showing the view's loading state while the
 * work runs. loadData works on ReaderSettings.imageExtractionFile inside a TaskExecutor2 task: it
 * runs fixOrientation, saves a copy under a new name and deletes the source. loadFromUri first
 * resolves a Uri to a file path, then runs only fixOrientation in the task. Each path ends in
 * onDataReturn or hideLoadingView, and the shared view field is read again before each callback.
 */
package com.baidu.wenku.digitalfax.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.common.cropimage.util.ImageUtils;
import com.baidu.wenku.digitalfax.view.DataView;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;

/**
 * function:数字传真逻辑类
 */
public class DigitalFaxPresenter {
    /**
     * Public and mutable; setting it to null makes running tasks drop their result instead of
     * calling back.
     */
    public DataView view;

    public DigitalFaxPresenter(DataView view) {
        this.view = view;
    }

    public void loadData() {
        if (view != null) {
            view.showLoadingView();
        }
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                ImageUtils.fixOrientation(ReaderSettings.imageExtractionFile);
                final String fileName = compressImage(ReaderSettings.imageExtractionFile);
                // Checked only after the work is done, so the source file may already be deleted
                // when the result is dropped.
                if (view == null) {
                    return;
                }
                // An empty name means the source file was missing or saving threw, so only the
                // loading state is cleared.
                if (TextUtils.isEmpty(fileName)) {
                    view.hideLoadingView();
                } else {
                    view.onDataReturn(fileName);
                }
            }
        });
    }

    public void loadFromUri(Uri imageUri) {
        if (imageUri != null) {
            if (view != null) {
                view.showLoadingView();
                // Resolved on the calling thread before any task starts; an empty result hides the
                // loading view at once.
                String fileName = FileUtils2.getPathFromUri(ServiceLocator.getInstance().getAppService().getAppContext(), imageUri);
                if (!TextUtils.isEmpty(fileName)) {
                    TaskExecutor2.executeTask(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.fixOrientation(fileName);
                            if (view != null) {
                                view.onDataReturn(fileName);
                            }
                        }
                    });
                } else {
                    view.hideLoadingView();
                }
            }
        }
    }

    /**
     * 以秒级时间戳为名重新保存图片，并删除原文件
     */
    private String compressImage(String originFilePath) {
        File originFile = new File(originFilePath);
        if (!originFile.exists()) {
            return "";
        }
        Bitmap originBitmap = BitmapFactory.decodeFile(originFilePath);
        try {
            // The name is the current time in whole seconds, so 1700000000123 ms gives
            // "1700000000", and two saves in the same second get the same name.
            String savePath = StorageUtils.saveImageReturnPath(ServiceLocator.getInstance().getAppService().getAppContext(), String.valueOf(System.currentTimeMillis() / 1000), originBitmap);
            // Runs only after saveImageReturnPath returns without throwing, so a failed save
            // leaves the source file in place.
            FileUtils2.deleteFileSafely(originFile);
            return savePath;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
