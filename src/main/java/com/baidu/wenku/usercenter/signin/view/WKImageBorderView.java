/*
 * Extends WKImageView to stroke a one-pixel frame over the image once the parent has drawn it, in
 * the color resource color_e8e8e8 with a width of 1. A new Paint is created on every draw.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.usercenter.R;

public class WKImageBorderView extends WKImageView {
    public int borderWidth;
    public int colour;
    public Context mContext;
    public Object obj = null;

    public void setColour(int colour) {
        this.colour = colour;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public WKImageBorderView(Context context) {
        super(context);
        mContext = context;
    }

    public WKImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils2.d("WKImageBorderView", "onDraw....");

        // The top and left edges move in by one pixel so that the centred stroke along those sides
        // stays inside the clip.
        Rect rc = canvas.getClipBounds();
        rc.top++;
        rc.left++;
        Paint mPaint = new Paint();
        mPaint.setColor(mContext.getResources().getColor(R.color.color_e8e8e8));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        canvas.drawRect(rc, mPaint);
    }
}
