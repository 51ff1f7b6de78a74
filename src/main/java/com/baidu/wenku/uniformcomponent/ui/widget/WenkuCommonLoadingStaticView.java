/*
 * Draws a fixed loading placeholder: a rounded outline inset one pixel from the view edges, with
 * three grey horizontal strokes inside it, the last one shorter. onMeasure stores the measured
 * size and the outline bounds, and onDraw reads them, so drawing depends on a measure pass having
 * run first.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WenkuCommonLoadingStaticView extends View {
    public Paint strokePaint;
    public int mHeight;
    public int mWidth;
    public int strokeColor = Color.parseColor("#c1c1c1");
    public RectF bounds = new RectF();

    public WenkuCommonLoadingStaticView(Context context) {
        super(context);
        init();
    }

    public WenkuCommonLoadingStaticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WenkuCommonLoadingStaticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner radius of 4 and the 8 px side margins are fixed pixel values that do not
        // scale with the view.
        canvas.drawRoundRect(bounds, 4, 4, strokePaint);
        // Integer division places the strokes: with mHeight 90 they sit at y 27, 45 and 63, and
        // the third ends 18 px short of the right edge.
        canvas.drawLine(8, mHeight / 3 - 3, mWidth - 8, mHeight / 3 - 3, strokePaint);
        canvas.drawLine(8, mHeight / 2, mWidth - 8, mHeight / 2, strokePaint);
        canvas.drawLine(8, 2 * mHeight / 3 + 3, mWidth - 18, 2 * mHeight / 3 + 3, strokePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initLayoutParams();
    }

    private void initLayoutParams() {
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        // The 2 px stroke is centred on the bounds, so a 1 px inset keeps the whole outline inside
        // the view instead of clipping half of it.
        bounds.left = 1;
        bounds.top = 1;
        bounds.right = mWidth - 1;
        bounds.bottom = mHeight - 1;
    }
}
