/*
 * Draws a selection bar under a row of tab views and slides it between tabs as a pager scrolls.
 * The owner reports page position and offset through onViewPagerPageChanged, which triggers a
 * redraw. onDraw then paints either a colored bar sized to the selected tab's text view or, once
 * setCustomIndicator is called, a bitmap, beneath the children. Bar height, inset, radius, colors
 * and bottom gap come from the tab config, which falls back to a default on the first draw if none
 * was set.
 */
package com.baidu.searchbox.feed.tab;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.feed.tab.config.DefaultSlidingTabConfig;
import com.baidu.searchbox.feed.tab.config.ISlidingTabConfig;

public class SlidingTabStrip extends LinearLayout {

    /**
     * Only passed to the config when asking for each tab's indicator color; not otherwise read
     * here.
     */
    public FeedNavigationAdapter mAdapter;

    public ISlidingTabConfig mTabConfig;

    /**
     * Colors of the current and the next tab; the painted color is blended between them by the
     * page offset.
     */
    public int mSelectedColor;
    public int mNextColor;
    /**
     * Index of the tab the pager is leaving; drawing clamps it to the last child when it runs past
     * the child count.
     */
    public int mSelectedPosition;
    /**
     * Fraction of the way toward the next tab; 0 means the bar rests exactly under
     * mSelectedPosition.
     */
    public float mPositionOffset;
    public int mIndicatorHeight;

    /**
     * Id looked up inside each tab; when a different view with it is found, the bar spans that
     * view instead of the whole tab.
     */
    public int mTextViewId;
    public int mIndicatorInset;
    /** 使用圆角矩形绘制Indicator */
    public int mIndicatorRadius;

    /** 自定义导航栏底部Indicator, 默认是圆角矩形 */
    public CustomIndicator mCustomIndicator;

    /**
     * Reused for every rounded draw so drawing allocates no new rect.
     */
    public RectF mRectF = new RectF();
    public Paint mPaint;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip( Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets the indicator be painted.
        setWillNotDraw(false);
        mPaint = new Paint();
    }

    public void setAdapter(FeedNavigationAdapter adapter) {
        mAdapter = adapter;
    }

    public void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    public void setTextViewId(int id) {
        mTextViewId = id;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Created lazily so a strip drawn before setSlidingTabConfig still has sizes and colors.
        if (mTabConfig == null) {//设置默认值
            mTabConfig = new DefaultSlidingTabConfig();
            initConfig();
        }

        if (mCustomIndicator != null) {
            drawCustomIndicator(canvas);
        } else {
            drawIndicator(canvas);
        }

        // Called after the indicator, so the children, drawn later in dispatchDraw, paint over it.
        super.onDraw(canvas);
    }

    private int blendColor(float ratio) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // Interpolates each ARGB channel; ratio 0 gives the current tab's color and 1 the next
        // tab's.
        return (int) evaluator.evaluate(ratio, mSelectedColor, mNextColor);
    }

    private void drawIndicator(Canvas canvas){
        final int height = getHeight();

        final int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }

        // 防止数组越界
        if (mSelectedPosition >= childCount) {
            // The clamped index is written back to the field, so later draws use it too.
            mSelectedPosition = childCount - 1;
        }

        // 当前选中的子view
        View selectedTitle = getChildAt(mSelectedPosition);
        int left = selectedTitle.getLeft();
        int right = selectedTitle.getRight();

        View selectedChild = selectedTitle.findViewById(mTextViewId);// 得到文本的view
        if (selectedChild != null && selectedChild != selectedTitle) {
            // The text view's bounds are relative to the tab, so they are shifted by the tab's
            // left; right is set first because it needs the unshifted left.
            right = left + selectedChild.getRight();
            left += selectedChild.getLeft();
        }
        left += mIndicatorInset;//又加上空隙的
        right -= mIndicatorInset;

        // 计算单个tab对象的左切点和右切点
        mSelectedColor = mTabConfig.getIndicatorColor(mAdapter, mSelectedPosition);
        if (mPositionOffset > 0.0f && mSelectedPosition < getChildCount() - 1) {
            // 下一个tab
            selectedTitle = getChildAt(mSelectedPosition + 1);
            int nextLeft = selectedTitle.getLeft();
            int nextRight = selectedTitle.getRight();

            selectedChild = selectedTitle.findViewById(mTextViewId);
            if (selectedChild != null && selectedChild != selectedTitle) {
                nextRight = nextLeft + selectedChild.getRight();
                nextLeft += selectedChild.getLeft();
            }

            // 计算单个tab对象的左右切点的位置
            mNextColor =  mTabConfig.getIndicatorColor(mAdapter, mSelectedPosition + 1);
            nextLeft += mIndicatorInset;
            nextRight -= mIndicatorInset;

            // 根据偏移百分比计算左切点和右切点
            left += (int)((nextLeft - left) * (float)Math.pow(mPositionOffset, 2.3f));
            right += (int)((nextRight - right) * (1 - (float)Math.pow(1 - mPositionOffset, 2.3f)));
        }

        mPaint.setColor(blendColor(mPositionOffset));
        // The gap between the bar and the strip's bottom comes from the config. The bar spans
        // from height - mIndicatorHeight - gap down to height - gap.
        float marginBottom = mTabConfig.getIndicatorMarginBottom();
        // A positive radius gives rounded corners; zero or less draws a plain rectangle.
        if (mIndicatorRadius > 0) { //圆角矩形
            this.mRectF.set(left, (height - mIndicatorHeight - marginBottom), right, (height - marginBottom));
            canvas.drawRoundRect(mRectF, mIndicatorRadius, mIndicatorRadius, mPaint);
        } else {
            canvas.drawRect(left, (height - mIndicatorHeight - marginBottom), right, (height - marginBottom), mPaint);
        }
    }

    private void drawCustomIndicator(Canvas canvas) {
        final int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }

        // 防止数组越界
        if (mSelectedPosition >= childCount) {
            mSelectedPosition = childCount - 1;
        }

        // 当前选中的子view
        View selectedTitle = getChildAt(mSelectedPosition);
        int left = selectedTitle.getLeft();
        // Centers the bitmap in the tab: a tab 120 wide at left 0 with an indicator 40 wide gives
        // left = 0 + (120-40)/2 = 40.
        left += (selectedTitle.getMeasuredWidth() - mCustomIndicator.width) / 2;
        int diff;
        if (mPositionOffset > 0.0f && mSelectedPosition < getChildCount() - 1) {
            selectedTitle = getChildAt(mSelectedPosition + 1);
            int nextLeft = selectedTitle.getLeft();
            nextLeft += (selectedTitle.getMeasuredWidth() - mCustomIndicator.width) / 2;

            diff = nextLeft - left;
            // Only the left edge eases, on the same curve as the bar's left edge, and the width
            // stays fixed so the bitmap slides without stretching.
            left += (int) (diff * (float)Math.pow(mPositionOffset, 2.3f));
        }
        mCustomIndicator.rect.left = left;
        mCustomIndicator.rect.top = mCustomIndicator.mTop;
        mCustomIndicator.rect.right = mCustomIndicator.rect.left + mCustomIndicator.width;
        mCustomIndicator.rect.bottom = mCustomIndicator.rect.top + mCustomIndicator.height;
        // With a null source rect the whole bitmap is scaled into rect; its top is the fixed mTop,
        // not derived from the strip's height.
        canvas.drawBitmap(mCustomIndicator.mBitmap, null, mCustomIndicator.rect, null);
    }

    /**
     * 设置配置
     *
     * @param mConfig 配置
     */
    public void setSlidingTabConfig(ISlidingTabConfig mConfig) {
        this.mTabConfig = mConfig;
        // Values are copied once here, so sizes from the config are only refreshed by calling this
        // again.
        initConfig();
    }

    private void initConfig() {
        mIndicatorHeight = mTabConfig.getTabIndicatorHeight();
        mIndicatorInset = mTabConfig.getIndicatorInset();
        mIndicatorRadius = mTabConfig.getIndicatorRadius();
    }

    /**
     * 设置导航栏底部Indicator
     * @param mIndicator 自定义的indicator
     */
    public void setCustomIndicator(CustomIndicator mIndicator) {
        // Enables onDraw again in case it was turned off after construction.
        setWillNotDraw(false);
        mCustomIndicator = mIndicator;
    }

    /**
     * 自定义导航栏底部Indicator, 可替换textview下的rect默认的中短线段
     */
    public static class CustomIndicator {
        public Bitmap mBitmap;
        public int width;
        public int height;
        public int mTop;
        /**
         * Rewritten on every draw from the eased left, mTop, width and height.
         */
        public Rect rect;

        public CustomIndicator(Bitmap bitmap, int indicatorWidth, int indicatorHeight, int top) {
            mBitmap = bitmap;
            width = indicatorWidth;
            height = indicatorHeight;
            mTop = top;
            rect = new Rect();
        }
    }
}
