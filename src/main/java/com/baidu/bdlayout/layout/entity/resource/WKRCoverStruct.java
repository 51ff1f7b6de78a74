package com.baidu.bdlayout.layout.entity.resource;

/**
 * A cover page: the path of its picture and whether it is a full-screen (motion) cover.
 */
public class WKRCoverStruct extends WKResourceMetaStruct {
    public String data;
    public boolean fullScreen;

    public WKRCoverStruct(String data, boolean fullScreen) {
        this.data = data;
        this.fullScreen = fullScreen;
    }

    public String getData() {
        return data;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
