package com.baidu.bdreader.ui.widget.shadow;

/**
 * Shadow settings for ShadowBackground: colour, blur radius and offset, set by chained calls.
 */
public class ShadowProperty {
    public int shadowColor;
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowProperty setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        return this;
    }

    public ShadowProperty setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    /**
     * Room the shadow needs on each side of the content: the blur radius plus the larger offset.
     */
    public int getShadowOffset() {
        return shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
    }
}
