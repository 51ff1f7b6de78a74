/*
 * Mutable record of one glyph's measurements: its code string, left and right side spaces, ink
 * width and height, and line height. TextMeasure.measureGlyph fills it, FontInfo serialises it
 * without lineHeight, and toArray packs four of the values in a fixed order.
 */
package com.baidu.bdlayout.font.glyph;

public class GlyphMetrics {

    public String code;    //!< Code
    public int   leftSpace; //!< 左留白
    public int   rightSpace; //!< 右留白
    public int   width;      //!< 宽度
    public int   height;     //!< 高度
    /**
     * measureGlyph sets this to descent minus ascent, and it is excluded from both toArray and the
     * JSON.
     */
    public int   lineHeight;

    /**
     * Only code needs initialising, to an empty string; the int fields start at 0.
     */
    public GlyphMetrics() {
        code = "";
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return this.code;
    }

    public int getLeftSpace()
    {
        return this.leftSpace;
    }

    public void setLeftSpace(int l)
    {
        this.leftSpace = l;
    }

    public int getRightSpace()
    {
        return this.rightSpace;
    }

    public void setRightSpace(int r)
    {
        this.rightSpace = r;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getLineHeight() {
        return this.lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    /* Helpers */
    public int[] toArray()
    {
        // The fixed order is leftSpace, rightSpace, width, height, so index 2 is always the width;
        // code and lineHeight are not included.
        int[] array = new int[4];
        array[0] = this.leftSpace;
        array[1] = this.rightSpace;
        array[2] = this.width;
        array[3] = this.height;
        return array;
    }

}
