package com.baidu.wenku.operationsh5module;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ShowShareRunnable implements Runnable {
    public final OperationsH5Fragment fragment;

    public ShowShareRunnable(OperationsH5Fragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void run() {
        ServiceLocator.getInstance().getDialogService().show(fragment.getActivity(), BusinessServiceHub.getInstance().getReaderBookService().getDialogData(5));
    }
}
