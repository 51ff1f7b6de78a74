package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;

/**
 * The colour of the item being left and, reversed, of the item being reached.
 */
public class ColorAnimationValue implements AnimationValue {
    private int color;
    private int reverseColor;

    public int getColor() {
        return color;
    }

    public int getReverseColor() {
        return reverseColor;
    }
}
