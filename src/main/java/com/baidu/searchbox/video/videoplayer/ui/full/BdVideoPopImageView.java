/*
 * Draws a fixed-size pop-up tip. A background drawable is stretched over the whole view, and on
 * top of it goes either an icon near the top or a title near the top, followed in both cases by a
 * message placed below the centre. onMeasure ignores the parent's measure specs and reports mWidth
 * by mHeight, so setWidth and setHeight decide the size. One white, centre-aligned Paint draws all
 * text, and its text size is reset before each string. Only setMsg(String) also requests a redraw;
 * the other setters just store values.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.videoplayer.R;

/**
 * 视频播放窗口中部弹出提示框
 */
public class BdVideoPopImageView extends View {

    public Paint mPaint;
    public Rect mRect;
    public Drawable mBg;
    public Bitmap mIcon;
    public Context mContext;

    public static final int UI_TEXT_FONT_SIZE = InvokerUtils.N(12.0F);
    public static final int UI_TEXT_TITLE_FONT_SIZE = InvokerUtils.L(30.0F);
    public static final int UI_IMAGE_TOP_MARGIN = InvokerUtils.N(16.0F);
    /**
     * Vertical offset of the message baseline below the view's centre, built on top of the image
     * top margin.
     */
    public static final int UI_MSG_TOP_OFFSET = UI_IMAGE_TOP_MARGIN + InvokerUtils.N(9.0F);
    public static final int UI_DEFAULT_WIDTH = InvokerUtils.o(90.0F);
    public static final int UI_DEFAULT_HEIGHT = InvokerUtils.o(90.0F);
    /**
     * These sizes are what onMeasure reports; the setters do not request layout, so set them
     * before the view is laid out.
     */
    public int mWidth= UI_DEFAULT_WIDTH;
    public int mHeight=UI_DEFAULT_HEIGHT;
    /**
     * Empty-string defaults let onDraw pass the title and message to drawText before any setter
     * runs.
     */
    public String mTextTitle = "";
    public String mMsg = "";
    public int mTitleFontSize = UI_TEXT_TITLE_FONT_SIZE;
    public int mMsgFontSize = UI_TEXT_FONT_SIZE;

    public BdVideoPopImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setWidth(int width){
        mWidth = width;
    }

    public void setHeight(int height){
        mHeight = height;
    }

    public void setIcon(int iconRes){
        mIcon = BitmapFactory.decodeResource(mContext.getResources(),iconRes);
    }

    public void setTitleFontSize(int fontSize){
        this.mTitleFontSize = fontSize;
    }

    public void setMsgFontSize(int fontSize){
        this.mMsgFontSize = fontSize;
    }

    public void setBackground(int res){
        mBg = mContext.getResources().getDrawable(res);
    }

    public void setTitle(String title){
        this.mTextTitle = title;
    }

    public void setMsg(String msg){
        this.mMsg = msg;
        invalidate();
    }
    public void setMsg(int res){
        this.mMsg = mContext.getResources().getString(res);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(UI_TEXT_FONT_SIZE);
        mPaint.setColor(Color.WHITE);
        // With centre alignment, the x passed to drawText is the horizontal middle of the text, so
        // width>>1 centres each line.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mRect = new Rect();
        // A default background is loaded here, and setBackground replaces it.
        mBg = mContext.getResources().getDrawable(R.drawable.play_pop_bg);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so the view takes mWidth by mHeight whatever the parent
        // allows.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The background is stretched over the full measured size.
        if (mBg != null) {
            mRect.set(0, 0, width, height);
            mBg.setBounds(mRect);
            mBg.draw(canvas);
        }
        if(mIcon != null) {
            int iconWidth = mIcon.getWidth();

            // Horizontally centred: with width 180 and an icon 60 wide, x is (180-60)/2 = 60.
            int iconX = (width - iconWidth) / 2;
            int iconY = UI_IMAGE_TOP_MARGIN;
            canvas.drawBitmap(mIcon, iconX, iconY, mPaint);

            int msgX = width >> 1;
            // The message baseline sits UI_MSG_TOP_OFFSET below the centre; a height of 180 gives
            // 90 plus that offset.
            int msgY = height / 2 + UI_MSG_TOP_OFFSET;
            // The size is reset for each string because the title and the message share mPaint.
            mPaint.setTextSize(mMsgFontSize);
            canvas.drawText(mMsg, msgX, msgY, mPaint);
        } else {
            int textX = width >> 1;
            // Without an icon, the title baseline sits at twice the image top margin, taking the
            // icon's place.
            int textY = UI_IMAGE_TOP_MARGIN * 2;

            mPaint.setTextSize(mTitleFontSize);
            canvas.drawText(mTextTitle,textX,textY,mPaint);

            int msgX = width >> 1;
            int msgY = height / 2 + UI_MSG_TOP_OFFSET;
            mPaint.setTextSize(mMsgFontSize);
            canvas.drawText(mMsg, msgX, msgY, mPaint);
        }
    }
}
