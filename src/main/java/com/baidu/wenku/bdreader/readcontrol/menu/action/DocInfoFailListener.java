/*
 * When the document-info request fails, hides the reader controller's mask and shows a short toast
 * saying the source document info could not be fetched. onSuccess does nothing.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 获取文档信息失败
 */
public class DocInfoFailListener extends ParamsBaseListener {

    private final ReaderMenuListener readerMenuListener;

    public DocInfoFailListener(final ReaderMenuListener readerMenuListener) {
        this.readerMenuListener = readerMenuListener;
    }

    @Override
    public void onError(int status, Object obj) {
        // The mask is hidden first, so the failure path does not leave the controller's mask
        // visible.
        readerMenuListener.controller.setMaskVisible(false);
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                R.string.source_doc_get_info_fail);
    }

    @Override
    public void onSuccess(int status, Object obj) {
    }

}
