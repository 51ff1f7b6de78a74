/*
 * Names each kind of animation an indicator can be given.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.type;

public enum AnimationType {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE,
    FILL,
    THIN_WORM,
    DROP,
    SWAP,
    SCALE_DOWN
}
