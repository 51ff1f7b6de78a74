/*
 * Holds a notation tag with a two-dimensional int array of rectangle data and an optional selected
 * string flagged by haveCustomStr.
 */
package com.baidu.bdlayout.layout.entity.resource;

public class WKRNotationStruct extends WKResourceMetaStruct {

    public int[][] rectData;

    public int notationTag;

    public boolean haveCustomStr;

    public String selectString;

    /**
     * Unlike WKRLineMarkStruct, the tag comes first here; rectData is stored by reference, so this
     * object shares the caller's arrays.
     */
    public WKRNotationStruct(int notationTag, int[][] rectData,
            boolean haveCustomStr, String selectString) {
        this.notationTag = notationTag;
        this.rectData = rectData;
        this.haveCustomStr = haveCustomStr;
        this.selectString = selectString;
    }

    public int getNotationTag() {
        return notationTag;
    }

    public int[][] getRectData() {
        return rectData;
    }

    public boolean isHaveCustomStr() {
        return haveCustomStr;
    }

    public String getSelectString() {
        return selectString;
    }

}
