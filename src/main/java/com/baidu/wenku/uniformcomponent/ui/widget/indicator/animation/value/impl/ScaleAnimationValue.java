package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl;

/**
 * Colour and radius of the item being left and, reversed, of the item being reached.
 */
public class ScaleAnimationValue extends ColorAnimationValue {
    private int radius;
    private int radiusReverse;

    public int getRadius() {
        return radius;
    }

    public int getRadiusReverse() {
        return radiusReverse;
    }
}
