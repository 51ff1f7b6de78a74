package com.baidu.bdlayout.layout.entity.resource;

/**
 * An annotation mark on a page. Its height is the line size the mark was laid out with, so it
 * is also its font size; fontName is the class name the engine gave it, data its title.
 */
public class WKRAnnotationStruct extends WKResourceMetaStruct {
    public int index;
    public int x;
    public int y;
    public int width;
    public int height;
    public String fontName;
    public String data;

    public WKRAnnotationStruct(int index, int x, int y, int width, int height, String fontName, String data) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fontName = fontName;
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

    public int getFontSize() {
        return height;
    }

    public String getFontName() {
        return fontName;
    }

    public String getData() {
        return data;
    }
}
