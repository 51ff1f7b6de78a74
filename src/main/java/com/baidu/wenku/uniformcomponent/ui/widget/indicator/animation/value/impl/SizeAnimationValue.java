package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;

/**
 * Centre of the moving selected item: width along the indicator, height across it.
 */
public class SizeAnimationValue implements AnimationValue {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
