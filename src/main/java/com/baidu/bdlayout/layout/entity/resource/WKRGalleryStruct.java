package com.baidu.bdlayout.layout.entity.resource;

/**
 * A gallery on a page: its rectangle, the index of its cover picture and its data path.
 */
public class WKRGalleryStruct extends WKResourceMetaStruct {
    public int coverIndex;
    public int x;
    public int y;
    public int width;
    public int height;
    public String data;

    public WKRGalleryStruct(int coverIndex, int x, int y, int width, int height, String data) {
        this.coverIndex = coverIndex;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getCoverIndex() {
        return coverIndex;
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

    public String getData() {
        return data;
    }
}
