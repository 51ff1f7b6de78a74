/*
 * Turns a web view's vertical scroll into a collapsing header. Each scroll offset arrives through
 * onScrollChanged, which shifts this whole view up by that offset and repositions the icon and
 * title inside it, shrinking the icon and sliding the title as less of the header stays visible.
 * The visible part is held at or above minHeight (status bar plus title bar height). When a scroll
 * would push it below that, a Handler-posted runnable instead moves the header up by
 * AUTO_SCROLL_LENGTH pixels every AUTO_TIME ms, re-entering onScrollChanged on each step, until
 * the bottom lands exactly on minHeight. autoScrollPending keeps at most one step queued, and any
 * scroll that stays above minHeight cancels a queued step.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

public class H5PullHeaderView extends FrameLayout implements WKHWebView.OnScrollChangedCallback {
    public static final int AUTO_SCROLL_LENGTH = 100;
    public static final int AUTO_TIME = 10;
    /**
     * 主内容容器
     */
    private FrameLayout rootView;
    /**
     * 头像
     */
    private WKImageView headIcon;

    /**
     * 滚动时控件的高度
     */
    private float baseHeight;

    /**
     * Bounds of the icon as first laid out; all four at zero means not yet captured, so later
     * rescaling always starts from the unscaled position rather than a previously scaled one.
     */
    private int headIconLeft;
    private int headIconRight;
    private int headIconTop;
    private int headIconBottom;

    /**
     * 标题
     */
    private WKTextView titleView;

    private int titleLeft;
    private int titleRight;
    private int titleTop;
    private int titleBottom;
    /**
     *  背景图
     */
    private WKImageView bgCover;

    private Context mContext;

    /**
     * Stays 0 below KitKat, where initView skips reading the status bar height.
     */
    private int statusHeight = 0;

    /**
     * 收起后的最小高度
     */
    private int minHeight;

    /**
     * 是否已安排自动滚动
     */
    private boolean autoScrollPending = false;

    private Handler handler = new Handler();
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Distance the bottom edge still sits above minHeight. Example with minHeight 200: a
            // bottom of 350 gives 150, so this step moves the bottom to 250 and queues another;
            // the next run sees 50, moves the bottom by exactly 50 to 200 and stops.
            int bottomDiff = getBottom() - minHeight;
            if (bottomDiff >= AUTO_SCROLL_LENGTH) {
                // An offset of height - bottom + step makes onScrollChanged compute bottomDiff =
                // bottom - step, which is at least minHeight here, so it takes its layout branch;
                // that branch clears autoScrollPending, which lets the following
                // scheduleAutoScroll post again.
                onScrollChanged(0, getHeight() - getBottom() + AUTO_SCROLL_LENGTH);
                scheduleAutoScroll();
            } else {
                if (bottomDiff > 0) {
                    onScrollChanged(0, getHeight() - getBottom() + bottomDiff);
                }
                autoScrollPending = false;
            }
        }
    };

    public H5PullHeaderView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public H5PullHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_h5_pull_header, this);
        headIcon = findViewById(R.id.ic_type);
        titleView = findViewById(R.id.title);
        bgCover = findViewById(R.id.bg_full);
        rootView = findViewById(R.id.main_content);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            statusHeight = SystemUtil.getStatusBarHeight(mContext);
        }
        minHeight = (int) (statusHeight + mContext.getResources().getDimension(R.dimen.common_title_height));
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // bottomDiff is how much of the header would stay visible after shifting up by t; below
        // minHeight the offset is not applied and the stepped collapse takes over instead, unless
        // the bottom already sits at or above the floor.
        int bottomDiff = getHeight() - t;
        if (bottomDiff < minHeight) {
            if (!isFullyCollapsed()) {
                scheduleAutoScroll();
            }
        } else {
            handler.removeCallbacks(autoScrollRunnable);
            autoScrollPending = false;
            baseHeight = getHeight();
            // The frame moves to top -t but keeps its height; children are then placed with +t so
            // their offsets count from the visible top edge.
            layout(getLeft(), -t, getRight(), getHeight() - t);
            layoutHeadIcon(t, bottomDiff);
            layoutTitle(t, bottomDiff);
        }
    }

    /**
     * 头像逻辑
     *
     * @param scrollHeight scrollY
     * @param bottomHeight pull的距底部的距离
     */
    private void layoutHeadIcon(int scrollHeight, int bottomHeight) {
        if (headIconLeft == 0 && headIconRight == 0 && headIconTop == 0 && headIconBottom == 0) {
            headIconLeft = headIcon.getLeft();
            headIconRight = headIcon.getRight();

            headIconTop = headIcon.getTop();
            headIconBottom = headIcon.getBottom();
        }
        // Each factor is 1 when bottomHeight equals baseHeight and shrinks as it falls, faster for
        // smaller divisors: with base 600 and bottomHeight 330, top factor (600 - 270/0.9)/600 =
        // 0.5, size scale (600 - 270/1.3)/600 ≈ 0.65, left factor (600 - 270/5)/600 = 0.91.
        float top = headIconTop * ((baseHeight - (baseHeight - bottomHeight) / 0.9f) / baseHeight);

        float width = headIconRight - headIconLeft;
        float height = headIconBottom - headIconTop;

        float scale = (baseHeight - (baseHeight - bottomHeight) / 1.3f) / baseHeight;
        float newWidth = width * scale;
        float newHeight = height * scale;
        float newLeft = headIconLeft * ((baseHeight - (baseHeight - bottomHeight) / 5.f) / baseHeight);
        headIcon.layout((int) newLeft, (int) (top + scrollHeight), (int) (newLeft + newWidth),
                (int) (top + scrollHeight + newHeight));

    }

    /**
     * 标题逻辑
     *
     * @param scrollHeight scrollY
     * @param bottomHeight pull的距底部的距离
     */
    private void layoutTitle(int scrollHeight, int bottomHeight) {
        if (titleLeft == 0 && titleRight == 0 && titleTop == 0 && titleBottom == 0) {
            titleLeft = titleView.getLeft();
            titleRight = titleView.getRight();

            titleTop = titleView.getTop();
            titleBottom = titleView.getBottom();
        }

        // scale works out to (baseHeight - bottomHeight) / (15.5 * baseHeight), zero when nothing
        // is hidden. Example base 600, bottomHeight 290: scale ≈ 0.033, so the left offset grows
        // by 1.067 and the top offset shrinks to 0.41 of the original, with width and height
        // unchanged.
        float alpha = ((baseHeight - (baseHeight - bottomHeight) / 15.5f) / baseHeight);
        float scale = 1 - alpha;
        float newWidth = titleView.getWidth();
        float newHeight = titleView.getHeight();
        float newLeft = titleLeft * (1.f + 2 * scale);
        float newTop = titleTop * (1 - 17.8f * scale);
        titleView.layout((int) newLeft, (int) (newTop + scrollHeight), (int) (newLeft + newWidth),
                (int) (newTop + scrollHeight + newHeight));

    }

    /**
     * 是否完全收缩
     *
     * @return true  收缩
     */
    private boolean isFullyCollapsed() {
        return getBottom() <= minHeight;
    }

    /**
     * 安排自动滑动
     */
    private void scheduleAutoScroll() {
        if (!autoScrollPending) {
            handler.postDelayed(autoScrollRunnable, AUTO_TIME);
            autoScrollPending = true;
        }
    }

    public WKTextView getTitle() {
        return titleView;
    }

    public WKImageView getHeadIcon() {
        return headIcon;
    }

    @Override
    public FrameLayout getRootView() {
        return rootView;
    }

    public WKImageView getIvBgCover() {
        return bgCover;
    }
}
