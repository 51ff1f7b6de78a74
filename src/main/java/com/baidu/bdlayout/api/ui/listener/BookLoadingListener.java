/*
 * Callback contract that is told when book loading starts or stops and is asked whether the book
 * has finished loading.
 */
package com.baidu.bdlayout.api.ui.listener;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface BookLoadingListener extends UiMarker {
    void onLoadingChanged(boolean loading);

    public boolean isLoaded();
}
