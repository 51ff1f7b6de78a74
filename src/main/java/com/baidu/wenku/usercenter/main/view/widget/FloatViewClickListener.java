/*
 * Routes each click to FloatView's static handleClick, passing the FloatView this listener holds
 * and the view that was clicked.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.view.View;

public final class FloatViewClickListener implements View.OnClickListener {
    public final FloatView floatView;

    public FloatViewClickListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FloatView.handleClick(this.floatView, view);
    }
}
