package com.baidu.wenku.mt.main.view.timepicker.contrarywind.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.wenku.mt.main.view.timepicker.PickerOptions;

/**
 * A picker shown inside a host view: the builder's decor view, or the activity's content view.
 * show() adds its root to the host and dismiss() takes it away; the content sits in the root at the
 * builder's gravity.
 */
public class BasePickerView {
    public Context context;
    public PickerOptions builder;
    public ViewGroup decorView;
    public ViewGroup rootView;
    public ViewGroup contentContainer;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /**
     * Picks the host view.
     */
    protected void initDialog() {
        decorView = builder.decorView;
        if (decorView == null && context instanceof Activity) {
            decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
    }

    protected void initViews() {
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer = new FrameLayout(context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity));
    }

    /**
     * The back key closes a showing picker when isCancelable() allows it.
     */
    protected void setupListeners() {
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                    && isShowing() && isCancelable()) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * Whether a tap outside the content (one the content does not take) closes the picker.
     */
    public void setCancelable(boolean cancelable) {
        rootView.setOnTouchListener(!cancelable ? null : (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        });
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (!isShowing() && decorView != null) {
            decorView.addView(rootView);
            rootView.requestFocus();
        }
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
