package com.baidu.bdlayout.layout.entity.resource;

/**
 * Whether a page is shown full screen.
 */
public class WKRFullScreenStruct extends WKResourceMetaStruct {
    public boolean fullScreen;

    public WKRFullScreenStruct(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
