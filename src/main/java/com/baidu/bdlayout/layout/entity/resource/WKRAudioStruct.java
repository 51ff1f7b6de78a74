package com.baidu.bdlayout.layout.entity.resource;

/**
 * An audio item on a page: its rectangle and its url.
 */
public class WKRAudioStruct extends WKResourceMetaStruct {
    public int x;
    public int y;
    public int width;
    public int height;
    public int fileIndex;
    public String data;

    public WKRAudioStruct(int x, int y, int width, int height, int fileIndex, String data) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fileIndex = fileIndex;
        this.data = data;
    }
}
