/*
 * Shows a centered, full-width voucher-offer popup built around a GiveVoucherWidget. It runs the
 * widget's countdown while the popup is visible and reports the user's choice to an outer
 * listener. The constructor builds the dialog and its key, cancel and dismiss hooks, and show()
 * attaches the widget and starts its countdown. However the dialog closes, the dismiss hook stops
 * the countdown. The dialog also registers itself as the widget's listener, so the widget's give
 * and cancel clicks go to the outer listener and then close the dialog.
 */
package com.baidu.wenku.paymentmodule.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.paymentmodule.model.bean.GoodsImage;
import com.baidu.wenku.paymentmodule.view.listener.GiveVoucherWidgetListener;
import com.baidu.wenku.paymentmodule.view.widget.GiveVoucherWidget;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class GiveVoucherDialog implements GiveVoucherWidgetListener{
    public Window mWindow;

    public AlertDialog.Builder dialogBuilder;
    public Dialog mDialog;

    public volatile GiveVoucherWidget giveVoucherWidget;
    public Activity mActivity;
    /**
     * Outer receiver of give and cancel events; it may stay null, in which case events are dropped
     * and only the dialog closes.
     */
    public GiveVoucherWidgetListener giveVoucherWidgetListener;

    public GiveVoucherDialog(Activity activity, GoodsImage goodsImage) {
        // When the recall setting equals 2, or the activity is missing or finishing, construction
        // stops before mDialog is created, so show() and dismiss() then do nothing.
        if (WKConfig.getInstance().getVipCashierRecall() == 2){
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any exception here is swallowed, leaving whichever fields were assigned so far; later
        // methods check mDialog and giveVoucherWidget for null instead.
        try {
            mActivity = activity;

            dialogBuilder = new AlertDialog.Builder(mActivity);
            mDialog = dialogBuilder.create();
            mDialog.setOwnerActivity(mActivity);

            //弹窗背景透明
            mWindow = mDialog.getWindow();
            mWindow.setBackgroundDrawable(new ColorDrawable(0));
            Display windowDisplay = mWindow.getWindowManager().getDefaultDisplay();
            //设置全屏显示
            WindowManager.LayoutParams windowParams = mWindow.getAttributes();
            windowParams.width = windowDisplay.getWidth();
            mWindow.setAttributes(windowParams);
            mWindow.setGravity(Gravity.CENTER);

            LayoutInflater layoutInflater = mActivity.getLayoutInflater();
            // Returning here leaves giveVoucherWidget null, so show() would display the dialog
            // without content or countdown.
            if (layoutInflater == null) {
                return;
            }

            giveVoucherWidget = new GiveVoucherWidget(mActivity, goodsImage);
            giveVoucherWidget.setGiveVoucherWidgetListener(this);


            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Back calls dismiss() rather than cancel(), so the cancel hook does not run
                    // and the outer listener gets exactly one onCancel; returning true for every
                    // key keeps all keys from the default dialog handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mDialog.dismiss();
                        if (giveVoucherWidgetListener != null) {
                            giveVoucherWidgetListener.onCancel();
                        }

                    }
                    return true;
                }
            });

            // Touching outside cancels the dialog, which notifies the outer listener through the
            // cancel hook below.
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LogUtils2.d("代金券弹窗取消");
                    if (giveVoucherWidgetListener != null) {
                        giveVoucherWidgetListener.onCancel();
                    }

                    if (giveVoucherWidget != null) {
                        giveVoucherWidget.stopCountDown();
                    }
                }
            });
            // Stopping the countdown here covers every close path: back key, outside touch and the
            // widget's own clicks.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (giveVoucherWidget != null) {
                        giveVoucherWidget.stopCountDown();
                    }
                }
            });

        } catch (Exception e) {

        }

    }


    /**
     * The widget is attached only after show(), and then the full-display width is set again on
     * the live window.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            if (giveVoucherWidget != null) {
                mDialog.setContentView(giveVoucherWidget);
                giveVoucherWidget.startCountDown();
            }

            //设置全屏显示
            mWindow = mDialog.getWindow();
            Display windowDisplay = mWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams windowParams = mWindow.getAttributes();
            windowParams.width = windowDisplay.getWidth();
            mWindow.setAttributes(windowParams);

        }
    }



    public void dismiss() {
        // Skips dismissing when the owning activity is already finishing.
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }


    @Override
    public void onGiveClick() {
        if (giveVoucherWidgetListener != null) {
            giveVoucherWidgetListener.onGiveClick();
        }
        // Closing through dismiss() triggers only the dismiss hook, so the outer listener is not
        // also told onCancel.
        dismiss();
    }

    @Override
    public void onCancel() {
        if (giveVoucherWidgetListener != null) {
            giveVoucherWidgetListener.onCancel();
        }
        // Here too dismiss() is used, so the cancel hook does not notify the listener a second
        // time.
        dismiss();
    }

    public void setGiveVoucherWidgetListener(GiveVoucherWidgetListener giveVoucherWidgetListener) {
        this.giveVoucherWidgetListener = giveVoucherWidgetListener;
    }
}
