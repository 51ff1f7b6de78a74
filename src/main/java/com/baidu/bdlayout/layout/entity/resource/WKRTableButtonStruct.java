package com.baidu.bdlayout.layout.entity.resource;

/**
 * A table button on a page: its rectangle and the url of the table.
 */
public class WKRTableButtonStruct extends WKResourceMetaStruct {
    public int x;
    public int y;
    public int width;
    public int height;
    public int fileIndex;
    public String data;

    public WKRTableButtonStruct(int x, int y, int width, int height, int fileIndex, String data) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fileIndex = fileIndex;
        this.data = data;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public String getData() {
        return data;
    }
}
