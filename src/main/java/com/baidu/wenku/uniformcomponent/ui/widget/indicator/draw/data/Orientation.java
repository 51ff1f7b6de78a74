package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
