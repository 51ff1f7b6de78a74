/*
 * Turns the result of a collect request on a document into UI feedback and reading-event reports.
 * It uses the ReaderController2 given at construction for the book and result handling, and the
 * static ReaderMenuManager.businessRootView to update the collected button. The static $ic
 * interceptor may take over the constructor or the callback.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.listener.OnWenkuItemListener;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.readcontrol.control.ReaderController2;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class WenkuItemCollectListener implements OnWenkuItemListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    public WenkuItemCollectListener(ReaderController2 bookPageController) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{bookPageController};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.controller = bookPageController;
    }

    @Override
    public void onItemResult(int type, int status, String wkId, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{type, status, wkId, activity}) == null) {
            // 0: collected, 15: already collected, anything else: failed
            if (status == 20010 && ReaderMenuManager.businessRootView != null) {
                if (type != 0) {
                    if (type != 15) {
                        try {
                            ReaderMenuManager.businessRootView.setHaveCollectedButton(false);
                            // On failure the button is marked as not collected, the share result
                            // is shown with the type and 0, reading event 4 is reported with 0,
                            // and the type goes to reportCollectFailed. If any of these throws,
                            // the exception is printed and the remaining steps are skipped.
                            this.controller.showShareResult(activity, type, 0);
                            WenkuBookManager.getInstance().reportReadingEvent(4, 0, this.controller.mBook.mWkId, this.controller.mBook.mTitle);
                            this.controller.reportCollectFailed(type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // This branch has no try/catch, so an exception from the button or the
                        // toast propagates to the caller.
                        ReaderMenuManager.businessRootView.setHaveCollectedButton(true);
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.duplicate_collect));
                    }
                } else {
                    try {
                        // On success the collect_success toast is shown, the button is set to
                        // collected and event 4 is reported with 1, the counterpart of the 0 sent
                        // on failure. An exception stops the remaining steps and is only printed.
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.collect_success));
                        ReaderMenuManager.businessRootView.setHaveCollectedButton(true);
                        WenkuBookManager.getInstance().reportReadingEvent(4, 1, this.controller.mBook.mWkId, this.controller.mBook.mTitle);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }
}
