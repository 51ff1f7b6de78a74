/*
 * Holds one marked span: an offset array, a notation tag, a vertical position and height, and an
 * optional selected string flagged by haveCustomStr.
 */
package com.baidu.bdlayout.layout.entity.resource;

public class WKRLineMarkStruct extends WKResourceMetaStruct {
    public int[] offsetInfo;

    public int notationTag;

    public int y;

    public int height;

    public boolean haveCustomStr;

    public String selectString;

    public WKRLineMarkStruct(int[] offsetInfo, int notationTag, int y,
            int height, boolean haveCustomStr, String selectString) {
        // Keeps the caller's array itself, not a copy, so later changes to that array show up
        // through getOffsetInfo.
        this.offsetInfo = offsetInfo;
        this.notationTag = notationTag;
        this.y = y;
        this.height = height;
        this.haveCustomStr = haveCustomStr;
        this.selectString = selectString;
    }

    public int[] getOffsetInfo() {
        return offsetInfo;
    }

    public int getNotationTag() {
        return notationTag;
    }

    public int getY() {
        return y;
    }

    public int getHeight() {
        return height;
    }

    public boolean isHaveCustomStr() {
        return haveCustomStr;
    }

    public String getSelectString() {
        return selectString;
    }

}
