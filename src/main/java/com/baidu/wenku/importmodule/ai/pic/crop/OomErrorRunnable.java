/*
 * Posted when cropping an image throws OutOfMemoryError; marks that image finished and rechecks
 * whether the run is complete.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

public class OomErrorRunnable implements Runnable {
    public final RecognitionTask task;

    public OomErrorRunnable(RecognitionTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        CropPresenter.callCheckRecognitionDone(this.task.presenter);
    }
}
