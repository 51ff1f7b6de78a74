/*
 * Draws a white rule-of-thirds guide on a SurfaceView: two horizontal and two vertical 1px lines
 * split the view into a three-by-three grid. The lines use the size cached in onSizeChanged.
 */
package com.baidu.wenku.findanswer.upload.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 功能：拍照三等分辅助线
 */

public class LineSurfaceView extends SurfaceView {
    private Paint mPaint;
    private int mHeight;
    private int mWidth;

    public LineSurfaceView(Context context) {
        this(context, null);
    }

    public LineSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        // SurfaceView skips onDraw by default; clearing the will-not-draw flag is what makes the
        // guide lines appear.
        setWillNotDraw(false);
        //Paint 画笔初始化
        mPaint = new Paint();
        //画笔颜色为白色
        mPaint.setColor(Color.WHITE);
        //设置样式为填充
        mPaint.setStyle(Paint.Style.FILL);
        //设置画笔宽度为1px
        mPaint.setStrokeWidth(1f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached because onDraw reads these fields rather than querying the view's size.
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHorizontalLines(canvas);
        drawVerticalLines(canvas);
    }

    private void drawHorizontalLines(Canvas canvas) {
        // Integer division puts the lines at 333 and 666 for a 1000px height, so any remainder
        // goes to the last third; the vertical lines follow the same rule.
        int base = mHeight / 3;
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(0, i * base, mWidth, i * base, mPaint);
        }
    }

    private void drawVerticalLines(Canvas canvas) {
        int base = mWidth / 3;
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(i * base, 0, i * base, mHeight, mPaint);
        }
    }
}
