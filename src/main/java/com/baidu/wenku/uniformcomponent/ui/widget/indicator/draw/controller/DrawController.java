package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.controller;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.DrawManager;

/**
 * Draws every item of the indicator with the painter its animation needs, and turns a tap into
 * the position of the item tapped.
 */
public class DrawController {

    public interface ClickListener {
        void onIndicatorClick(int position);
    }

    /**
     * Gives the label of an item; an empty label keeps the numbered default.
     */
    public interface ICustomTitleAction {
        String getTitle(int position);
    }

    public IndicatorData data;
    public DrawManager drawManager;
    public ClickListener listener;

    public DrawController(IndicatorData data) {
        this.data = data;
        this.drawManager = new DrawManager(data);
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * The centre of the left end of an item, along the indicator.
     */
    public int getCoordinate(int position) {
        int radius = data.getRadius();
        int step = radius * 2 + data.getExtraWidth() + data.getPadding();
        return data.getStrokeWidth() + radius + position * step;
    }

    public void draw(Canvas canvas) {
        int count = data.getCount();
        for (int position = 0; position < count; position++) {
            drawManager.update(position, getCoordinate(position), data.getStrokeWidth() + data.getRadius());
            drawManager.drawText(canvas, position == data.getSelectedPosition());
        }
    }

    /**
     * A tap that lifts over an item reports that item's position.
     */
    public void touch(MotionEvent event) {
        if (event == null || event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return;
        }
        int position = getPosition(event.getX());
        if (position >= 0) {
            listener.onIndicatorClick(position);
        }
    }

    /**
     * The item under the given coordinate along the indicator, or -1.
     */
    public int getPosition(float coordinate) {
        for (int position = 0; position < data.getCount(); position++) {
            int start = getCoordinate(position) - data.getRadius() - data.getPadding() / 2;
            int end = getCoordinate(position) + data.getExtraWidth() + data.getRadius() + data.getPadding() / 2;
            if (coordinate >= start && coordinate <= end) {
                return position;
            }
        }
        return -1;
    }
}
