package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;

/**
 * Where along the indicator the selected item is while it slides.
 */
public class SlideAnimationValue implements AnimationValue {
    private int coordinate;

    public int getCoordinate() {
        return coordinate;
    }
}
