package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data;

import android.graphics.Color;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.type.AnimationType;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.controller.DrawController;

/**
 * What the indicator shows: how many items, which is selected, and their size, colours and
 * labels. Sizes are in pixels.
 */
public class IndicatorData {
    private int count;
    private int radius;
    private int padding;
    private int strokeWidth;
    private int extraWidth;
    private float scaleFactor = 0.7f;
    private int unselectedColor = Color.parseColor("#33000000");
    private int selectedColor = Color.parseColor("#1CB584");
    private int unselectedTextColor = Color.parseColor("#999999");
    private int selectedTextColor = Color.WHITE;
    private float textSize;
    private String labelPrefix;
    private DrawController.ICustomTitleAction labelProvider;
    private boolean interactiveAnimation;
    private AnimationType animationType = AnimationType.NONE;
    private Orientation orientation = Orientation.HORIZONTAL;

    private int selectedPosition;
    private int selectingPosition;
    private int prevSelectedPosition;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * How much wider than a circle each item is; 0 draws circles.
     */
    public int getExtraWidth() {
        return extraWidth;
    }

    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Items are labelled with this prefix and their 1-based number; no label is drawn while it is
     * empty.
     */
    public String getLabelPrefix() {
        return labelPrefix;
    }

    public void setLabelPrefix(String labelPrefix) {
        this.labelPrefix = labelPrefix;
    }

    public DrawController.ICustomTitleAction getLabelProvider() {
        return labelProvider;
    }

    public void setLabelProvider(DrawController.ICustomTitleAction labelProvider) {
        this.labelProvider = labelProvider;
    }

    public boolean isInteractiveAnimation() {
        return interactiveAnimation;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectingPosition() {
        return selectingPosition;
    }

    public void setSelectingPosition(int selectingPosition) {
        this.selectingPosition = selectingPosition;
    }

    public int getPrevSelectedPosition() {
        return prevSelectedPosition;
    }

    public void setPrevSelectedPosition(int prevSelectedPosition) {
        this.prevSelectedPosition = prevSelectedPosition;
    }
}
