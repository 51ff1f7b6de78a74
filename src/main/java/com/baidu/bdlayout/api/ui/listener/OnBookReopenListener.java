package com.baidu.bdlayout.api.ui.listener;

import android.app.Activity;

import com.baidu.bdlayout.api.ui.UiMarker;

/**
 * Told when the reader reopens its book and when it shows the loading view for a page or
 * chapter that is not laid out yet.
 */
public interface OnBookReopenListener extends UiMarker {
    void onReopen();

    void onShowLoading(Activity activity);
}
