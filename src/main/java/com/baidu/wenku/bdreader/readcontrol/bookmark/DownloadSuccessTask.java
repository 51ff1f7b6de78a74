/*
 * Runs on the UI thread after speech resources load: it starts speech on the controller, reached
 * through the callback's listener, then hides the download panel and shows the listen menu.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;

public class DownloadSuccessTask implements Runnable {
    public final SpeechDownloadCallback callback;

    public DownloadSuccessTask(SpeechDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.readerController.startSpeech();
        BDReaderMenuManager.getInstance().showListenDownload(false, false);
        BDReaderMenuManager.getInstance().showListenMenu(true, true);
    }
}
