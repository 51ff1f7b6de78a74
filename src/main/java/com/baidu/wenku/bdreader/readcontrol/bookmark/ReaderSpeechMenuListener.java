/*
 * Handles the reader's listen menu by driving a SpeechModel stored on the shared
 * BdefReaderController. The model is created lazily on the first toggle, and the other handlers
 * guard it with a null check, so model calls do nothing before speech is first toggled. When
 * text-to-speech resources are not available, the download panel is shown. onSpeechStart then
 * loads the resources, and the result returns through SpeechDownloadCallback to
 * DownloadSuccessTask or DownloadFailTask, which start speech or report the failure.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.wenku.bdreader.readcontrol.bdef.controller.BdefReaderController;
import android.content.Context;

import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.ldf.SpeechModel;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ReaderSpeechMenuListener implements BDReaderMenuInterface.SpeechMenuListener {
    public final BdefReaderController readerController;

    public ReaderSpeechMenuListener(BdefReaderController controller) {
        this.readerController = controller;
    }

    @Override
    public void onSpeechToggle(Context context, boolean isPropose) {
        // Layout readiness is used only when the model is first built; later toggles reuse the
        // existing model.
        boolean isCurrentPage = readerController.isLayoutReady();
        if (readerController.speechModel == null) {
            readerController.speechModel = new SpeechModel(isCurrentPage);
        }
        if (!readerController.speechModel.isTtsAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            // isPropose goes to the download panel unchanged, and speech does not start until the
            // resources have loaded.
            BDReaderMenuManager.getInstance().showListenDownload(true, isPropose);
        } else {
            readerController.startSpeech();
            BDReaderMenuManager.getInstance().showListenMenu(true, false);
        }
    }

    @Override
    public void onSpeechStop(Context context) {
        if (readerController.speechModel != null) {
            readerController.speechModel.stop();
        }
        readerController.clearRetrievalView();
        BDReaderMenuManager.getInstance().showListenMenu(false, false);
    }

    @Override
    public void onSpeechRate(Context context, int progress) {
        readerController.clearRetrievalView();
        if (readerController.speechModel != null) {
            readerController.speechModel.setSpeed(progress);
        }
        // Clamps the stored value to the range 0 to 9, so 12 is saved as 9 and -3 as 0, while the
        // model receives the raw progress.
        int index = progress;
        if (index < 0) {
            index = 0;
        } else if (index > 9) {
            index = 9;
        }
        SharedPreferenceCache.getInstance(context).putInt("speech_speed", index);
    }

    @Override
    public void onSpeechVoice(Context context, int which) {
        if (readerController.speechModel != null) {
            readerController.speechModel.setVolume(context, which);
        }
    }

    @Override
    public boolean inSpeech() {
        return readerController.speechModel != null
                && readerController.speechModel.isEngaged();
    }

    @Override
    public void setSpeechPaused(boolean paused) {
        if (readerController.speechModel != null) {
            if (paused) {
                readerController.speechModel.pause();
            } else {
                // Resuming passes the current layout readiness, as construction does.
                readerController.speechModel.resume(readerController.isLayoutReady());
            }
        }
    }

    @Override
    public void onSpeechStart() {
        if (readerController.speechModel != null) {
            readerController.speechModel.loadOfflineResources(new SpeechDownloadCallback(this));
        }
    }
}
