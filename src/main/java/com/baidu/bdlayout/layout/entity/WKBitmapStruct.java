package com.baidu.bdlayout.layout.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded drawing of one screen: its size and the steps the engine laid out for it, in
 * drawing order.
 */
public class WKBitmapStruct {
    public int screenIndex;
    public int width;
    public int height;
    public List<WKMetaStruct> metaDataList = new ArrayList<WKMetaStruct>();

    public WKBitmapStruct(int screenIndex, int width, int height) {
        this.screenIndex = screenIndex;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<WKMetaStruct> getMetaDataList() {
        return metaDataList;
    }

    public void addWKMetaStruct(WKMetaStruct struct) {
        metaDataList.add(struct);
    }
}
