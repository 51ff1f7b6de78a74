/*
 * Shows a guide popup over the given activity. A full-width NetDiskTransGuideView is wrapped in a
 * non-focusable, touchable popup that closes on outside touches and uses the Dialog_Animation_Fade
 * style. The popup is handed to showDelayed against the activity's decor view with the caller's
 * vertical offset. When the popup is dismissed, the two document reader preference keys are
 * overwritten with empty strings through the app-wide SharedPreferenceCache.
 */
package com.baidu.student.onlinewenku.guide;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.student.R;
import com.baidu.student.onlinewenku.view.widget.NetDiskTransGuideView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class NetDiskGuide {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public static void show(Activity activity, int yOffset) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result ends the call before any popup is built.
        if (interceptable != null && interceptable.invokeLI(65536, null, activity, yOffset) != null) {
            return;
        }
        NetDiskTransGuideView netDiskTransGuideView = new NetDiskTransGuideView(activity);
        // MATCH_PARENT width and WRAP_CONTENT height let the guide span the screen while sizing to
        // its own content.
        netDiskTransGuideView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // setFocusable(false) leaves key input with the activity underneath, while
        // setTouchable(true) still lets the popup receive touches.
        new PopupHelper.PopupBuilder(activity).setContentView(netDiskTransGuideView).setBackground(new ColorDrawable()).setFocusable(false).setTouchable(true).setOutsideTouchable(true).setAnimationStyle(R.style.Dialog_Animation_Fade).setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext context = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, context);
                    int flag = context.flag;
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        context.thisArg = this;
                        interceptable.invokeInitBody(65536, context);
                    }
                }
            }

            @Override
            public void onDismiss() {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                    // Both keys are reset on every dismissal, including one caused by an outside
                    // touch, using the application context from ServiceLocator rather than the
                    // activity.
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("document_reader_id", "");
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("document_reader_title", "");
                }
            }
        }).showDelayed(activity.getWindow().getDecorView(), 81, 0, yOffset, 5000);
    }
}
