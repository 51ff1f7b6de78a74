package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl;

/**
 * Where the selected item is and, reversed, where the item it swaps with is.
 */
public class SwapAnimationValue extends SlideAnimationValue {
    private int coordinateReverse;

    public int getCoordinateReverse() {
        return coordinateReverse;
    }
}
