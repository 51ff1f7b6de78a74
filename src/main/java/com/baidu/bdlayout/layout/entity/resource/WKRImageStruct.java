package com.baidu.bdlayout.layout.entity.resource;

/**
 * An image the engine placed on a page: its rectangle, its kind and its path. The engine's
 * alignment value is what the root view takes as the image's source width (getSourceWidth).
 */
public class WKRImageStruct extends WKResourceMetaStruct {
    public int fileIndex;
    public int vAlign;
    public int imageType;
    public int x;
    public int y;
    public int width;
    public int height;
    public String data;

    public WKRImageStruct(int fileIndex, int vAlign, int imageType, int x, int y, int width, int height, String data) {
        this.fileIndex = fileIndex;
        this.vAlign = vAlign;
        this.imageType = imageType;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public int getSourceWidth() {
        return vAlign;
    }

    public int getImageType() {
        return imageType;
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
