/*
 * Receives the outcome of SpeechModel's offline resource load and forwards it to the UI thread as
 * a DownloadSuccessTask or DownloadFailTask; the text from the model is ignored.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.wenku.bdreader.ldf.SpeechModel;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class SpeechDownloadCallback implements SpeechModel.LoadCallback {
    public final ReaderSpeechMenuListener listener;

    public SpeechDownloadCallback(ReaderSpeechMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String text) {
        // Passes itself so the task can reach the listener and its controller.
        TaskExecutor2.runTaskOnUiThread(new DownloadSuccessTask(this));
    }

    @Override
    public void onFailure(String text) {
        TaskExecutor2.runTaskOnUiThread(new DownloadFailTask(this));
    }
}
