/*
 * Draws up to four concentric stroked rings centred in the view, each with a width and colour read
 * from XML attributes. Every constructor routes through getAttributes, which fills the eight
 * public fields and creates the single paint that onDraw reconfigures for each ring. Half the
 * view's width sets where the ring stack ends; the height only places the centre.
 */
package com.baidu.wenku.newcontentmodule.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.wenku.newcontentmodule.R;

/**
 * Description 四圈view
 */
public class MultiRingView extends View {
    // 第一个圆圈

    public int firstBorderWidth = 0;
    /**
     * Widths are in pixels; onDraw stacks the rings outward from first to fourth.
     */
    public int secondBorderWidth = 0;
    public int thirdBorderWidth = 0;
    public int fourthBorderWidth = 0;

    // 第一个圆圈配色
    public int firstBorderColor = 0;
    public int secondBorderColor = 0;
    public int thirdBorderColor = 0;
    public int fourthBorderColor = 0;

    public Paint mPaint;

    public MultiRingView(Context context) {
        super(context);
        getAttributes(context, null, 0);
    }

    public MultiRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttributes(context, attrs, 0);
    }

    public MultiRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttributes(context, attrs, defStyleAttr);
    }

    public MultiRingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Widths are read in pixels and colours as ints, each defaulting to 0. A ring whose width
     * stays 0 is skipped in onDraw. mPaint is created here, and every constructor calls this
     * so onDraw always has a paint.
     */
    public void getAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values come from the layout attributes and defStyleAttr only; no default style resource
        // is passed.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MultiCircleViewAttr,
                defStyleAttr, 0);
        firstBorderWidth = a.getDimensionPixelSize(R.styleable.MultiCircleViewAttr_first_border_width, 0);
        secondBorderWidth = a.getDimensionPixelSize(R.styleable.MultiCircleViewAttr_second_border_width, 0);
        thirdBorderWidth = a.getDimensionPixelSize(R.styleable.MultiCircleViewAttr_third_border_width, 0);
        fourthBorderWidth = a.getDimensionPixelSize(R.styleable.MultiCircleViewAttr_fourth_border_width, 0);

        firstBorderColor = a.getColor(R.styleable.MultiCircleViewAttr_first_border_color, 0);
        secondBorderColor = a.getColor(R.styleable.MultiCircleViewAttr_second_border_color, 0);
        thirdBorderColor = a.getColor(R.styleable.MultiCircleViewAttr_third_border_color, 0);
        fourthBorderColor = a.getColor(R.styleable.MultiCircleViewAttr_fourth_border_color, 0);

        // The TypedArray must be recycled once its values are read and must not be touched
        // afterwards.
        a.recycle();

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Only the width sets the radius, so a view that is not square still gets rings sized to
        // its width.
        int radius = (int) (getWidth() / 2);

        // The first width cancels out, so firstRadius is the half-width minus the other three
        // widths and fourthRadius ends back at the half-width. Example: view width 100 with widths
        // 2, 4, 6, 8 gives radii 32, 36, 42 and 50.
        int firstRadius = radius - firstBorderWidth - secondBorderWidth - thirdBorderWidth -
                fourthBorderWidth + firstBorderWidth;
        int secondRadius = firstRadius + secondBorderWidth;
        int thirdRadius = secondRadius + thirdBorderWidth;
        int fourthRadius = thirdRadius + fourthBorderWidth;

        if (firstBorderWidth > 0) {
            mPaint.setStrokeWidth(firstBorderWidth);
            mPaint.setColor(firstBorderColor);
            // Each circle is drawn at its radius minus its own width, with the stroke centred on
            // that line; in the example above the centre lines are 30, 32, 36 and 42, and later
            // rings paint over any part of earlier strokes they cover.
            canvas.drawCircle(cx, cy, firstRadius - firstBorderWidth, mPaint);
        }

        if (secondBorderWidth > 0) {
            mPaint.setStrokeWidth(secondBorderWidth);
            mPaint.setColor(secondBorderColor);
            canvas.drawCircle(cx, cy, secondRadius - secondBorderWidth, mPaint);
        }

        if (thirdBorderWidth > 0) {
            mPaint.setStrokeWidth(thirdBorderWidth);
            mPaint.setColor(thirdBorderColor);
            canvas.drawCircle(cx, cy, thirdRadius - thirdBorderWidth, mPaint);
        }

        if (fourthBorderWidth > 0) {
            mPaint.setStrokeWidth(fourthBorderWidth);
            mPaint.setColor(fourthBorderColor);
            canvas.drawCircle(cx, cy, fourthRadius - fourthBorderWidth, mPaint);
        }
    }
}
