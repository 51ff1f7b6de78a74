package com.baidu.bdlayout.api.ui;

/**
 * UI 层占位标记，不定义对外契约。
 */
public interface UiMarker {
}
