package com.baidu.wenku.uniformcomponent.ui.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.controller.DrawController;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;

/**
 * A row of labelled pills, one per page of a ViewPager, with the current page's pill selected.
 * Tapping a pill reports its position to the click listener.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    public IndicatorData data = new IndicatorData();
    public DrawController drawController = new DrawController(data);
    public ViewPager viewPager;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        data.setRadius(dp(12));
        data.setExtraWidth(dp(36));
        data.setPadding(dp(8));
        data.setStrokeWidth(dp(1));
        data.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        data.setLabelPrefix(" 答案");
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Follows the pager's pages and current page; null detaches it and shows no items.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        int count = 0;
        int selected = 0;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            PagerAdapter adapter = pager.getAdapter();
            count = adapter == null ? 0 : adapter.getCount();
            selected = pager.getCurrentItem();
        }
        data.setCount(count);
        setSelection(selected);
        requestLayout();
    }

    public void setClickListener(DrawController.ClickListener listener) {
        drawController.setClickListener(listener);
    }

    public void setDrawCustomTitleInterface(DrawController.ICustomTitleAction customTitleAction) {
        data.setLabelProvider(customTitleAction);
        invalidate();
    }

    private void setSelection(int position) {
        data.setPrevSelectedPosition(data.getSelectedPosition());
        data.setSelectedPosition(position);
        data.setSelectingPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = data.getCount();
        int itemSize = data.getRadius() * 2 + data.getStrokeWidth() * 2;
        int along = count == 0 ? 0 : count * (itemSize + data.getExtraWidth()) + (count - 1) * data.getPadding();
        int width = along + getPaddingLeft() + getPaddingRight();
        int height = itemSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        drawController.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MotionEvent local = MotionEvent.obtain(event);
        local.offsetLocation(-getPaddingLeft(), -getPaddingTop());
        drawController.touch(local);
        local.recycle();
        return true;
    }
}
