/*
 * Opens the soft keyboard for the layout's edit box as soon as a touch starts on it.
 */
package com.baidu.wenku.usercenter.qatools;

import android.view.MotionEvent;
import android.view.View;

/**
 * Env编辑框触控监听器
 */

public class EnvTouchListener implements View.OnTouchListener {

    private final QaEnvItemLayout layout;

    public EnvTouchListener(QaEnvItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            layout.showInputMethod();
        }
        // Returning false lets the EditText still handle the touch itself, so focus and cursor
        // placement work as usual.
        return false;
    }
}
