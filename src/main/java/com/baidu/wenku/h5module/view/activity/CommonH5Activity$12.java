/*
 * A dismiss listener for the popup that holds a SubjectTipView. When the popup closes and the view
 * reports no click, it writes null to the shared-preference keys "tikuLastQuestionTitle" and
 * "tikuLastQuestionUrl", so the stored last question is dropped. When the view was clicked, both
 * keys are left unchanged. The preferences are opened with the application context from
 * ServiceLocator rather than the activity.
 */
package com.baidu.wenku.h5module.view.activity;

import android.widget.PopupWindow;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.view.widget.SubjectTipView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonH5Activity$12 implements PopupWindow.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;
    public SubjectTipView val$view;

    public CommonH5Activity$12(CommonH5Activity commonH5Activity, SubjectTipView subjectTipView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = commonH5Activity;
            args[1] = subjectTipView;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonH5Activity;
        this.val$view = subjectTipView;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        Interceptable interceptable = $ic;
        // hasClick is read at dismiss time, so only a click made before the popup closes keeps the
        // stored values.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && !this.val$view.hasClick()) {
            // The two keys are cleared one after the other, each through its own getInstance
            // lookup.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("tikuLastQuestionTitle", null);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("tikuLastQuestionUrl", null);
        }
    }
}
