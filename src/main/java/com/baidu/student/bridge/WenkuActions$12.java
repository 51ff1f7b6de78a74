/*
 * Popup dismiss listener that forwards the dismissal to the ShareActions given at construction by
 * calling its onReset.
 */
package com.baidu.student.bridge;

import android.widget.PopupWindow;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class WenkuActions$12 implements PopupWindow.OnDismissListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ShareActions val$shareActions;
    public WenkuActions this$0;

    public WenkuActions$12(WenkuActions wenkuActions, ShareActions shareActions) {
        // Titan hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[2];
            initContext.initArgs = objArr;
            objArr[0] = wenkuActions;
            objArr[1] = shareActions;
            interceptable.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = wenkuActions;
        this.val$shareActions = shareActions;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        Interceptable interceptable = $ic;
        // A non-null result from the patch hook means a patch handled the dismissal, and the reset
        // below is skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            ShareActions shareActions = this.val$shareActions;
            // Nothing earlier rejects a null ShareActions. In that case the dismissal has no
            // further effect here.
            if (shareActions != null) {
                shareActions.onReset();
            }
        }
    }
}
