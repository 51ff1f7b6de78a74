/*
 * Listener for the share document list that closes the popup when an item is chosen or the list is
 * cancelled, and tells the captured ShareActions. Both paths report onVisibilityChanged(true,
 * true), and an item click also calls onDismiss. ShareActions calls are skipped when it is null,
 * but the popup is always dismissed.
 */
package com.baidu.student.bridge;

import android.view.View;

import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class WenkuActions$14 implements ShareDocView.ShareDocListClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PopupHelper val$popup;
    public ShareActions val$shareActions;
    public WenkuActions this$0;

    public WenkuActions$14(WenkuActions wenkuActions, PopupHelper popupHelper, ShareActions shareActions) {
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

    @Override // com.baidu.student.bdreader.ui.widget.ShareDocView.ShareDocListClickListener
    public void onItemClick(ShareDocView.ShareDocItem shareDocItem) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, shareDocItem) == null) {
            // Dismissal comes before both notifications. The flags (true, true) are fixed here
            // rather than read from the popup's state.
            this.val$popup.dismiss();
            ShareActions shareActions = this.val$shareActions;
            if (shareActions != null) {
                shareActions.onVisibilityChanged(true, true);
            }
            // onDismiss is sent only on an item click. The cancel path below stops after the
            // visibility notice.
            ShareActions shareActions2 = this.val$shareActions;
            if (shareActions2 != null) {
                shareActions2.onDismiss();
            }
        }
    }

    @Override // com.baidu.student.bdreader.ui.widget.ShareDocView.ShareDocListClickListener
    public void onCancel(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // Cancel follows the item click path without onDismiss, so ShareActions gets the same
            // visibility change in both cases.
            this.val$popup.dismiss();
            ShareActions shareActions = this.val$shareActions;
            if (shareActions != null) {
                shareActions.onVisibilityChanged(true, true);
            }
        }
    }
}
