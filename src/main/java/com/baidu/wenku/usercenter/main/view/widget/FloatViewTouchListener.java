/*
 * Passes touch events, with the held FloatView, to FloatView's static handleTouch and returns its
 * result, which tells Android whether the touch was consumed.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.view.MotionEvent;
import android.view.View;

public final class FloatViewTouchListener implements View.OnTouchListener {
    public final FloatView floatView;

    public FloatViewTouchListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return FloatView.handleTouch(this.floatView, view, motionEvent);
    }
}
