/*
 * Abstract RelativeLayout base for reader views whose layout depends on the static
 * ReaderController2.bookStatus. In the STACK page-transition state, onMeasure widens the width
 * spec by 28 and dispatchDraw reserves and paints a 28-pixel strip on the right; other states
 * clear the padding, and a null bookStatus changes nothing.
 */
package com.baidu.bdlayout.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.ui.reader.ReaderController2;

/**
 *         display readerview to the screen
 */
public abstract class BDReaderRootViewBase extends RelativeLayout {

    public BDReaderRootViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BDReaderRootViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BDReaderRootViewBase(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (ReaderController2.bookStatus != null) {
            switch (ReaderController2.bookStatus.mPageTransState) {
                case STACK:
                    width = 28;
                    break;
                default:
                    break;
            }
        }
        // Adding 28 to the raw spec int raises its encoded size by 28 and keeps the mode bits, so
        // EXACTLY 1080 becomes EXACTLY 1108.
        super.onMeasure(widthMeasureSpec + width, heightMeasureSpec);
    }

    public void clearResourceView(){}

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
            if (ReaderController2.bookStatus != null) {
                switch (ReaderController2.bookStatus.mPageTransState) {
                    case STACK:
                        // The right padding keeps children out of the 28-pixel strip; because it
                        // is set while drawing, a change only shows after the following layout.
                        setPadding(0, 0, 28, 0);
                        float left = getWidth()-28;
                        RectF rectF=new RectF(left, 0, getWidth(), getHeight());
                        Paint paint=new Paint();
                        paint.setAntiAlias(true);
                        Shader shader= new LinearGradient(left, 0, left+28, 0, Color.TRANSPARENT, Color.TRANSPARENT, Shader.TileMode.CLAMP);
                        paint.setShader(shader);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(rectF, paint);
                        break;
                    default:
                        setPadding(0, 0, 0, 0);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
