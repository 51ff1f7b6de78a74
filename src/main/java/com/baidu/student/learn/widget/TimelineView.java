/*
 * Draws one dotted line through the middle of the view, either horizontal or vertical. The
 * constructor reads spacing, dot size, color and orientation from XML attributes once and bakes
 * them into a single Paint whose path effect stamps small circles. onDraw only picks the axis and
 * draws a line with that Paint, and setBgColor recolors it and requests a redraw.
 */
package com.baidu.student.learn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.student.learn.R;

/**
 * Inherit from View, is a simple timeline dash line. Support custom interval and length.
 */
public class TimelineView extends View {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    public Paint mPaint;

    public int orientation;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int dashGap;
        int dashLength;
        int dashThickness;
        int dividerColor;

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TimelineView, 0, 0);
        try {
            // The fallback sizes are raw pixels, not dp, so they look smaller on dense screens.
            dashGap = array.getDimensionPixelSize(R.styleable.TimelineView_dashGap, 5);
            dashLength = array.getDimensionPixelSize(R.styleable.TimelineView_dashLength, 5);
            dashThickness = array.getDimensionPixelSize(R.styleable.TimelineView_dashThickness, 3);
            dividerColor = array.getColor(R.styleable.TimelineView_divider_line_color, Color.BLACK);
            orientation = array.getInt(R.styleable.TimelineView_divider_orientation, ORIENTATION_VERTICAL);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            array.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);

        // Each dot is a circle of diameter dashThickness. With the defaults of thickness 3 and
        // dashGap 5, a 3-pixel dot is stamped every 5 pixels, leaving 2-pixel gaps, and dashLength
        // shifts where the first dot starts.
        RectF oval = new RectF(0, 0, dashThickness, dashThickness);

        Path path = new Path();
        path.addOval(oval, Path.Direction.CW);

        PathDashPathEffect dashPath = new PathDashPathEffect(
                path, dashGap, dashLength, PathDashPathEffect.Style.TRANSLATE);

        mPaint.setPathEffect(dashPath);
    }

    /**
     * Set background color for dash.
     *
     * @param color int color.
     */
    public void setBgColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any orientation value other than 0 draws vertically.
        if (orientation == ORIENTATION_HORIZONTAL) {
            canvas.drawLine(0, 0.5f * getHeight(), getWidth(), 0.5f * getHeight(), mPaint);
        } else {
            canvas.drawLine(0.5f * getWidth(), 0, 0.5f * getWidth(), getHeight(), mPaint);
        }
    }
}
