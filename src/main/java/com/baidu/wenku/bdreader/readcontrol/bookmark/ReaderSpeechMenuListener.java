package com.baidu.wenku.bdreader.readcontrol.bookmark;

import android.content.Context;

import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.ldf.SpeechModel;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ReaderSpeechMenuListener implements BDReaderMenuInterface.SpeechMenuListener {
    public final ReaderController2 readerController;

    public ReaderSpeechMenuListener(ReaderController2 controller) {
        this.readerController = controller;
    }

    @Override
    public void onSpeechToggle(Context context, boolean isPropose) {
        boolean isCurrentPage = readerController.isLayoutReady();
        if (ReaderController2.getSpeechModel(readerController) == null) {
            ReaderController2.setSpeechModel(readerController, new SpeechModel(isCurrentPage));
        }
        if (!ReaderController2.getSpeechModel(readerController).isTtsAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            BDReaderMenuManager.getInstance().showListenDownload(true, isPropose);
        } else {
            ReaderController2.resetSpeechUi(readerController);
            BDReaderMenuManager.getInstance().showListenMenu(true, false);
        }
    }

    @Override
    public void onSpeechStop(Context context) {
        if (ReaderController2.getSpeechModel(readerController) != null) {
            ReaderController2.getSpeechModel(readerController).stop();
        }
        readerController.clearRetrievalView();
        BDReaderMenuManager.getInstance().showListenMenu(false, false);
    }

    @Override
    public void onSpeechRate(Context context, int progress) {
        readerController.clearRetrievalView();
        if (ReaderController2.getSpeechModel(readerController) != null) {
            ReaderController2.getSpeechModel(readerController).setSpeed(progress);
        }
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
        if (ReaderController2.getSpeechModel(readerController) != null) {
            ReaderController2.getSpeechModel(readerController).setVolume(context, which);
        }
    }

    @Override
    public boolean inSpeech() {
        return ReaderController2.getSpeechModel(readerController) != null
                && ReaderController2.getSpeechModel(readerController).isEngaged();
    }

    @Override
    public void setSpeechPaused(boolean paused) {
        if (ReaderController2.getSpeechModel(readerController) != null) {
            if (paused) {
                ReaderController2.getSpeechModel(readerController).pause();
            } else {
                ReaderController2.getSpeechModel(readerController).resume(readerController.isLayoutReady());
            }
        }
    }

    @Override
    public void onSpeechStart() {
        if (ReaderController2.getSpeechModel(readerController) != null) {
            ReaderController2.getSpeechModel(readerController).loadOfflineResources(new SpeechDownloadCallback(this));
        }
    }
}
