/*
 * Dismiss listener for the popup showing a SubjectTipView. When the popup closes without the tip
 * having been clicked, it clears the stored last-question title and URL from
 * SharedPreferenceCache, so a tip that was only dismissed does not keep its stored question. If
 * the tip was clicked, both stored values are left as they are.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.widget.PopupWindow;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.view.widget.SubjectTipView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class H5VoiceActivity$19 implements PopupWindow.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;
    public SubjectTipView val$tipView;

    public H5VoiceActivity$19(H5VoiceActivity h5VoiceActivity, SubjectTipView subjectTipView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity, subjectTipView};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
        // The tip view is captured so that its click state can be checked at the moment of
        // dismissal rather than when the listener is built.
        this.val$tipView = subjectTipView;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // hasClick is read only once the popup closes, so a click at any time while the popup
            // was open keeps the stored values.
            if (!this.val$tipView.hasClick()) {
                // Both keys are cleared by storing null, and they are always cleared together, so
                // the title and URL never remain half set. Each write looks up the cache again
                // through the application context.
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("tikuLastQuestionTitle", null);
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("tikuLastQuestionUrl", null);
            }
        }
    }
}
