/*
 * Shows a long-lasting toast whose custom layout carries the given message, placed at the bottom
 * centre of the screen and lifted 200dp above the bottom edge.
 */
package com.baidu.student.base.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.student.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * @ClassName GetGiftSuccessToast
 */

public class GetGiftSuccessToast {
    public GetGiftSuccessToast() {
    }

    public static void show(String msg) {
        // Takes the application context from the service locator, so callers need no Activity to
        // show the toast.
        Context context = ServiceLocator.getInstance().getAppService().getAppContext();
        // Inflated with a null root because a toast view has no parent; layout params on the XML
        // root are therefore ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_get_gift_success, null);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        Toast toast = new Toast(context);
        // With BOTTOM gravity the y offset pushes the toast upward; dp2px turns 200dp into pixels
        // for the current screen density.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DeviceInfoUtils.dp2px(200.0f));// 相对Gravity中水平垂直对齐的偏移量
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
