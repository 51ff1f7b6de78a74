/*
 * Holds one run of text for layout. The paint attributes (typeface, size, bold, italic, underline,
 * color) are fixed at construction. The text, its position, rotation, character width and glyph
 * side spaces are filled in later through separate setters. Until those setters run, the fields
 * keep Java defaults: null text, zero coordinates and no rotation. isPaintEqual compares only the
 * paint attributes, so two runs with different text can still count as sharing a paint.
 */
package com.baidu.bdlayout.layout.entity;

import android.graphics.Typeface;

public class WKTextStruct extends WKMetaStruct {

    public Typeface paintTypeface;

    public float paintSize;

    public boolean paintBold;

    public boolean paintItalic;

    public boolean paintUnderline;

    public int paintColor;

    public String textContent;

    public int textStart;

    public int textEnd;

    public float textX;

    public float textY;

    /**
     * Starts false and only setRotateInfo sets it to true; no method here sets it back, so a
     * struct once rotated stays marked as rotated.
     */
    public boolean isRotate = false;

    public float rotateDegrees;

    public float rotatePx;

    public float rotatePy;

    public float chartwidth;

    public float leftSpace;

    public float rightSpace;

    /**
     * 字体相关信息
     */
    public WKTextStruct(Typeface paintTypeface, float paintSize,
            boolean paintBold, boolean paintItalic, boolean paintUnderline,
            int paintColor) {
        this.paintTypeface = paintTypeface;
        this.paintSize = paintSize;
        this.paintBold = paintBold;
        this.paintItalic = paintItalic;
        this.paintUnderline = paintUnderline;
        this.paintColor = paintColor;
    }

    /**
     * Sets the text and its drawing origin together; textStart and textEnd are stored as given,
     * with no check against the length of textContent or that start comes before end.
     */
    public void setTextInfo(String textContent, int textStart, int textEnd,
            float textX, float textY) {
        this.textContent = textContent;
        this.textStart = textStart;
        this.textEnd = textEnd;
        this.textX = textX;
        this.textY = textY;
    }

    /**
     * Moves the run horizontally only; textY, the text range and the paint stay as they were.
     */
    public void reSetTextX(float textX) {
        this.textX = textX;
    }

    /**
     * Stores the angle with the pivot point (rotatePx, rotatePy) and turns on isRotate, which
     * tells readers these three values have been set.
     */
    public void setRotateInfo(float rotateDegrees, float rotatePx, float rotatePy) {
        this.isRotate = true;
        this.rotateDegrees = rotateDegrees;
        this.rotatePx = rotatePx;
        this.rotatePy = rotatePy;
    }

    public void setCharWidth(float charWidth) {
        this.chartwidth = charWidth;
    }

    public void setGlyphInfo(float leftSpace, float rightSpace) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    public Typeface getPaintTypeface() {
        return paintTypeface;
    }

    public float getPaintSize() {
        return paintSize;
    }

    public boolean isPaintBold() {
        return paintBold;
    }

    public boolean isPaintItalic() {
        return paintItalic;
    }

    public boolean isPaintUnderline() {
        return paintUnderline;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getTextStart() {
        return textStart;
    }

    public int getTextEnd() {
        return textEnd;
    }

    public float getTextX() {
        return textX;
    }

    public float getTextY() {
        return textY;
    }

    public float getRotateDegrees() {
        return rotateDegrees;
    }

    public float getRotatePx() {
        return rotatePx;
    }

    public float getRotatePy() {
        return rotatePy;
    }

    public boolean isRotate() {
        return isRotate;
    }

    public float getCharWidth() {
        return chartwidth;
    }

    public float getLeftSpace() {
        return leftSpace;
    }

    public float getRightSpace() {
        return rightSpace;
    }

    @Override
    public boolean isPaintEqual(WKMetaStruct object) {

        // Returns false when the argument is not a WKTextStruct, including null. It also returns
        // false when this run has no typeface, even if the other run has none either. Otherwise
        // every paint attribute must match, and paintSize is compared as an exact float, so 12.0f
        // and 12.000001f differ.
        boolean ret = false;
        if (object instanceof WKTextStruct) {
            if (paintTypeface != null
                    && paintTypeface.equals(((WKTextStruct) object)
                            .getPaintTypeface())
                    && paintSize == ((WKTextStruct) object).getPaintSize()
                    && paintBold == ((WKTextStruct) object).isPaintBold()
                    && paintItalic == ((WKTextStruct) object).isPaintItalic()
                    && paintUnderline == ((WKTextStruct) object)
                            .isPaintUnderline()
                    && paintColor == ((WKTextStruct) object).getPaintColor()) {
                ret = true;
            }
        }
        return ret;
    }
}
