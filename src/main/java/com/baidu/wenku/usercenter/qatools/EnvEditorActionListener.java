/*
 * Handles the keyboard's Done action in the layout's edit box by copying its trimmed text into the
 * layout's pending-value view, where getApplayEnv later reads it.
 */
package com.baidu.wenku.usercenter.qatools;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Env控件编辑监听器
 */

public class EnvEditorActionListener implements TextView.OnEditorActionListener {

    private final QaEnvItemLayout layout;

    public EnvEditorActionListener(QaEnvItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // Only Done is consumed; other actions return false and go to the editor's default
        // handling.
        if (id == EditorInfo.IME_ACTION_DONE) {
            final String value = QaEnvItemLayout.getApplyEnvEdit(layout).getText().toString().trim();
            QaEnvItemLayout.getApplyEnvView(layout).setText(value);
            return true;
        }
        return false;
    }
}
