package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.data.value;

/**
 * Frame of the drop animation: centre (width along the indicator, height across it) and radius
 * of the drop.
 */
public class AnimationValue implements com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue {
    private int width;
    private int height;
    private int radius;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
