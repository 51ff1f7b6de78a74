package com.baidu.student.bdhost.app.self.share.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * 通用弹窗基类：子类给出布局和初始化，窗口的位置和大小由构造参数决定
 */
public abstract class AbsDialog extends Dialog {

    public Context mContext;
    public int mGravity;
    public int mWidth;
    public int mHeight;

    public AbsDialog(@NonNull Context context, int theme, int gravity, int width, int height) {
        super(context, theme);
        mContext = context;
        mGravity = gravity;
        mWidth = width;
        mHeight = height;
    }

    public abstract int getLayoutRes();

    public abstract void init(View rootView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(mContext, getLayoutRes(), null);
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = mGravity;
            params.width = mWidth;
            params.height = mHeight;
            window.setAttributes(params);
        }
        init(rootView);
    }
}
