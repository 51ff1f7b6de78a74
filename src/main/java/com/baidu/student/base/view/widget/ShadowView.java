/*
 * Custom view that fills a rounded rectangle, inset from its own bounds, with a colour that also
 * blurs outward as a shadow of that same colour. The colour, blur width, inset and corner radius
 * are read once from XML attributes in the constructor. The outline path is rebuilt from the
 * current size on every draw.
 */
package com.baidu.student.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.student.R;

/**
 * @ClassName ShadowView
 */
public class ShadowView extends View {

    public Paint mShadowPaint;

    public float deltaLength;
    public float cornerRadius;

    public int mWidth;
    public int mHeight;

    public Path drawablePath;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into R.styleable.ShadowView, with defaults of red for the
        // colour and 0 for each dimension.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        //阴影颜色
        int sharowColor = typedArray.getColor(2, Color.RED);
        //阴影宽度
        float deltaWidth = typedArray.getDimension(3, 0.0f);
        //内缩的长度
        deltaLength = typedArray.getDimension(1, 0.0f);
        //卷曲的长度
        cornerRadius = typedArray.getDimension(0, 0.0f);
        typedArray.recycle();

        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setColor(sharowColor);

        // The blur radius is the shadow width with zero offset, so the glow spreads evenly on
        // every side of the path; the inset leaves room for it inside the view.
        mShadowPaint.setShadowLayer(deltaWidth, 0, 0, sharowColor);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Shadow layers on shapes are drawn only by software rendering on hardware-accelerated
        // canvases, so the view switches its own layer type before drawing.
        if (getLayerType() != View.LAYER_TYPE_SOFTWARE) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWidth = getWidth();
        mHeight = getHeight();

        // Left, right and bottom are inset by deltaLength; top stays 0, but every top coordinate
        // below adds deltaLength, so all four sides are inset equally. Example: 100x60 view,
        // deltaLength 10 gives a shape from (10,10) to (90,50).
        int left = (int) deltaLength;
        int top = 0;
        int right = (int) (mWidth - deltaLength);
        int bottom = (int) (mHeight - deltaLength);

        //认为控件是个矩形的时候，4个角可以卷曲
        drawablePath = new Path();
        //左上角，从上边开始逆时针
        drawablePath.moveTo(left + cornerRadius, top + (int) deltaLength);
        // forceMoveTo is false on each arc, so it joins the preceding line. Negative sweeps trace
        // the corners counterclockwise: this arc runs from the top of its corner oval to its left
        // point.
        drawablePath.arcTo(new RectF(left, top + (int) deltaLength, left + cornerRadius * 2, top + (int) deltaLength + cornerRadius * 2), -90, -90, false);

        //左下角
        drawablePath.lineTo(left, bottom - cornerRadius);
        drawablePath.arcTo(new RectF(left, bottom - cornerRadius * 2, left + cornerRadius * 2, bottom), 180, -90, false);

        //右下角
        drawablePath.lineTo(right - cornerRadius, bottom);
        drawablePath.arcTo(new RectF(right - cornerRadius * 2, bottom - cornerRadius * 2, right, bottom), 90, -90, false);

        //右上角
        drawablePath.lineTo(right, top + (int) deltaLength + cornerRadius);
        drawablePath.arcTo(new RectF(right - cornerRadius * 2, top + (int) deltaLength, right, top + (int) deltaLength + cornerRadius * 2), 0, -90, false);
        // Closing adds the top edge back to the starting point.
        drawablePath.close();

        canvas.drawPath(drawablePath, mShadowPaint);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getDeltaLength() {
        return deltaLength;
    }
}
