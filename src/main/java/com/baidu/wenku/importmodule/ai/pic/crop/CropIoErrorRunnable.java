/*
 * Posted when cropping an image throws IOException; counts that image as finished and rechecks
 * whether the recognition run is complete.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

public class CropIoErrorRunnable implements Runnable {
    public final RecognitionTask task;

    public CropIoErrorRunnable(RecognitionTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        CropPresenter.callCheckRecognitionDone(this.task.presenter);
    }
}
