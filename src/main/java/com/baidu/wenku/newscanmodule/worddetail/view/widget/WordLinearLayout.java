/*
 * Shows EntBin entries as one row of WordItem chips that never wraps. add() appends a chip and
 * makes this layout its click listener, so onClick passes the tapped chip's EntBin on to the
 * OnItemClickListener. onMeasure measures each visible child at its natural width and stops at the
 * first one that would overflow, setting isFull. It also collects the entities of the chips that
 * fit in selectBean and stores centerOffset, which onLayout adds to the starting x when centered
 * is set. isFull stays true until clean() resets the state.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.newscanmodule.bean.EntBinList.EntBin;
import com.baidu.wenku.newscanmodule.main.wordmatch.ScanCacheManager;

import java.util.ArrayList;
import java.util.List;

public class WordLinearLayout extends ViewGroup implements View.OnClickListener {
    /**
     * Measure or layout clears this when a child does not fit; add() sets it back to true while
     * isFull stays set, and nothing else in this class reads it.
     */
    public boolean canAddMore;
    public boolean centered;
    /**
     * This is half of the unused row width, recomputed on every measure; onLayout applies it only
     * when centered is true.
     */
    public int centerOffset;
    public int horizontalSpacing;
    public boolean isFull;
    public OnItemClickListener itemClickListener;
    /**
     * Holds the entities of chips that fitted in some measure pass; onMeasure fills it, not add(),
     * and entries leave it only through delete() or clean().
     */
    public List<EntBin> selectBean;
    /**
     * This is added below the tallest child to give the row height; there is only one row, so it
     * never separates rows.
     */
    public int verticalSpacing;

    public interface OnItemClickListener {
        void onItemClick(EntBin entBin);
    }

    // Lays the children out in a single row, stopping once a child no longer fits.
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cut-off here compares against the full width r - l, padding included, while
        // onMeasure compares against the width minus both paddings.
        int childCount = getChildCount();
        int width = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (this.centered) {
            paddingLeft += this.centerOffset;
        }
        boolean firstChild = true;
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt = getChildAt(i5);
            if (childAt.getVisibility() != View.GONE) {
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();
                int right = paddingLeft + measuredWidth;
                if (right > width) {
                    this.isFull = true;
                    this.canAddMore = false;
                    return;
                }
                if (firstChild) {
                    firstChild = false;
                }
                childAt.layout(paddingLeft, paddingTop, right, measuredHeight + paddingTop);
                paddingLeft += measuredWidth + this.horizontalSpacing;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The cast holds for chips created by add(), which are the only views this method
        // registers as a listener on.
        EntBin entBin = ((WordItem) view).entity;
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(entBin);
        }
    }

    /**
     * All three constructors set the same initial state that clean() restores; both spacings stay
     * 0 until their setters are called.
     */
    public WordLinearLayout(Context context) {
        super(context);
        this.selectBean = new ArrayList();
        this.isFull = false;
        this.canAddMore = true;
        this.centerOffset = 0;
        this.centered = false;
    }

    public WordLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.selectBean = new ArrayList();
        this.isFull = false;
        this.canAddMore = true;
        this.centerOffset = 0;
        this.centered = false;
    }

    public WordLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.selectBean = new ArrayList();
        this.isFull = false;
        this.canAddMore = true;
        this.centerOffset = 0;
        this.centered = false;
    }

    public void setHorizontalSpacing(int i) {
        this.horizontalSpacing = i;
    }

    public void setVerticalSpacing(int i) {
        this.verticalSpacing = i;
    }

    public void isCenter(boolean z) {
        this.centered = z;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * This checks selectBean, not the child views, so it stays true after add() until a measure
     * pass has recorded at least one chip that fits.
     */
    public boolean isEmpty() {
        return this.selectBean.size() == 0;
    }

    // Measures a single row; items that fit are recorded in selectBean.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft;
        int paddingRight = getPaddingRight();
        int paddingLeft2 = getPaddingLeft() + paddingRight;
        int paddingBottom = getPaddingBottom();
        // This is the row width inside the padding, and it is also the width this view reports,
        // with padding excluded.
        int size = View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft2;
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec) - (getPaddingTop() + paddingBottom);
        int childCount = getChildCount();
        int i3 = 0;
        int paddingLeft3 = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int i4 = 0;
        int i5 = 0;
        for (int i6 = 0; i6 < childCount; i6++) {
            View childAt = getChildAt(i6);
            if (childAt.getVisibility() != View.GONE) {
                i3++;
                // Both specs are UNSPECIFIED, so each child reports its natural size and
                // never wraps.
                childAt.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int measuredWidth = childAt.getMeasuredWidth();
                // The row height is the tallest child plus verticalSpacing; a child that overflows
                // still counts, because the max is taken before the width check.
                i5 = Math.max(i5, childAt.getMeasuredHeight() + this.verticalSpacing);
                int i7 = paddingLeft3 + measuredWidth;
                // Example: a width spec of 300 with padding 10 on each side gives size 280; with
                // 100-wide chips and spacing 10, the third chip starts at 230 and ends at 330 >
                // 280, so only two fit.
                if (i7 > size) {
                    this.isFull = true;
                    this.canAddMore = false;
                    break;
                }
                if (childAt instanceof WordItem) {
                    ScanCacheManager scanCacheManager = ScanCacheManager.getInstance();
                    List<EntBin> list = this.selectBean;
                    WordItem wordItem = (WordItem) childAt;
                    // An entity joins the list only when ScanCacheManager.containsBin reports it
                    // absent, so repeated measure passes do not add it twice.
                    if (!scanCacheManager.containsBin(list, wordItem.entity)) {
                        this.selectBean.add(wordItem.entity);
                    }
                }
                int i8 = i7 + this.horizontalSpacing;
                i4 += measuredWidth + this.horizontalSpacing;
                paddingLeft3 = i8;
            }
        }
        // i4 counts a spacing after every chip that fits, so the trailing one is removed; in the
        // example, 220 - 10 = 210 is the width used.
        if (i3 > 0) {
            paddingLeft = i4 - this.horizontalSpacing;
        } else {
            paddingLeft = i4;
        }
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // UNSPECIFIED uses top padding plus row height, AT_MOST caps that at
        // the available height, and EXACTLY keeps the given size.
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            size2 = paddingTop + i5;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            int i9 = paddingTop + i5;
            if (i9 < size2) {
                size2 = i9;
            }
        }
        // In the example, centerOffset = (280 - 210) / 2 = 35.
        this.centerOffset = (size - paddingLeft) / 2;
        setMeasuredDimension(size, size2);
    }

    /**
     * Once isFull is set, nothing is added and the call only sets canAddMore back to true;
     * otherwise the chip is appended at wrap-content size with z as its initial checked state.
     */
    public void add(EntBin entBin, boolean z) {
        if (this.isFull) {
            if (!this.canAddMore) {
                this.canAddMore = true;
            }
        } else {
            WordItem wordItem = new WordItem(getContext(), z, entBin);
            wordItem.setOnClickListener(this);
            wordItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
            addView(wordItem, -1);
        }
    }

    /**
     * Checks every chip whose entName equals the given entity's and unchecks the rest, so passing
     * null unchecks all; every child must be a WordItem with a non-null entity.
     */
    public void selectItem(EntBin entBin) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            WordItem wordItem = (WordItem) getChildAt(i);
            if (entBin != null && wordItem.entity.entName.equals(entBin.entName)) {
                wordItem.setIsCheck(true);
            } else {
                wordItem.setIsCheck(false);
            }
        }
        invalidate();
    }

    /**
     * Views match by reference, selectBean by equals.
     */
    public void delete(EntBin entBin) {
        // Only the first matching view is removed, and isFull is left unchanged, so add() stays
        // blocked until clean().
        int childCount = getChildCount();
        int i = 0;
        while (true) {
            if (i >= childCount) {
                break;
            } else if (((WordItem) getChildAt(i)).entity == entBin) {
                removeViewAt(i);
                break;
            } else {
                i++;
            }
        }
        if (this.selectBean != null) {
            this.selectBean.remove(entBin);
        }
    }

    /**
     * Restores the constructor state and removes every chip; this is the only way to let add()
     * append again after the row has filled.
     */
    public void clean() {
        if (this.selectBean != null) {
            this.selectBean.clear();
        }
        this.isFull = false;
        this.canAddMore = true;
        this.centerOffset = 0;
        removeAllViews();
    }

    public boolean getIsFull() {
        return this.isFull;
    }
}
