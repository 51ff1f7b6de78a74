package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;

/**
 * Start and end, along the indicator, of the worm stretched between two items.
 */
public class WormAnimationValue implements AnimationValue {
    private int rectStart;
    private int rectEnd;

    public int getRectStart() {
        return rectStart;
    }

    public int getRectEnd() {
        return rectEnd;
    }
}
