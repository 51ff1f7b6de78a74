package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 气泡提示：一段文字，加一个居中的三角箭头。type 为 1 时箭头在文字上方朝上，其余在下方朝下。
 */
public class CenterTriangleBackgroundView extends LinearLayout {

    public static final int TYPE_ARROW_TOP = 1;

    private static final int BUBBLE_COLOR = 0xE6000000;

    private final TriangleView mArrowView;
    private final TextView mGuideText;

    public CenterTriangleBackgroundView(Context context, int type) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        boolean arrowTop = type == TYPE_ARROW_TOP;

        mArrowView = new TriangleView(context, arrowTop);
        mGuideText = new TextView(context);
        mGuideText.setTextColor(Color.WHITE);
        mGuideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padH = dp(12);
        int padV = dp(8);
        mGuideText.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BUBBLE_COLOR);
        background.setCornerRadius(dp(6));
        mGuideText.setBackground(background);

        LayoutParams arrowParams = new LayoutParams(dp(12), dp(6));
        if (arrowTop) {
            addView(mArrowView, arrowParams);
            addView(mGuideText);
        } else {
            addView(mGuideText);
            addView(mArrowView, arrowParams);
        }
    }

    public void setGuideText(String text) {
        mGuideText.setText(text);
    }

    public void setGuideTextColor(int color) {
        mGuideText.setTextColor(color);
    }

    public void setGuideTextSize(float sizeSp) {
        mGuideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setTextBackground(int resId) {
        mGuideText.setBackgroundResource(resId);
    }

    public void setArrowVisibility(int visibility) {
        mArrowView.setVisibility(visibility);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 居中的三角箭头，颜色与气泡相同
     */
    private static class TriangleView extends View {
        private final boolean mPointUp;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        TriangleView(Context context, boolean pointUp) {
            super(context);
            mPointUp = pointUp;
            mPaint.setColor(BUBBLE_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            mPath.reset();
            if (mPointUp) {
                mPath.moveTo(w / 2f, 0);
                mPath.lineTo(w, h);
                mPath.lineTo(0, h);
            } else {
                mPath.moveTo(0, 0);
                mPath.lineTo(w, 0);
                mPath.lineTo(w / 2f, h);
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
