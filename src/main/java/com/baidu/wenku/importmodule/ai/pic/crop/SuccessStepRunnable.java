/*
 * Posted for an image whose result is already stored; counts a success first, then runs the
 * finished-step completion check.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

public class SuccessStepRunnable implements Runnable {
    public final RecognitionTask task;

    public SuccessStepRunnable(RecognitionTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        CropPresenter.incrementSuccessCount(this.task.presenter);
        CropPresenter.callCheckRecognitionDone(this.task.presenter);
    }
}
