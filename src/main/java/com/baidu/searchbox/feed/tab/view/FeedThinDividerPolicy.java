/*
 * Hides the bottom divider built into each feed template and supplies one shared thin divider in
 * its place, drawn as a single color drawable. The drawable is inset from the item's edges by at
 * least a minimum horizontal padding. Its bounds are overwritten on each request. A night-mode
 * change rebuilds it so the color resource is resolved again.
 */
package com.baidu.searchbox.feed.tab.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.core.R;

public enum FeedThinDividerPolicy implements FeedTemplate.DividerProvider {
    self;

    /**
     * Read once, when the single constant is first initialized. Later resource changes are not
     * picked up.
     */
    private int mMinPaddingH =
            FeedAppContext.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.feed_template_new_m1);
    /**
     * Used as the divider's thickness, which getDividerWidth reports.
     */
    private int mDividerHeight =
            FeedAppContext.getAppContext().getResources()
                    .getDimensionPixelSize(R.dimen.feed_template_new_h1);
    /**
     * One drawable is shared by every item, so each call to getDividerDrawable moves the bounds
     * that the previous call set.
     */
    private ColorDrawable mDividerColor =
            new ColorDrawable(ContextCompat.getColor(FeedAppContext.getAppContext(),
                    R.color.feed_divider_color_cu));

    @Override
    public void handleDivider(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, View itemView, int viewHolderPosition) {
        ((FeedTemplate) itemView).hideBottomDivider(true);
    }

    @Override
    public int getDividerWidth() {
        return mDividerHeight;
    }

    @Override
    public Drawable getDividerDrawable(View divider, int dividerTop, int dividerBottom, int parentLeft, int parentRight) {
        // The divider view must carry MarginLayoutParams, or this cast fails.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
        // Margin plus padding, raised to the minimum: with leftMargin 8 and paddingLeft 4 against
        // a minimum of 30, the inset is 30.
        int paddingLeft = Math.max(marginParams.leftMargin + divider.getPaddingLeft(), mMinPaddingH);
        int paddingRight = Math.max(marginParams.rightMargin + divider.getPaddingRight(), mMinPaddingH);
        // Horizontal bounds come from the divider view's own left and right edges, not from the
        // parent edges passed in.
        mDividerColor.setBounds(divider.getLeft() + paddingLeft, dividerTop, divider.getRight() - paddingRight, dividerBottom);
        return mDividerColor;
    }

    @Override
    public void onFeedNightModeChanged(boolean isNightMode) {
        // A fresh drawable re-reads the color under the current mode. Drawables returned earlier
        // keep the old color.
        mDividerColor =
                new ColorDrawable(ContextCompat.getColor(FeedAppContext.getAppContext(),
                        R.color.feed_divider_color_cu));
    }

    @Override
    public boolean shouldDividerShow(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, View itemView, int viewHolderPosition) {
        // A divider is requested for every item, whatever its position.
        return true;
    }
}
