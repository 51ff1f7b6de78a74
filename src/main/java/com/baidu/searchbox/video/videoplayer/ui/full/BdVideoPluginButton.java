/*
 * Draws a button in one of two layouts: an icon alone, centred in the view, or an icon at a small
 * left inset followed by a text label, with both parts centred vertically. Callers set the image,
 * optional pressed image, text, font size and colour, and press colour through the setters before
 * it draws. The selected flag picks between the normal and pressed bitmap, and setSelect and
 * toggleSelect request a redraw so the change shows. When a press colour is set, a filled
 * rectangle covering the whole view is painted first, but only while the inherited mIsPress flag
 * is set.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.video.videoplayer.utils.TextBaselineUtils;

/**
 * 按钮
 * 支持点击和按钮图标及文字
 */
public class BdVideoPluginButton extends BdButton {

    public Paint bitmapPaint;
    public Rect mRect;
    public int textColor;
    public float mFontSize;
    /**
     * currentImage is recomputed on every onDraw from selected and hasPressImage, so assigning it
     * directly has no lasting effect.
     */
    public Bitmap mImage, pressImage, currentImage;
    public String mText;
    public Context mContext;
    public boolean selected = false;
    public Paint pressPaint;
    public int pressColor;

    //图标的显示
    public boolean hasPressImage = false;
    //按钮的文字是否有显示
    public boolean hasText = false;
    //是否有按压颜色显示
    public boolean hasPressColor;
    public Paint mTextPaint;

    public BdVideoPluginButton (Context content){
        super(content);
        mContext = content;
        init();
    }

    private void init(){
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        mRect = new Rect();
        pressPaint = new Paint();
        pressPaint.setAntiAlias(true);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
    }

    public void setFontSizeColor(float fontSize,int color){
        this.textColor = color;
        this.mFontSize = fontSize;
        // Applied straight to mTextPaint, which onDraw uses to draw the label.
        mTextPaint.setTextSize(mFontSize);
        mTextPaint.setColor(textColor);
    }

    public void setPressColor(int color){
        this.pressColor =  color;
        hasPressColor = true;
    }

    /**
     * 图片，无文字，无选中
     */
    public void setImageRes(int res){
        mImage = BitmapFactory.decodeResource(mContext.getResources(), res);
    }

    /**
     * 图片，无文字，有选中
     */
    public void setImagePressRes(int res){
        pressImage = BitmapFactory.decodeResource(mContext.getResources(), res);
        // Setting a pressed image is what turns on the selected-state swap in onDraw; without it,
        // selected has no visual effect.
        hasPressImage = true;
    }

    public boolean getSelect(){
        return selected;
    }

    public void setSelect(boolean select){
        selected = select;
        invalidate();
    }

    /**
     * 图片，文字，无选中
     */
    public void setImageText(int res, int textId){
        mImage = BitmapFactory.decodeResource(mContext.getResources(), res);
        mText = mContext.getResources().getString(textId);
        // hasText switches onDraw to the left-aligned layout with the icon followed by the label.
        hasText = true;
    }

    /**
     * 图片，文字，无选中
     */
    public void setImageText(int res, String text){
        mImage = BitmapFactory.decodeResource(mContext.getResources(), res);
        mText = text;
        hasText = true;
    }

    /**
     * Flips selected and requests a redraw so the normal or pressed bitmap swap becomes visible.
     */
    public void toggleSelect(){
        if(selected){
            selected = false;
        } else {
            selected = true;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mRect.set(0, 0, width, height);
        if(hasPressImage){
            if(selected){
                currentImage = pressImage;
            } else {
                currentImage = mImage;
            }
        } else {
            currentImage = mImage;
        }
        if(hasPressColor) {
            if(mIsPress) {
                pressPaint.setColor(pressColor);
                canvas.drawRect(mRect, pressPaint);
            }
        }
        // Layout positions use mImage's size even when the pressed image is drawn, so mImage must
        // be set before the view draws.
        int imgWidth = mImage.getWidth();

        int imgHeight = mImage.getHeight();
        if(hasText) {
            int offset = 0;
            if(currentImage != null) {
                int deltaX = InvokerUtils.L(7.0F);
                // The icon sits at a fixed left inset and is centred vertically: with height 60
                // and an icon 40 high, y is (60-40)>>1 = 10.
                canvas.drawBitmap(currentImage, deltaX, (height - imgHeight) >> 1, bitmapPaint);
                // offset adds up the inset and the icon width so the label starts after the icon;
                // with no icon, the label starts only at the second inset.
                offset += deltaX;
                offset += imgWidth;
            }
            if(!TextUtils.isEmpty(mText)){
                int deltaX = InvokerUtils.L(5.0F);
                offset += deltaX;
                // drawText takes a baseline rather than a top edge, so y is derived from the view
                // height and mTextPaint.
                int textStartY = (int)TextBaselineUtils.getBaseline(height, mTextPaint);
                canvas.drawText(mText, offset, textStartY, mTextPaint);
            }
        } else {
            if(currentImage != null) {
                // Centred on both axes: with width 100 and an icon 40 wide, x is (100-40)>>1 = 30.
                canvas.drawBitmap(currentImage, (width - imgWidth) >> 1, (height - imgHeight) >> 1, bitmapPaint);
            }
        }
    }
}
