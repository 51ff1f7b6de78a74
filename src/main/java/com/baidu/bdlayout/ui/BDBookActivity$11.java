/*
 * Bridges the layout library's book-loading callbacks to the activity's loading view. A loading
 * change is forwarded to setLoadingShown when the view exists, and isLoaded reports on that view's
 * visibility.
 */
package com.baidu.bdlayout.ui;

import android.view.View;
import com.baidu.bdlayout.api.ui.listener.BookLoadingListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$11 implements BookLoadingListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Activity whose loading view both callbacks read; it stays null if the interceptable takes
     * over construction.
     */
    public BDBookActivity activity;

    public BDBookActivity$11(BDBookActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{this$0};
            interceptable.invokeUnInit(65536, newInitContext);
            int newInitRuntime = newInitContext.flag;
            if ((newInitRuntime & 1) != 0) {
                int newPass = newInitRuntime & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = this$0;
    }

    @Override
    public void onLoadingChanged(boolean bookLoaded) {
        Interceptable interceptable = $ic;
        // The flag is passed to the interceptable unboxed, and a non-null result skips the update.
        if (interceptable == null || interceptable.invokeZ(1048577, this, bookLoaded) == null) {
            // With no loading view the change is dropped, not stored for later.
            if (BDBookActivity.getLoadingView(this.activity) != null) {
                BDBookActivity.setLoadingShown(this.activity, bookLoaded);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null intercept result supplies the answer, so the visibility check below is
            // not reached.
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // A missing loading view also returns true, so the result is
        // false only when the view exists and is not visible.
        if (BDBookActivity.getLoadingView(this.activity) == null || BDBookActivity.getLoadingView(this.activity).getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }
}
