/*
 * Runnable that shows a short share-success toast using the application context. It keeps the
 * owning share callback, but run never reads it.
 */
package com.baidu.bdreader.controller;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import com.baidu.wenku.readermodule.R;

public class ReaderController$8$1 implements Runnable {
    public final ReaderController$8 shareCallback;

    public ReaderController$8$1(ReaderController$8 shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.share_success);
    }
}
