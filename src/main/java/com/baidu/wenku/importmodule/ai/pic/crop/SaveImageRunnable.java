/*
 * Decodes the image at a path and hands the bitmap to StorageUtils.saveImageReturnPath, running
 * through TaskExecutor2 rather than on the caller's thread. A missing file is silently ignored.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;

public class SaveImageRunnable implements Runnable {
    public final String imagePath;
    public final CropPresenter presenter;

    public SaveImageRunnable(CropPresenter presenter, String imagePath) {
        this.presenter = presenter;
        this.imagePath = imagePath;
    }

    @Override // java.lang.Runnable
    public void run() {
        File file = new File(this.imagePath);
        // A path with no file returns before any decoding.
        if (!file.exists()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
        try {
            Context context = ServiceLocator.getInstance().getAppService().getAppContext();
            StorageUtils.saveImageReturnPath(context, this.imagePath, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
