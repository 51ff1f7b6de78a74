/*
 * Carries the placement and payload of one resource element: a box given by x, y, width and
 * height, a second box given by the full* fields, plus a file index, a background color and a data
 * string. The constructor sets every value and getters read them back, though the public fields
 * can also be changed directly.
 */
package com.baidu.bdlayout.layout.entity.resource;

public class WKRCodeButtonStruct extends WKResourceMetaStruct {
    public int x;

    public int y;

    public int width;

    public int height;

    public int fullX;

    public int fullY;

    public int fullWidth;

    public int fullHeight;

    public int fileIndex;

    public int bgColor;

    public String data;

    /**
     * Nine of the eleven parameters are ints, so swapping two of them still compiles; callers must
     * pass them in exactly this order.
     */
    public WKRCodeButtonStruct(int x, int y, int width, int height, int fullX,
            int fullY, int fullWidth, int fullHeight, int fileIndex,
            int bgColor, String data) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fullX = fullX;
        this.fullY = fullY;
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
        this.fileIndex = fileIndex;
        this.bgColor = bgColor;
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

    public int getFullX() {
        return fullX;
    }

    public int getFullY() {
        return fullY;
    }

    public int getFullWidth() {
        return fullWidth;
    }

    public int getFullHeight() {
        return fullHeight;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getData() {
        return data;
    }
}
