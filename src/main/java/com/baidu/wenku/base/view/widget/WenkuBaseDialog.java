/*
 * Abstract base dialog. onCreate sets the subclass's layout, applies the WenkuDialogAnimation
 * window animation, then calls initData and then initViews, so initViews can use data set up in
 * initData. show and dismiss catch any Throwable and report non-empty messages to ErrorLogger
 * instead of passing the error on.
 */
package com.baidu.wenku.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.ErrorLogger;

public abstract class WenkuBaseDialog extends Dialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews so that subclasses can find their views
        // there.
        setContentView(getLayoutResourceId());
        initDialogAnimate();
        initData();
        initViews();
    }

    public abstract int getLayoutResourceId();

    /**
     * Empty hook that subclasses may override; it runs before initViews.
     */
    public void initData() {

    }

    public void initViews() {

    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                ErrorLogger.getInstance().reportCommonParams(e.getMessage());
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                ErrorLogger.getInstance().reportCommonParams(e.getMessage());
            }
        }
    }

    public void initDialogAnimate() {
        try {
            Window dialogWindow = getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.WenkuDialogAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public WenkuBaseDialog(Context context) {
        super(context);
    }

    public WenkuBaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
