package com.baidu.bdlayout.layout.entity.resource;

/**
 * A video on a page: its rectangle, its style and its url.
 */
public class WKRVideoStruct extends WKResourceMetaStruct {
    public int x;
    public int y;
    public int width;
    public int height;
    public int fileIndex;
    public int videoStyle;
    public String data;

    public WKRVideoStruct(int x, int y, int width, int height, int fileIndex, int videoStyle, String data) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fileIndex = fileIndex;
        this.videoStyle = videoStyle;
        this.data = data;
    }
}
