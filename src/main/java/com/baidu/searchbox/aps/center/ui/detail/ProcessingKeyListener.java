package com.baidu.searchbox.aps.center.ui.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The processing dialog can't be cancelled: it takes the back key, and the activity behind it
 * closes instead.
 */
class ProcessingKeyListener implements DialogInterface.OnKeyListener {

    private final DialogHelper.ProcessingDialog dialog;

    ProcessingKeyListener(DialogHelper.ProcessingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && dialog.activity != null) {
                dialog.activity.finish();
            }
            return true;
        }
        return false;
    }
}
