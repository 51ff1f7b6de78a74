/*
 * On an error, hides the reader controller's mask and shows a short toast saying the source
 * document info could not be fetched. onSuccess is empty, so a successful reply changes nothing
 * here.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class DocInfoSuccessListener extends ParamsBaseListener {

    private final ReaderMenuListener readerMenuListener;

    public DocInfoSuccessListener(final ReaderMenuListener readerMenuListener) {
        this.readerMenuListener = readerMenuListener;
    }

    @Override
    public void onError(int status, Object obj) {
        readerMenuListener.controller.setMaskVisible(false);
        // Here the toast is given the resource id directly rather than a resolved string.
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                R.string.source_doc_get_info_fail);

    }

    @Override
    public void onSuccess(int status, Object obj) {
    }

}
