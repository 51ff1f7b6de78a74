/*
 * Builds and shows a dialog from a custom layout with a title, a message, and a positive and/or
 * negative button described by AlertButton values. The shorter overloads default to no auto-close
 * and a cancelable dialog. The dialog is shown first, its content is replaced with dialog_custom,
 * and each button is bound to a view by its type. An optional task dismisses the dialog after the
 * delay.
 */
package com.baidu.student.base.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.baidu.student.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 通用弹框工具类
 */
public class AlertUtil {
    
    public static Dialog createAlertDialog(Context context, String title, String message, AlertButton[] buttons) {
        
        // A delay of 0 means the dialog never closes by itself.
        return createAlertDialog(context, title, message, buttons, 0);
    }
    
    public static Dialog createAlertDialog(Context context, String title, String message, AlertButton[] buttons, int delay) {
        
        return createAlertDialog(context, title, message, buttons, delay,true);
    }
    /**
     * 构造一个默认的AlertDialog
     *
     * @param context      上下文
     * @param title        标题
     * @param message      内容
     * @param alertButtons 按钮内容体
     * @param delay        自动关闭时间
     * @param cancelable   是否可以取消
     * @return AlertDialog
     */
    public static Dialog createAlertDialog(Context context, String title, String message, AlertButton[] alertButtons, int delay, boolean cancelable) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        
        AlertButton[] buttons;
        // A null or empty array falls back to one positive button labelled with R.string.confirm
        // and no listener, so a dialog built without buttons can still be closed by a tap.
        if (alertButtons == null || alertButtons.length == 0) {
            buttons = new AlertButton[]{new AlertButton(-1, R.string.confirm, null)};
        } else {
            buttons = alertButtons;
        }
        builder.setCancelable(cancelable);

        // The dialog is shown before its layout is swapped, because an AlertDialog installs its
        // own content when it is first shown and would replace a content view set earlier; a
        // failing show is only logged.
        Dialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }

        dialog.getWindow().setContentView(R.layout.dialog_custom);

        ((WKTextView) dialog.getWindow().findViewById(R.id.tv_title)).setText(title);
        ((WKTextView) dialog.getWindow().findViewById(R.id.tv_message)).setText(message);

        // Buttons are applied in array order, so a later button with the same type overwrites an
        // earlier one's text and listener. For example, {(-1,"OK"),(-2,"Cancel")} fills both
        // views, while {(0,"Got it")} fills the positive view and hides the negative one.
        for (int i = 0; i < buttons.length; i++) {

            final AlertButton button = buttons[i];
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The dialog closes before the listener is called, and a button with no
                    // listener just closes it.
                    dialog.dismiss();
                    if (button != null && AlertButton.getListener(button) != null) {
                        AlertButton.getListener(button).onButtonClick(button);
                    }
                }
            };
            String buttonTitle;
            // A textResId of -1 marks a button built with the String constructor; any other value
            // is looked up as a string resource.
            if (AlertButton.getTextResId(button) != -1) {
                buttonTitle = context.getString(AlertButton.getTextResId(button));
            } else {
                buttonTitle = AlertButton.getText(button);
            }

            // -1: 确定按钮, -2: 取消按钮, 其他: 只显示确定按钮
            if (AlertButton.getButtonType(button) == -1) {
                WKTextView wkTextView = (WKTextView) dialog.getWindow().findViewById(R.id.tv_positive);
                wkTextView.setText(buttonTitle);
                wkTextView.setOnClickListener(onClickListener);

            } else if (AlertButton.getButtonType(button) == -2) {
                WKTextView wkTextView = (WKTextView) dialog.getWindow().findViewById(R.id.tv_negative);
                wkTextView.setText(buttonTitle);
                wkTextView.setOnClickListener(onClickListener);

            } else {
                // Any type other than -1 or -2 becomes a lone confirm button: it takes the
                // positive view and the negative view is removed from the layout.
                WKTextView wkTextView = (WKTextView) dialog.getWindow().findViewById(R.id.tv_positive);
                wkTextView.setText(buttonTitle);
                wkTextView.setOnClickListener(onClickListener);
                dialog.getWindow().findViewById(R.id.tv_negative).setVisibility(View.GONE);

            }
        }

        // A delay of zero or less skips auto-close; otherwise a UI-thread task dismisses the
        // dialog after the delay and logs any failure.
        if (delay > 0) {

            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        LogUtils2.e(e.getMessage());
                    }
                }
            }, delay);
        }

        return dialog;
    }

    /**
     * Receives the AlertButton that was tapped, not the dialog.
     */
    public static interface OnClickListener {

        void onButtonClick(AlertButton dialog);
    }

    /**
     * One button: type -1 is positive, -2 is negative, and anything else is a single positive
     * button; the label comes from a resource id or literal text.
     */
    public static class AlertButton {

        public int buttonType;

        public String text = null;
        public int textResId = -1;
        public OnClickListener listener = null;

        public static OnClickListener getListener(AlertButton button) {

            return button.listener;
        }

        public static int getTextResId(AlertButton button) {

            return button.textResId;
        }

        public static String getText(AlertButton button) {

            return button.text;
        }

        public static int getButtonType(AlertButton button) {

            return button.buttonType;
        }

        public AlertButton(int buttonType, int textResId, OnClickListener listener) {

            this.buttonType = buttonType;
            this.textResId = textResId;
            this.listener = listener;
        }

        /**
         * textResId stays -1, so the literal text is used as the label.
         */
        public AlertButton(int buttonType, String text, OnClickListener listener) {

            this.buttonType = buttonType;
            this.text = text;
            this.listener = listener;
        }

    }
}
