/*
 * Shows text over ruled lines inside a scroll view. The outer view keeps text, colours and night
 * mode in its own fields. Its single InnerTextView child copies these in on every refresh and
 * draws rules under each line in onDraw. setUI places the rules by setting baseOffset, the gap
 * from the top padding to the first rule, plus the bottom padding. setVerticalScroll can then cap
 * the height at a chosen line, and getShowHeight reports that height.
 */
package com.baidu.wenku.bdreader.ui.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.widget.YueduText;
import com.baidu.wenku.bdreader.base.utils.ViewHelper;

public class BDReaderTextView extends ScrollView {
    public static enum TEXT_POSITION {
        CENTER, BOTTOM, TOP;
    }

    private InnerTextView innerTextView;

    private float baseOffset = 0;
    private int mPaddingBottom = 0;
    private boolean drawLastLine = true;
    private CharSequence mText = "";

    private int mTextColor = Color.parseColor("#422b1a");
    private int nightTextColor = Color.parseColor("#0d0805");
    private boolean mIsNightMode;

    private Paint mPaint;
    /**
     * Day mode draws three one-pixel rules stacked downward in these colours; night mode draws
     * two.
     */
    private int lightLineColor1 = Color.parseColor("#d9caad");
    private int lightLineColor2 = Color.parseColor("#ece1c9");
    private int lightLineColor3 = Color.parseColor("#f4edde");
    private int nightLineColor1 = Color.parseColor("#45423d");
    private int nightLineColor2 = Color.parseColor("#5c5951");
    private float lineSpacingMultiplier = 1.8f;
    private float mFontSize = 15;

    public BDReaderTextView(Context context) {
        super(context);
        init(context);

    }

    public BDReaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs after the field initialisers, so the child reads the default size and colours; a
     * ScrollView holds only one child.
     */
    private void init(Context context) {
        innerTextView = new InnerTextView(context);
        addView(innerTextView);
    }

    /**
     * Reads the inner view's current text size and line height. CENTER example: text size 30, line
     * height 54 and v 0 give baseOffset 30 + 12 = 42, and with padding 40 the bottom padding is 40
     * - (54 - 42) = 28.
     */
    public void setUI(TEXT_POSITION pos, float offset, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        float v;
        switch (pos) {
            case TOP:
                // TOP places the first rule one full line height below the converted offset and
                // keeps the bottom padding unchanged.
                v = ScreenUtils2.dip2pxforInt(getContext(), offset);
                baseOffset = v + innerTextView.getLineHeight();
                mPaddingBottom = (int) (paddingBottom);
                break;
            case CENTER:
                v = ScreenUtils2.dip2pxforInt(getContext(), offset);
                baseOffset = innerTextView.getTextSize() + (innerTextView.getLineHeight() - innerTextView.getTextSize()) / 2 + v;
                mPaddingBottom = (int) (paddingBottom - (innerTextView.getLineHeight() - baseOffset));
                break;
            case BOTTOM:
                // A zero offset becomes 2 dp. The shift grows as screen density falls below 4: v 6
                // at density 3 adds 6*2*1 = 12 px to the text size.
                if (offset == 0f) {
                    offset = 2f;
                }
                v = ScreenUtils2.dip2pxforInt(getContext(), offset);
                float actualDensity = getContext().getResources().getDisplayMetrics().density;
                float density = 4.0f;
                baseOffset = innerTextView.getTextSize() + v * 2 * (density - actualDensity);
                mPaddingBottom = (int) (paddingBottom - (innerTextView.getLineHeight() - baseOffset));
                break;
            default:
                baseOffset = innerTextView.getTextSize() + (innerTextView.getLineHeight() - innerTextView.getTextSize()) / 2 + offset;
        }
        // the last line is skipped when the bottom padding is smaller than 8dp
        drawLastLine = !(paddingBottom < ScreenUtils2.dip2pxforInt(getContext(), 8));

        innerTextView.setPadding(paddingLeft,paddingTop,paddingRight,mPaddingBottom);
    }

    private int contentHeight = 0;

    /**
     * Disabling only turns off the fading edge; the height set by an earlier call stays.
     */
    public void setVerticalScroll(boolean enable, final int lineIndex) {
        setVerticalFadingEdgeEnabled(enable);
        if (enable) {
            // Deferred through the message queue rather than run inline, so the line count is read
            // after this call returns; the view must already have layout params.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lineIndex < innerTextView.getLineCount()) {
                        contentHeight = (int) innerTextView.getShowHeight(lineIndex);
                    } else {
                        contentHeight = ScrollView.LayoutParams.WRAP_CONTENT;
                    }
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = contentHeight;
                    setLayoutParams(getLayoutParams());
                    scrollToTop();
                }
            }, 0);
        }
    }

    public int getShowHeight() {
        // Covers both the unset 0 and WRAP_CONTENT's negative value, falling back to the child's
        // measured height.
        if (contentHeight <= 0) {
            return innerTextView.getMeasuredHeight();
        }
        return contentHeight;
    }

    public int getShowWidth() {
        if (getLayoutParams() == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return getLayoutParams().width;
    }

    public void scrollToTop() {
        scrollTo(0, 0);
    }

    public void scrollToBottom() {
        // The scroll distance is content height minus viewport height, which puts the child's
        // bottom edge at the view's bottom.
        scrollTo(0, innerTextView.getHeight() - this.getHeight());
    }

    public InnerTextView getInnerTextView() {
        return innerTextView;
    }

    /**
     * Static, so one value is shared by all instances; each onDraw overwrites it with its own
     * width minus 2 before drawing.
     */
    private static int mLineWidth;

    public class InnerTextView extends YueduText {

        public InnerTextView(Context context) {
            super(context);
            init();
        }

        public InnerTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public InnerTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        /**
         * Reapplies spacing, size, colour and text and replaces the shared Paint, so each refresh
         * overwrites settings made directly on the child.
         */
        private void init() {
            setLineSpacing(0f, lineSpacingMultiplier);// 自动换行行间距
            setTextSize(mFontSize);
            if (mIsNightMode) {
                setTextColor(nightTextColor);
            } else {
                setTextColor(mTextColor);
            }
            setText(mText);
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
        }

        private void refresh() {
            init();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            mLineWidth = this.getWidth() - 2;
            int maxLineCount = this.getHeight() / this.getLineHeight();
            int actualLineCount = this.getLineCount();
            // Drawing at least as many rules as fit in the height also lines the empty area:
            // height 540 and line height 54 give 10 rules even for 3 lines of text.
            int lineCount = actualLineCount > maxLineCount ? actualLineCount : maxLineCount;
            Paint paint = mPaint;
            for (int i = 0; i < lineCount; i++) {
                if (!drawLastLine && i == lineCount - 1) {
                    return;
                }
                float y = this.getPaddingTop() + this.getLineHeight() * i + baseOffset;
                if (mIsNightMode) {
                    mPaint.setColor(nightLineColor1);
                    canvas.drawLine(2, y, mLineWidth, y, paint);
                    y += 1;
                    mPaint.setColor(nightLineColor2);
                    canvas.drawLine(2, y, mLineWidth, y, paint);
                } else {
                    mPaint.setColor(lightLineColor1);
                    canvas.drawLine(2, y, mLineWidth, y, paint);
                    y += 1;
                    mPaint.setColor(lightLineColor2);
                    canvas.drawLine(2, y, mLineWidth, y, paint);
                    y += 1;
                    mPaint.setColor(lightLineColor3);
                    canvas.drawLine(2, y, mLineWidth, y, paint);
                }
            }
        }

        /**
         * Returns the y of the rule under line lineIndex, counted from 1: top padding 10, line
         * height 54, baseOffset 42 and lineIndex 3 give 10 + 108 + 42 = 160.
         */
        public float getShowHeight(int lineIndex) {
            return this.getPaddingTop() + this.getLineHeight() * (lineIndex - 1) + baseOffset;
        }

        public void setSize(int width, int height) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            this.setLayoutParams(params);
        }
    }

    public void setText(CharSequence text) {
        mText = text;
        innerTextView.refresh();
    }

    /**
     * Changes only the day colour; in night mode the new colour shows only after switching back to
     * day.
     */
    public void setTextColor(int color) {
        mTextColor = color;
        innerTextView.refresh();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        innerTextView.setOnClickListener(l);
    }

    public void setPosition(float x, float y) {
        ViewHelper.setX(this, x);
        ViewHelper.setY(this, y);
    }

    public void setSize(int width, int height) {
        innerTextView.setSize(width, height);
    }

    public void refresh(boolean isNightMode) {
        mIsNightMode = isNightMode;
        innerTextView.refresh();
    }
}
