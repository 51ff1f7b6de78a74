/*
 * Shows an extra-purchase panel over the activity's decor view and dims the window to 0.7 alpha
 * while it is open. Alpha returns to 1.0 when the popup closes, and the panel's confirm button
 * closes it. Unlike the course popup, the popup is held only in a local variable, with no static
 * state and no recall dialog.
 */
package com.baidu.student.course.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.student.R;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.h5module.view.activity.ExtraBuyDetailActivity;

public class ExtraBuyPopup {
    public static void showExtraBuyPopup(final Activity activity, Bundle bundle, ExtraBuyDetailActivity.PayCallback payCallback) {
        ExtraBuyView extraBuyView = new ExtraBuyView(activity, bundle, payCallback);
        extraBuyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept in a local final variable so the confirm listener below can close this exact popup
        // instance.
        final PopupHelper show = new PopupHelper.PopupBuilder(activity).setContentView(extraBuyView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full alpha that was lowered after showing.
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().setAttributes(attributes);
            }
        }).setAnimationStyle(R.style.Reader_Popup_Menu_Delay).show(activity.getWindow().getDecorView(), 81, 0, 0);
        // Dimming is applied after show; the dismiss listener resets it.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        activity.getWindow().setAttributes(attributes);
        extraBuyView.setConfirmBtnListener(new ExtraBuyView.PopBtnClickListener() {
            @Override
            public void onConfirmClick() {
                // Closes the popup captured above, which leads to the alpha reset in its dismiss
                // listener.
                show.dismiss();
            }
        });
    }
}
