package com.baidu.searchbox.aps.center.ui;

import android.app.Activity;
import android.view.View;

/**
 * The title text of the plugin centre's action bar goes back: it closes the page.
 */
public class TitleClickListener implements View.OnClickListener {

    private final Activity mActivity;

    public TitleClickListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
