/*
 * Default ISchemeIoc behaviour for scheme handling. Statistics go to StatRouter.onEvent. No
 * confirm window is requested, and the confirm dialog confirms at once without showing any UI. The
 * mobsdk and not-supported-dialog hooks do nothing of their own. Each method first offers the call
 * to the Titan interceptor in $ic.
 */
package com.baidu.swan.facade.scheme;

import android.content.Context;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.SchemeConfirmDialog;
import com.baidu.searchbox.unitedscheme.UnitedSchemeRequest;
import com.baidu.searchbox.unitedscheme.ioc.ISchemeIoc;
import com.baidu.swan.apps.statistic.StatRouter;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SchemeIocImpl implements ISchemeIoc {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public SchemeIocImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public void doStatistic(String source, String id) {
        Interceptable interceptable = $ic;
        // A non-null result means the event was handled, and StatRouter is not called.
        if (interceptable != null && interceptable.invokeLL(1048576, this, source, id) != null) {
            return;
        }
        StatRouter.onEvent(source, id);
    }

    @Override
    public boolean needShowConfirmWindow(Context context, UnitedSchemeRequest request, CallbackHandler listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Only a non-null interceptor result can make this return true.
            InterceptResult result = interceptable.invokeLLL(1048577, this, context, request, listener);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Without an interceptor answer, no confirm window is ever requested.
        return false;
    }

    @Override
    public void showConfirmDialog(Context context, SchemeConfirmDialog.ConfirmCallback listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048579, this, context, listener) != null) {
            return;
        }
        // A null listener leaves nothing to confirm, so the call returns quietly.
        if (listener == null) {
            return;
        }
        // Confirms straight away with no dialog, so the caller goes on as if the user agreed.
        listener.onConfirm();
    }

    public void processSchemeFromMobsdk(UnitedSchemeRequest request, int scheme_from_mobsdk_source) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The interceptor's result is ignored; without an interceptor this method does
            // nothing.
            interceptable.invokeLI(1048578, this, request, scheme_from_mobsdk_source);
        }
    }

    @Override
    public void showSchemeNotSupportDialog(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Without an interceptor no dialog is shown, and the interceptor's result is ignored.
            interceptable.invokeL(1048580, this, context);
        }
    }
}
