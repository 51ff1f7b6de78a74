package com.baidu.wenku.h5module.find;

/**
 * Holds a top and a bottom coordinate
 */

public class FindVerticalBounds {
    
    /**
     * Both fields are public and stay 0 until set.
     */
    public int mBottom;
    public int mTop;

    public int getBottom() {
        return this.mBottom;
    }

    public void setBottom(int bottom) {
        this.mBottom = bottom;
    }

    public void setTop(int top) {
        this.mTop = top;
    }
}
