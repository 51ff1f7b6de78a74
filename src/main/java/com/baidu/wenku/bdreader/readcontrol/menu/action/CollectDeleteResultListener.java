/*
 * Reports the outcome of removing a document from the user's collection. Each callback shows a
 * short toast from a string resource, using the application context from the service locator. On
 * success it also switches the shared reader menu view's collect button to its not-collected
 * state.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * onSuccess ignores the BasicErrorModel payload. The String type parameter is the error message
 * type that onFailed receives.
 */
public class CollectDeleteResultListener implements IBasicDataLoadListener<BasicErrorModel, String> {

    private final ReaderMenuListener readerMenuListener;

    public CollectDeleteResultListener(final ReaderMenuListener readerMenuListener) {
        this.readerMenuListener = readerMenuListener;
    }

    @Override
    public void onSuccess(final BasicErrorModel model) {
        // show del collect success
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.del_collect_success));
        // This requires ReaderMenuManager.businessRootView to be non-null when the callback arrives.
        ReaderMenuManager.businessRootView.setHaveCollectedButton(false);
    }

    /**
     * A failed delete only shows the toast and leaves the collect button untouched.
     */
    @Override
    public void onFailed(final int errCode, final String errMsg) {
        // show del collect fail
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.del_collect_fail));
    }
}
