/*
 * Shows short text toasts built from a custom layout, placed near the bottom of the screen.
 * getInstance lazily creates one shared ToastHelper. showToast hands a Runnable to
 * ThreadHelper.runTaskOnUiThread; inside it, makeToast inflates the layout with the application
 * context from ServiceLocator and sets the text, position and duration. The private constructor,
 * each method and the posted Runnable first check their own static Interceptable $ic, and a
 * non-null result from it takes over.
 */
package com.baidu.wenku.newscanmodule.image;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ToastHelper {
    public static Interceptable $ic;
    /**
     * Assigned on the first getInstance call and reused afterwards. The check-then-assign uses no
     * locking.
     */
    public static ToastHelper instance;
    public transient FieldHolder $fh;

    private ToastHelper() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public static ToastHelper getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (ToastHelper) invokeV.objValue;
        }
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    /**
     * The caller's thread does no UI work. The toast is built and shown inside the posted
     * Runnable, using the application context rather than any caller context.
     */
    public void showToast(final String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, str) == null) {
            ThreadHelper.runTaskOnUiThread(new Runnable() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void run() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                        makeToast(ServiceLocator.getInstance().getAppService().getAppContext(), str).show();
                    }
                }
            });
        }
    }

    /**
     * Each call inflates a fresh nc_layout_toast view with no parent and returns a new Toast that
     * has not been shown yet. The layout must contain a tvToastContent view castable to
     * WKTextView, or the cast or setText call fails.
     */
    public static Toast makeToast(Context context, String str) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65538, null, context, str)) != null) {
            return (Toast) invokeLL.objValue;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.nc_layout_toast, (ViewGroup) null);
        WKTextView wKTextView = (WKTextView) inflate.findViewById(R.id.tvToastContent);
        Toast toast = new Toast(context);
        wKTextView.setText(str);
        // The toast sits 125dp above the bottom edge, converted to pixels
        // for the current screen density.
        toast.setGravity(Gravity.BOTTOM, 0, DeviceInfoUtils.dp2px(context, 125.0f));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        return toast;
    }
}
