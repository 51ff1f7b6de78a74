/*
 * Shows a centred, lightly dimmed progress dialog with an optional message, rebuilding its layout
 * on each show(title, …) call. The cancel flag and listener are applied before display, and both
 * showing and dismissing swallow exceptions so callers need no guards.
 */
package com.baidu.wenku.newcontentmodule.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newcontentmodule.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);

    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);

    }

    /**
     * 弹出自定义ProgressDialog
     *
     * @param title          提示
     * @param cancable       是否可以按“取消键”取消
     * @param cancelListener 取消监听，加载取消后，需要处理的逻辑
     */
    public void show(CharSequence title, boolean cancable, DialogInterface.OnCancelListener cancelListener) {
        setTitle("");
        setContentView(R.layout.nc_room_dialog_progress_layout);
        //按返回键是否取消
        // 加载文案 为空 隐藏控件
        if (title == null || title.length() == 0) {
            findViewById(R.id.tv_message).setVisibility(View.GONE);
        } else {
            ((WKTextView) (findViewById(R.id.tv_message))).setText(title);
        }
        setCancelable(cancable);
        // 监听返回键处理
        setOnCancelListener(cancelListener);
        // 设置居中
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 设置背景层透明度
        lp.dimAmount = 0.1f;
        // Writing the attributes back applies both the centre gravity and the 0.1 dim amount set
        // above.
        getWindow().setAttributes(lp);
        try {
            // A failure here is only printed, so the dialog can fail to appear without the caller
            // knowing.
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swallows any failure while dismissing.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
        }
    }
}
