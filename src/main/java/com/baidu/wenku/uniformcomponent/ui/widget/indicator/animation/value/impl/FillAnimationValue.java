package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl;

/**
 * Like a scale frame, with the outline width of both items as well.
 */
public class FillAnimationValue extends ScaleAnimationValue {
    private int stroke;
    private int strokeReverse;

    public int getStroke() {
        return stroke;
    }

    public int getStrokeReverse() {
        return strokeReverse;
    }
}
