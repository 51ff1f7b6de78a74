/*
 * Unpacks downloaded offline voice data into the TTS directory and reports the result to a
 * SpeechModel.LoadCallback. A successful download is unzipped, and the unzip result decides
 * whether the listener hears success or failure. A failed download goes straight to the listener
 * as a failure. The strings passed to the listener are always empty.
 */
package com.baidu.wenku.bdreader.ldf;

import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.voiceservicecomponent.TtsManager;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class OfflineResourceCallback extends BaseStringCallback {

    private final SpeechModel speechModel;
    private final SpeechModel.LoadCallback listener;

    public OfflineResourceCallback(SpeechModel model, SpeechModel.LoadCallback callback) {
        super();
        speechModel = model;
        listener = callback;
    }

    @Override
    public void onSuccess(String content) {
        // content is used as the path of the downloaded archive, and the target directory is
        // resolved from the application context on each call.
        boolean success = FileUtils2.unzip(
                content, TtsManager.getInstance().getTtsDir(ServiceLocator.getInstance().getAppService().getAppContext()));
        LogUtils2.d("BDReaderSpeechModel", "下载的离线资源路径 success  ：" + content + " Success" + success);
        // A null listener is allowed; the data is still unpacked and logged, but nobody is told
        // the result.
        if (listener != null) {
            if (success) {
                listener.onSuccess("");
            } else {
                listener.onFailure("");
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtils2.d("BDReaderSpeechModel", "下载的离线资源路径 failed");
        if (listener != null) {
            listener.onFailure("");
        }
    }
}
