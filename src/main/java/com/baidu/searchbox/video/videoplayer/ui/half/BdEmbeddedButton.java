/*
 * Draws a button as a bitmap centered in its measured bounds, with an optional line of text
 * centered beneath it and an optional press-colour rectangle behind both. The setters only
 * configure the bitmap, text and paints; onDraw lays them out on each draw, using the press flag
 * from BdButton. If no bitmap is set, nothing but the press rectangle is drawn, even when text is
 * set.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.searchbox.video.videoplayer.ui.full.BdButton;
import com.baidu.searchbox.video.videoplayer.utils.PaintUtils;

public class BdEmbeddedButton extends BdButton {

    public String mText;
    public Bitmap image;
    public Paint mBitmapPaint;
    public Paint mTextPaint;
    public Paint pressPaint;
    public int pressColor;
    public boolean pressEnabled = false;
    public Rect mRect;
    public Context mContext;

    public BdEmbeddedButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mBitmapPaint = new Paint();
        mTextPaint = new Paint();
        pressPaint = new Paint();
        mRect = new Rect();
    }

    public void setImageRes(int id) {
        // Each call replaces the previous bitmap with a newly decoded one.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
        image = bitmap;
    }

    /**
     * 设置图片下的文字
     */
    public void setText(String text, int textSize, int textColor) {
        mText = text;
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
    }

    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
        // Setting a press colour also turns the highlight on; setPressEnable can turn it off later
        // and keep the colour.
        pressEnabled = true;
    }

    public void setImageTextAlpha(float alpha) {
        // An alpha of 0 to 1 is scaled to 0 to 255 and truncated, e.g. 0.5 gives 127. The press
        // rectangle's paint is not affected.
        mTextPaint.setAlpha((int) (255 * alpha));
        mBitmapPaint.setAlpha((int) (255 * alpha));
    }

    public void setPressEnable(boolean enable) {
        pressEnabled = enable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Bitmap bitmap = image;
        int top = 0;
        int left = 0;

        if (mIsPress && pressEnabled) {
            mRect.set(0, 0, width, height);
            pressPaint.setColor(pressColor);
            canvas.drawRect(mRect, pressPaint);
        }
        if (bitmap != null) {
            // The bitmap and text are centered together as one block, e.g. width 100 and bitmap 40
            // give left 30; in height 100 with bitmap height 40 and text height 20, the block of
            // 60 starts at top 20.
            left = (width - bitmap.getWidth()) / 2;

            int totalHeight = bitmap.getHeight();
            if (!TextUtils.isEmpty(mText)) {
                totalHeight += PaintUtils.getTextHeight(mTextPaint);
            }
            top = (height - totalHeight) / 2;
            canvas.drawBitmap(bitmap, left, top, mBitmapPaint);
            if (!TextUtils.isEmpty(mText)) {
                // This top becomes the text baseline below the bitmap: continuing the example, 20
                // + 40 + 20 = 80, with x at half the width because the alignment is CENTER.
                top += bitmap.getHeight();
                top += PaintUtils.getTextHeight(mTextPaint);

                mTextPaint.setTextAlign(Paint.Align.CENTER);

                canvas.drawText(mText, width >> 1, top, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
