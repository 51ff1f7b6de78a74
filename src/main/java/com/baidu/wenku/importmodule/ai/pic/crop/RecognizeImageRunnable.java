/*
 * Carries a saved crop file, its index and its bean from the background crop loop to the
 * presenter, which starts recognition on them. It runs on the thread used by runTaskOnUiThread.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import com.baidu.wenku.importmodule.ai.pic.model.ImageCropBean;

public class RecognizeImageRunnable implements Runnable {
    public final ImageCropBean cropBean;
    public final String fileName;
    public final int position;
    public final RecognitionTask task;

    public RecognizeImageRunnable(RecognitionTask task, String fileName, int position, ImageCropBean cropBean) {
        this.task = task;
        this.fileName = fileName;
        this.position = position;
        this.cropBean = cropBean;
    }

    @Override // java.lang.Runnable
    public void run() {
        CropPresenter.callRecognizeImage(this.task.presenter, this.fileName, this.position, this.cropBean);
    }
}
