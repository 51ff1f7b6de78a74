package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value;

/**
 * One frame of an indicator animation; each painter reads the kind that its animation makes.
 */
public interface AnimationValue {
}
