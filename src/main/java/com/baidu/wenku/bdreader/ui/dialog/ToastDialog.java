/*
 * Shows a short toast-like message in a BaseDialog window that neither dims nor blocks the screen
 * behind it. The constructor inflates the toast layout and places a text view in its content
 * container; setMessageWithIcon fills that text with a smiling or crying icon, and show() applies
 * the toast animation before displaying.
 */
package com.baidu.wenku.bdreader.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.bdlayout.file.SdkVersion;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ToastDialog extends BaseDialog {
    public WKTextView toastText;


    public ToastDialog(Activity activity) {
        super(activity);
        // No window means the base constructor failed, so the toast layout is not built and show()
        // does nothing.
        if (mWindow == null) {
            return;
        }
        // Dimming is turned off in both branches: newer systems take the amount directly, older
        // ones through the layout attributes with the dim flag cleared.
        if (SdkVersion.isIceCreamSandwichOrLater()) {
            mWindow.setDimAmount(0);
        } else {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.dimAmount = 0.0f;
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(lp);
        }
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL); // 窗口外的触摸事件交给后面的窗口处理

        if (getLayoutInflater() == null) {
            return;
        }
        customView = getLayoutInflater().inflate(R.layout.widget_yuedutoast, null);

        mContentView = (ViewGroup) customView.findViewById(R.id.widget_dialog_content_view);


        toastText = (WKTextView) getLayoutInflater().inflate(R.layout.widget_yuedutoast_content_textview, null);
        setContentView(toastText);
    }

    @Override
    public void show(boolean isAutoDisMiss) {
        try {
            setEnterAnimation(AnimationType.TOAST_FLY_IN_FLY_OUT);
            super.show(isAutoDisMiss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ToastDialog setMessageWithIcon(String message, boolean isOK) {
        Drawable icon;
        if (isOK) {
            icon = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getContext().getResources().getDrawable(R.drawable.widget_toast_smile);
        } else {
            icon = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .getContext().getResources().getDrawable(R.drawable.widget_toast_cry);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first; otherwise the icon would have zero size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        if (toastText != null) {
            toastText.setCompoundDrawables(null, icon, null, null);
            toastText.setText(message);
            toastText.setCompoundDrawablePadding(25);
        }
        // Returns this so the call can be chained straight into show().
        return this;
    }
}
