/*
 * Draws a rule-of-thirds grid of two white vertical and two white horizontal 0.3dp hairlines over
 * the whole view, splitting it into nine cells.
 */
package com.baidu.wenku.newscanmodule.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraBgView extends View {
    public float mDensity;
    public Paint mPaint;
    public String desc = "横屏拍照，请正对题目拍摄清晰";

    public CameraBgView(Context context) {
        this(context, null);
    }

    public CameraBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(0.3f * mDensity);
        for (int i = 0; i < 2; i++) {
            // getWidth() / 3 is integer division done before the multiply, so for a width of 1000
            // px the lines fall at x=333 and x=666.
            canvas.drawLine((i + 1) * (getWidth() / 3),
                    0, (i + 1) * (getWidth() / 3), getHeight(),
                    mPaint);
        }
        for (int i = 0; i < 2; i++) {
            // Same integer-thirds rule for rows: a height of 500 px puts the lines at y=166 and
            // y=332.
            canvas.drawLine(0, (i + 1) * (getHeight() / 3),
                    getWidth(), (i + 1) * (getHeight() / 3),
                    mPaint);
        }
    }

}
