/*
 * Posted before an image is re-cropped, so the shared result store drops any entry at that image's
 * index.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

public class RemoveResultRunnable implements Runnable {
    public final int index;
    public final RecognitionTask task;

    public RemoveResultRunnable(RecognitionTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public void run() {
        RecognitionResultStore.getInstance().removeResult(this.index);
    }
}
