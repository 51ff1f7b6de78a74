/*
 * Posted when cropping throws any other exception; marks that image finished and rechecks whether
 * the run is complete.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

public class UnexpectedErrorRunnable implements Runnable {
    public final RecognitionTask task;

    public UnexpectedErrorRunnable(RecognitionTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        CropPresenter.callCheckRecognitionDone(this.task.presenter);
    }
}
