/*
 * Listener for the result of removing a collected item. Both outcomes show a short toast whose
 * text is read from string resources through the application context. Only success also resets the
 * collect button on the shared business root view.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class ReaderNormalMenuListener$2 implements IBasicDataLoadListener<BasicErrorModel, String> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderNormalMenuListener owner;

    public ReaderNormalMenuListener$2(ReaderNormalMenuListener readerNormalMenuListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{readerNormalMenuListener};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.owner = readerNormalMenuListener;
    }

    /**
     * Runs only when no interceptor handles the call.
     */
    public void onSuccess(BasicErrorModel basicErrorModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, basicErrorModel) == null) {
            // The message is resolved with getString before showing, so it uses the application
            // context's resources.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.del_collect_success));
            // businessRootView is a static field on ReaderMenuManager and may be null; the button
            // update is skipped then, but the toast has already shown.
            if (ReaderMenuManager.businessRootView != null) {
                // Passing false returns the button to its not-collected state.
                ReaderMenuManager.businessRootView.setHaveCollectedButton(false);
            }
        }
    }

    public void onFailed(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, str) == null) {
            // Failure only shows the toast; the collect button is left as it was.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.del_collect_fail));
        }
    }
}
