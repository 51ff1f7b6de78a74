/*
 * Reserves and paints a bottom divider under rows of a feed RecyclerView that uses a
 * LinearLayoutManager. getItemOffsets and onDraw follow the same decision order. The shared policy
 * from DefaultFeedDivider is asked first. Only when it declines, and the row is a FeedTemplate
 * whose own policy is a FeedThinDividerPolicy, is that thin policy asked instead. Offsets open a
 * gap below the row as tall as the divider width, and drawDivider paints the chosen policy's
 * drawable into that gap. Every method first offers the call to the static $ic interceptor and
 * runs its own body only when $ic is null or returns null.
 */
package com.baidu.searchbox.feed.tab.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.tab.interaction.FeedInteraction;
import com.baidu.searchbox.feed.template.DefaultFeedDivider;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedItemDecoration extends RecyclerView.ItemDecoration {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Passed to every shouldDividerShow call cast to RecyclerView.Adapter, so the object given
     * here must also be a RecyclerView.Adapter or those calls throw ClassCastException.
     */
    public FeedInteraction adapter;

    public FeedItemDecoration(FeedInteraction adapter) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initContext.initArgs = initArgs;
            initArgs[0] = adapter;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // When the interceptor sets bit 1 of the flag, the patched body replaces this
            // constructor and the assignment below is skipped.
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.adapter = adapter;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048576, this, outRect, view, parent, state) == null) {
            // The base call sets outRect to all zeros, so a row that no policy accepts keeps no
            // extra space.
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildLayoutPosition(view);
            // A view with no layout position, such as one being removed, gets no divider space.
            if (position == -1) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                FeedTemplate.DividerPolicy dividerPolicy = DefaultFeedDivider.getFeedDividerPolicy();
                if (dividerPolicy.shouldDividerShow((RecyclerView.Adapter) this.adapter, layoutManager, view, position)) {
                    // Only the bottom edge is inset: a divider width of 10 gives outRect (0, 0, 0,
                    // 10), leaving 10 px below the row.
                    outRect.set(0, 0, 0, dividerPolicy.getDividerWidth());
                } else if (view instanceof FeedTemplate) {
                    FeedTemplate.DividerPolicy templatePolicy = ((FeedTemplate) view).getFeedDividerPolicy();
                    // Template policies of any other type are ignored here and in onDraw, so those
                    // rows get neither space nor a drawn divider.
                    if (templatePolicy instanceof FeedThinDividerPolicy) {
                        if (templatePolicy.shouldDividerShow((RecyclerView.Adapter) this.adapter, layoutManager, view, position)) {
                            outRect.set(0, 0, 0, templatePolicy.getDividerWidth());
                        }
                    }
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048577, this, canvas, parent, state) == null) {
            int childCount = parent.getChildCount();
            // Dividers span the parent's width inside its padding: width 1080 with 24 px padding
            // on each side gives left 24 and right 1056.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(child);
                if (child != null) {
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        FeedTemplate.DividerPolicy dividerPolicy = DefaultFeedDivider.getFeedDividerPolicy();
                        // Uses the same policy order as getItemOffsets so each divider is drawn
                        // exactly in the gap that was reserved for it.
                        if (dividerPolicy.shouldDividerShow((RecyclerView.Adapter) this.adapter, layoutManager, child, position)) {
                            drawDivider(dividerPolicy, canvas, child, left, right);
                        } else if (child instanceof FeedTemplate) {
                            FeedTemplate.DividerPolicy templatePolicy = ((FeedTemplate) child).getFeedDividerPolicy();
                            if (templatePolicy instanceof FeedThinDividerPolicy) {
                                if (templatePolicy.shouldDividerShow((RecyclerView.Adapter) this.adapter, layoutManager, child, position)) {
                                    drawDivider(templatePolicy, canvas, child, left, right);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The divider band starts below the child's bottom edge plus its bottom margin and is as tall
     * as the policy width. A child bottom of 500, margin 0 and width 10 give top 500 and bottom
     * 510. No bounds are set here, so the drawable is drawn with whatever bounds
     * getDividerDrawable gives it.
     */
    private void drawDivider(FeedTemplate.DividerPolicy policy, Canvas canvas, View child, int left, int right) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65537, this, new Object[]{policy, canvas, child, Integer.valueOf(left), Integer.valueOf(right)}) == null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + policy.getDividerWidth();
            Drawable drawable = policy.getDividerDrawable(child, top, bottom, left, right);
            drawable.draw(canvas);
        }
    }

    /**
     * Forwards the night flag to both policies the decoration can use, the shared default one and
     * the single FeedThinDividerPolicy.self instance.
     */
    public void onFeedNightModeChanged(boolean isNight) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048578, this, isNight) == null) {
            DefaultFeedDivider.getFeedDividerPolicy().onFeedNightModeChanged(isNight);
            FeedThinDividerPolicy.self.onFeedNightModeChanged(isNight);
        }
    }
}
