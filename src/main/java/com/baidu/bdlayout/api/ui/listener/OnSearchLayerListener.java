package com.baidu.bdlayout.api.ui.listener;

import com.baidu.bdlayout.api.ui.UiMarker;

/**
 * Told when the layout core drops the search-result layer of the thesis reader.
 */
public interface OnSearchLayerListener extends UiMarker {
    void removeSearchLayer();
}
