package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.controller;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;

/**
 * Where the indicator animations hand their frames.
 */
public class ValueController {

    public interface UpdateListener {
        void onAnimationValueUpdated(AnimationValue value);
    }
}
