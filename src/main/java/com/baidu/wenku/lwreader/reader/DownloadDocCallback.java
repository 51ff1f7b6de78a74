/*
 * Receives the result of the export started in MenuActionListener.onNoteClick. Success is ignored;
 * on error it hides the controller's mask and shows a short toast with the
 * source_doc_get_info_fail string.
 */
package com.baidu.wenku.lwreader.reader;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class DownloadDocCallback extends ParamsBaseListener {
    public final MenuActionListener listener;

    public DownloadDocCallback(MenuActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int s, Object v) {
    }

    @Override
    public void onError(int code, Object err) {
        LwPageController.setMaskShown(listener.controller, false);
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.source_doc_get_info_fail);
    }
}
