/*
 * Handles the result of a collect request on the reading screen. It acts only when the second
 * argument equals 20010 and the interceptor has not taken the call. The first argument selects the
 * outcome: 0 shows the collect_success toast, 15 the duplicate_collect toast, 212301 the
 * document_deleted_exception toast, and any other value is treated as a failure. Each outcome
 * updates the collected button on ReaderMenuManager.instance when that instance exists. The
 * success and failure outcomes also report a reading event through WenkuBookManager.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark.controller;

import android.app.Activity;
import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.listener.OnWenkuItemListener;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class ReaderController2$2 implements OnWenkuItemListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    public ReaderController2$2(ReaderController2 readerController2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {readerController2};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // Flag bit 1 hands construction to the interceptor and leaves controller unset.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.controller = readerController2;
    }

    @Override // com.baidu.wenku.base.listener.OnWenkuItemListener
    public void onItemResult(int previousBlock, int i, String str, Activity activity) {
        Interceptable interceptable = $ic;
        // A call whose i is not 20010 is ignored, as is one the interceptor answers with a
        // non-null result.
        if ((interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Integer.valueOf(previousBlock), Integer.valueOf(i), str, activity}) == null) && i == 20010) {
            if (previousBlock != 0) {
                if (previousBlock != 15) {
                    if (previousBlock != 212301) {
                        // In the failure branch, a missing menu instance makes the method return
                        // before anything is shown or reported. The share result and failure
                        // report therefore depend on ReaderMenuManager.instance existing.
                        if (ReaderMenuManager.instance == null) {
                            return;
                        }
                        ReaderMenuManager.instance.setHaveCollectedButton(false);
                        // For example, previousBlock 7 with a non-null activity and collect source
                        // shows the share result with 7 and 0, reports event 4 with 0, and then
                        // calls reportCollectFailed(7).
                        if (activity != null && ReaderController2.getCollectSource(this.controller) != null) {
                            this.controller.showShareResult(activity, previousBlock, 0);
                            WenkuBookManager.getInstance().reportReadingEvent(4, 0, ReaderController2.getCollectWkSource(this.controller).mWkId, ReaderController2.getCollectTitleSource(this.controller).mTitle);
                            this.controller.reportCollectFailed(previousBlock);
                        }
                    } else {
                        // The toast is shown even when the menu instance is null; only the button
                        // update depends on the instance.
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.document_deleted_exception));
                        if (ReaderMenuManager.instance == null) {
                            return;
                        }
                        ReaderMenuManager.instance.setHaveCollectedButton(false);
                    }
                } else {
                    Context appContext = ServiceLocator.getInstance().getAppService().getAppContext();
                    Context appContext2 = ServiceLocator.getInstance().getAppService().getAppContext();
                    int i2 = R.string.duplicate_collect;
                    // A duplicate still sets the button to collected (true), unlike the
                    // deleted-document case, which sets it to false.
                    WenkuToast.showShort(appContext, appContext2.getString(i2));
                    if (ReaderMenuManager.instance == null) {
                        return;
                    }
                    ReaderMenuManager.instance.setHaveCollectedButton(true);
                }
            } else {
                Context appContext3 = ServiceLocator.getInstance().getAppService().getAppContext();
                Context appContext4 = ServiceLocator.getInstance().getAppService().getAppContext();
                int i3 = R.string.collect_success;
                WenkuToast.showShort(appContext3, appContext4.getString(i3));
                // The success toast is always shown, but the button update and the event report
                // with 4 and 1 happen only when both getCollectCheck and the menu instance are
                // non-null.
                if (ReaderController2.getCollectCheck(this.controller) != null && ReaderMenuManager.instance != null) {
                    ReaderMenuManager.instance.setHaveCollectedButton(true);
                    WenkuBookManager.getInstance().reportReadingEvent(4, 1, ReaderController2.getCollectUnused(this.controller).mWkId, ReaderController2.getCollectInfo(this.controller).mTitle);
                }
            }
        }
    }
}
