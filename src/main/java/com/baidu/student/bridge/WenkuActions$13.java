package com.baidu.student.bridge;

import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

/**
 * Listener on the share view's button. It forwards visibility changes to the share actions and
 * then closes the popup.
 */
public class WenkuActions$13 implements ShareDocView.ShareDocBtnListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PopupHelper val$popup;
    public ShareActions val$shareActions;
    public WenkuActions this$0;

    public WenkuActions$13(WenkuActions wenkuActions, PopupHelper popupHelper, ShareActions shareActions) {
        // Titan hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            initContext.initArgs = objArr;
            objArr[0] = wenkuActions;
            objArr[1] = popupHelper;
            objArr[2] = shareActions;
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
        this.val$popup = popupHelper;
        this.val$shareActions = shareActions;
    }

    @Override // com.baidu.student.bdreader.ui.widget.ShareDocView.ShareDocBtnListener
    public void onShareStateChanged(boolean finished) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048576, this, finished) == null) {
            // The second flag is true only when the popup is already hidden and finished is true.
            // For example, finished=true with the popup showing gives (true, false).
            boolean finishedWhileHidden = !this.val$popup.isShowing() && finished;
            ShareActions shareActions = this.val$shareActions;
            if (shareActions != null) {
                shareActions.onVisibilityChanged(finished, finishedWhileHidden);
            }
            // The popup is dismissed on every state change, including finished=false. This happens
            // after the share actions have been notified.
            this.val$popup.dismiss();
        }
    }
}
