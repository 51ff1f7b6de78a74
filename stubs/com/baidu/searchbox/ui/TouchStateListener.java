// Stand-in for the host UI library's TouchStateListener (com.baidu.searchbox.ui): a touched view
// dims while the finger is down.
package com.baidu.searchbox.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchStateListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.2f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        return false;
    }
}
