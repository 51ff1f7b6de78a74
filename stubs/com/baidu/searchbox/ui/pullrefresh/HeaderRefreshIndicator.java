// Stands in for the host UI library's refresh-result tip (com.baidu.searchbox.ui.pullrefresh): a
// rounded strip with one line of text that grows in as the tip slides down.
package com.baidu.searchbox.ui.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class HeaderRefreshIndicator extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final boolean mIsHomePage;
    private String mText = "";
    private float mPercent;

    public HeaderRefreshIndicator(Context context, boolean isHomePage) {
        super(context);
        mIsHomePage = isHomePage;
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        resetTheme();
    }

    public void initIfNeed() {
    }

    public void resetTheme() {
        mBgPaint.setColor(Color.rgb(0xE8, 0xF1, 0xFD));
        mTextPaint.setColor(Color.rgb(0x33, 0x88, 0xFF));
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /** The width the text takes. */
    public int getDrawWidth() {
        return (int) Math.ceil(mTextPaint.measureText(mText));
    }

    public void setAnimationPercent(float percent) {
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void startAnim() {
        mPercent = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float grow = w * (1f - mPercent) / 2f;
        mRect.set(grow, 0, w - grow, h);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mBgPaint);
        if (mPercent > 0.5f) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(mText, w / 2, h / 2 - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }
}
