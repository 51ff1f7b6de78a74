/*
 * Draws a circular progress indicator sized from the view width. It draws a full ring in
 * cricleColor, then an arc covering progress/max, and in stroke style also a centred percentage.
 * Of the setters, only setProgress calls postInvalidate, so other changes appear at the next
 * redraw. The progress and max accessors are synchronized, and setProgress keeps the progress
 * within 0..max.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View {

    /**
     * 画笔对象
     */
    private Paint paint = new Paint();

    /**
     * 圆环的颜色
     */
    private int cricleColor = Color.RED;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor = Color.GREEN;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor = Color.GREEN;

    /**
     * 中间进度百分比的字符串的字号
     */
    private float textSize = 15;

    /**
     * 圆环的宽度
     */
    private float roundWidth = 5;

    /**
     * 最大进度
     */
    private int max = 100;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 是否显示中间的百分比进度字符串
     */
    private boolean textIsDisplayable = true;

    /**
     * 进度的风格，实心或者空心
     */
    private int style = STROKE_STYLE;

    /**
     * In STROKE_STYLE the arc is drawn as a ring starting at the top, and the percentage text is
     * allowed. FILL_STYLE draws a filled pie starting at the right and never draws the text.
     */
    public static final int STROKE_STYLE = 0;

    public static final int FILL_STYLE = 1;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // The radius is pulled in by half the stroke width so the stroke stays inside the view.
        // For example, a width of 100 with a roundWidth of 10 gives a centre of 50 and a radius of
        // 45. The y centre also uses the width.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(cricleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
        int percent = (int) (((float) progress / (float) getMax()) * 100);  //中间的进度
        float textWidth = paint.measureText(percent + "%");   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        // A percentage of 0 hides the text, so an empty ring never shows "0%".
        if (textIsDisplayable && percent != 0 && style == STROKE_STYLE) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
        }

        /**
         * 画圆弧 ，画圆环的进度
         */
        //设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(cricleProgressColor); //设置进度的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        int sweepMax = getMax();
        switch (style) {
        case STROKE_STYLE:
            paint.setStyle(Paint.Style.STROKE);
            // The sweep is computed in integer math as 360 * progress / max. For example, a
            // progress of 25 with a max of 100 gives a 90 degree arc, and a max of 0 gives no arc.
            canvas.drawArc(oval, 270, sweepMax == 0 ? 0 : 360 * progress / sweepMax, false, paint);  //根据进度画圆弧
            break;
        case FILL_STYLE:
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (progress != 0) {
                canvas.drawArc(oval, 0, sweepMax == 0 ? 0 : 360 * progress / sweepMax, true, paint);  //根据进度画圆弧
            }
            break;
        default:
            break;
        }

    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    /**
     * A negative max throws. A max of 0 is accepted and makes onDraw draw no arc.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        // A negative progress throws, and a value above max is clamped to max. postInvalidate lets
        // this be called from a non-UI thread.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}
