/*
 * Reports a failed offline speech resource load to the user by showing a short toast with a fixed
 * message and hiding the listen-download panel. SpeechDownloadCallback.onFailure builds it and
 * posts it to the UI thread, because both steps touch views.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class DownloadFailTask implements Runnable {
    public final SpeechDownloadCallback callback;

    public DownloadFailTask(SpeechDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Uses the application context from the service locator, so the toast does not depend on
        // any activity.
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        BDReaderMenuManager.getInstance().showListenDownload(false, false);
    }

}
