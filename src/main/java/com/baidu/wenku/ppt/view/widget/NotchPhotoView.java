package com.baidu.wenku.ppt.view.widget;

import android.content.Context;
import android.content.res.Configuration;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Zoomable page image of the image reader. On a notch screen in portrait the page starts below
 * the status bar, as the reader's header does; in landscape it fills the view.
 */
public class NotchPhotoView extends PhotoView {

    public NotchPhotoView(Context context) {
        super(context);
        applyNotchPadding(getResources().getConfiguration());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyNotchPadding(newConfig);
    }

    private void applyNotchPadding(Configuration config) {
        int top = 0;
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT
                && ScreenUtils2.isNotchScreen(getContext())) {
            top = ScreenUtils2.getStatusBarHeight(getContext());
        }
        setPadding(0, top, 0, 0);
    }
}
