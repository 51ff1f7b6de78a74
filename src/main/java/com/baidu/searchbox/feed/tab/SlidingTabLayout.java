/*
 * Renders a horizontally scrolling row of feed tabs that follows a ViewPager whose adapter must be
 * a FeedNavigationAdapter. setViewPager registers InternalViewPagerListener and builds one
 * inflated tab view per adapter item; page scroll callbacks then move the strip indicator, blend
 * tab text colour, scale and vertical offset, and scroll the row to keep the current tab near the
 * screen's middle. Tab clicks go through TabClickListener, which updates TabController or
 * VideoTabTracker, switches the page and clears new-tip dots. Touch handling polls the scroll
 * position to detect when a user fling stops, then reports which tabs became visible.
 */
package com.baidu.searchbox.feed.tab;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.feed.BuildConfig;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.controller.FeedStatisticsReporter;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.stat.FeedErrorEvent;
import com.baidu.searchbox.feed.stat.FeedLogger;
import com.baidu.searchbox.feed.stat.FeedPageEventLogger;
import com.baidu.searchbox.feed.tab.config.DefaultSlidingTabConfig;
import com.baidu.searchbox.feed.tab.config.ISlidingTabConfig;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.tab.model.VideoTabTracker;
import com.baidu.searchbox.feed.tab.navigation.data.NavigationDataManager;
import com.baidu.searchbox.feed.tab.navigation.state.NavigationStateCache;
import com.baidu.searchbox.feed.tab.navigation.state.NavigationStateManager;
import com.baidu.searchbox.feed.tab.update.TabDataManager;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.widget.NetImageBadgeView;
import com.baidu.searchbox.ui.view.BadgeView;
import com.baidu.searchbox.ui.view.BadgeViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tab views are the children of mTabStrip, and child index i always matches adapter position i
 * because populateTabs adds them in adapter order; most lookups here rely on that alignment.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public static final String V_LINE = "|";

    /**
     * 第一个标签离左边屏幕的距离
     */
    public int firstTabMarginLeft;
    /**
     * 标签间距的一半，作为标签左侧间距
     */
    public int halfTabMargin;
    /**
     * 标签间距的另一半，作为标签右侧间距
     */
    public int otherHalfTabMargin;

    public SlidingTabStrip mTabStrip;
    public ViewPager mViewPager;
    public OnTabChangeListener onTabChangeListener;
    public int tabLayoutRes;
    public int tabTitleId;
    /**
     * 最后一个标签的右侧间距
     */
    public int lastTabMarginRight;
    /**
     * 平分整个可见窗口
     */
    public boolean distributeEvenly;

    /**
     * Main Tab 的角标
     */
    public BadgeView mainTabBadge;
    public View rightButtonArea;
    public boolean animateTabScale;

    /**
     * Last x passed to smoothScrollTo by scrollToTab. It starts at 0, so if the very first
     * computed target is also 0 no scroll is issued.
     */
    public int lastScrollTargetX;
    public TabNewTipChangeListener tabNewTipChangeListener;
    public Handler mHandler;
    /**
     * Holds either "idle" or "touch_scroll"; set by onTouchEvent and scrollChecker and passed
     * as-is to scrollViewListener.
     */
    public String scrollState = "idle";

    public boolean slideEnabled = true;

    /**
     * 选中文字相对未选中文字的放大倍数
     */
    public float tabScaleRatio;
    /**
     * 选中与未选中文字的高度差
     */
    public float tabTranslationUnit;

    public ScrollViewListener scrollViewListener;
    public HashMap<String, BadgeView> dotBadges;
    public HashMap<String, NetImageBadgeView> netImageBadges;
    public TabDataManager tabDataManager = NavigationDataManager.getInstance();
    public boolean useNormalTextSize = true;
    public ISlidingTabConfig slidingTabConfig = new DefaultSlidingTabConfig();
    /**
     * Only 1 or 2 are ever stored here, because setHomeFeedViewState ignores other values.
     */
    public int homeFeedViewState = 1;
    /**
     * Polls the scroll position after the finger lifts: each run compares getScrollX with the
     * value seen 500 ms earlier. If they match, scrolling has stopped, so the state becomes
     * "idle", the listener is told and polling ends; otherwise the new position is saved and the
     * check is posted again.
     */
    public Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == lastScrollX) {
                scrollState = "idle";
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollState);
                }
                mHandler.removeCallbacks(this);
            } else {
                lastScrollX = getScrollX();
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public SlidingTabStrip getTabStrip() {
        return mTabStrip;
    }

    /**
     * Previous scroll x seen by scrollChecker. It is not reset between gestures, so the first
     * check after a new ACTION_UP compares against the position where the last polling ended.
     */
    public int lastScrollX = 0x80000001;
    /**
     * Chooses the click bookkeeping in TabClickListener ("video" and "mini_video" use
     * VideoTabTracker, anything else TabController) and is passed along with tab-show reports.
     */
    public String business = "feed";
    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        // Runs first so tabScaleRatio, tabTranslationUnit and the distribute mode are derived from
        // the default config before any tab is styled.
        initConfig();

        firstTabMarginLeft = FeedConfig.Tab.getInstance().getMarginLeft();
        int tabDistance = FeedConfig.Tab.getInstance().getTabSpacing();
        // The configured spacing is split between the right side of one tab and the left side of
        // the next; for a spacing of 15 px, halfTabMargin is 7 and otherHalfTabMargin is 8, so the
        // odd pixel is not lost.
        halfTabMargin = tabDistance / 2;
        otherHalfTabMargin = tabDistance - halfTabMargin;
        lastTabMarginRight = FeedConfig.Tab.getInstance().getMarginRight();
        // Scale changes on selection are animated only when a positive duration is configured;
        // otherwise they are applied instantly.
        animateTabScale = FeedConfig.Tab.getInstance().getAnimationDuration() > 0;

        int fadeWidth = getResources().getDimensionPixelSize(R.dimen.feed_tab_sliding_fade_width);
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(fadeWidth);
        setOverScrollMode(OVER_SCROLL_NEVER);

        // The strip is wrapped in a vertical-centring LinearLayout, so tabs shorter than this view
        // sit in its middle.
        LinearLayout tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Together with setFillViewport the strip is at least as wide as this
        // view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabContainer, layoutParams);

        mTabStrip = new SlidingTabStrip(context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tabContainer.addView(mTabStrip, layoutParams);

        // Must come after mTabStrip is created so the title id is also pushed to the strip.
        setCustomTabView(R.layout.feed_tab_indicator, R.id.tab_indi_title);

        mHandler = new Handler();
        // Every scroll state change re-reports visible tabs when the row comes to rest and
        // notifies the navigation state singletons, whether the state is "idle" or "touch_scroll".
        scrollViewListener = new ScrollViewListener() {
            @Override
            public void onScrollStateChanged(String scrollState) {
                //停止滑动时，ubc统计哪些栏目露出
                if (TextUtils.equals(scrollState, "idle")) {
                    ubcTabShow(false);
                }
                NavigationStateManager.getInstance().onScrollStateChanged();
                NavigationStateCache.getInstance().notifyTabChanged();
            }
        };
        dotBadges = new HashMap<>();
        netImageBadges = new HashMap<>();
    }

    /**
     * Reports each tab that has newly come into view. TabItemInfo.isShow remembers which tabs were
     * already reported, so a tab is sent only on its first appearance; passing shouldResetState
     * true clears the flag on every tab first, so all currently visible tabs are reported again.
     * An error event is logged when the strip has no tabs, and the loop then does nothing.
     */
    public void ubcTabShow(boolean shouldResetState) {
        if (mTabStrip == null) {
            return;
        }
        if (mTabStrip.getChildCount() == 0) {
            FeedErrorEvent event = new FeedErrorEvent();
            event.type = 15;
            event.description = "ubcTabShow: tab count is 0.";
            FeedLogger.get(null).setEvent(event).setPage("feedflow").send("333");
        }
        //新露出的tab的id
        String tabId = null;
        //新露出的tab的序号，即index+1
        String tabIndex = null;
        if (mViewPager != null && mViewPager.getAdapter() != null && mTabStrip != null &&
                mTabStrip.getChildCount() != 0) {
            String showTabTip = null;
            // The cast assumes the pager adapter is a FeedNavigationAdapter, the same assumption
            // getAdapter makes.
            FeedNavigationAdapter adapter = (FeedNavigationAdapter) mViewPager.getAdapter();
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tab = mTabStrip.getChildAt(i);
                TabItemInfo model = adapter.getTabItemInfo(i);
                if (model != null) {
                    if (shouldResetState) {
                        model.isShow = false;
                    }
                    if (!model.isShow && isTabInVisibleArea(tab)) {
                        model.isShow = true;
                        boolean isTip = model.tipInfo != null && model.tipInfo.enabled;
                        tabId = model.mId;
                        tabIndex = String.valueOf(i + 1);
                        // A tip flag of "1" is sent only when the tab carries an enabled tipInfo;
                        // otherwise the field is null.
                        showTabTip = isTip ? "1" : null;
                        // Each tab that becomes visible in this pass is reported once.
                        if (!TextUtils.isEmpty(tabId) && !TextUtils.isEmpty(tabIndex)) {
                            TabController.INSTANCE.ubcTabShow(tabId, tabIndex,
                                    showTabTip, business);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks the right button area up in the parent once and caches it. While the parent lacks that
     * view the field stays null and the lookup is repeated on the next call.
     */
    private void ensureRightButtonArea() {
        if (rightButtonArea == null) {
            rightButtonArea = getParent() == null ? null : ((ViewGroup) getParent())
                    .findViewById(R.id.tab_right_button_area);
        }
    }

    /**
     * With a right button area present, a tab counts as visible when its left edge, measured from
     * this layout's left, lies left of the button area's left edge and its top lies above this
     * layout's measured height. So a tab partly covered by the buttons still counts. Without the
     * area, the tab counts as visible if any part of it is on screen.
     */
    private boolean isTabInVisibleArea(View tab) {
        ensureRightButtonArea();
        if (rightButtonArea != null) {
            int[] SlidingTabLayoutInfo = new int[2];
            this.getLocationOnScreen(SlidingTabLayoutInfo);

            int[] rightButtonAreaInfo = new int[2];
            rightButtonArea.getLocationOnScreen(rightButtonAreaInfo);
            // Both positions are converted to offsets from this layout's screen position, so the
            // comparison does not depend on where the layout sits on screen.
            rightButtonAreaInfo[0] = rightButtonAreaInfo[0] - SlidingTabLayoutInfo[0];
            rightButtonAreaInfo[1] = rightButtonAreaInfo[1] - SlidingTabLayoutInfo[1];

            int[] tabInfo = new int[2];
            tab.getLocationOnScreen(tabInfo);
            tabInfo[0] = tabInfo[0] - SlidingTabLayoutInfo[0];
            tabInfo[1] = tabInfo[1] - SlidingTabLayoutInfo[1];

            return tabInfo[0] < rightButtonAreaInfo[0] &&
                    tabInfo[1] < this.getMeasuredHeight();
        }

        Rect mRect = new Rect();
        getHitRect(mRect);
        return tab.getGlobalVisibleRect(mRect);
    }

    /**
     * 是否平分整个可见窗口
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * 设置tab的自定义布局
     * @param tabLayoutRes tab布局资源，其中需包含tabTitleId指定的TextView
     * @param tabTitleId
     */
    public void setCustomTabView(@LayoutRes int tabLayoutRes, int tabTitleId) {
        this.tabLayoutRes = tabLayoutRes;
        this.tabTitleId = tabTitleId;
        if (mTabStrip != null) {
            mTabStrip.setTextViewId(tabTitleId);
        }
    }

    /**
     * tab上"新"提示变化的监听器
     *
     * @param listener
     */
    public void setTabNewTipChangeListener(
            TabNewTipChangeListener listener) {
        tabNewTipChangeListener = listener;
    }

    /**
     * Binds the {@link ViewPager} and builds the tabs from its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // A null pager is ignored and leaves the current binding and tabs untouched.
        if (viewPager != null) {
            // Detaches from the previously bound pager so the old pager stops driving this strip.
            if (this.mViewPager != null && mOnPageChangeListener != null) {
                this.mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
            }
            this.mViewPager = viewPager;
            // All old tab views are dropped. The badge maps are not cleared here, so entries keyed
            // by tab id are replaced only when populateTabs binds a new badge for that id.
            mTabStrip.removeAllViews();
            if (mOnPageChangeListener == null) {
                mOnPageChangeListener = new InternalViewPagerListener();
            }
            // Removing before adding keeps the listener from being registered twice when the same
            // pager is set again.
            this.mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
            viewPager.addOnPageChangeListener(mOnPageChangeListener);
            mTabStrip.setAdapter(getAdapter());
            populateTabs();
        }
    }

    public void changeBgColor(int color) {
        mTabStrip.setBackgroundColor(color);
    }

    /**
     * 展示或者隐藏main Tab的角标
     *
     * @param show
     */
    public void showOrHideMainTabBadge(boolean show) {
        // Tab id "1" is looked up through the adapter; nothing happens when it is absent or its
        // position has no tab view yet.
        FeedNavigationAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int mainTabPosition = adapter.getItemPositionById("1");
        if (mTabStrip != null && mainTabPosition >= 0 && mainTabPosition < mTabStrip.getChildCount()) {
            if (show) {
                // The badge is created once, placed at the main tab's right edge as it is laid out
                // at that moment, and bound to the whole strip. Repeated show calls reuse it but
                // report the guide-show event and set the tip state to "1" each time.
                if (mainTabBadge == null) {
                    View child = mTabStrip.getChildAt(mainTabPosition);
                    mainTabBadge = BadgeViewFactory.createBadge(getContext(), child.getRight());
                    mainTabBadge.bindView(mTabStrip);

                }
                mainTabBadge.setBackground(getResources().getDrawable(R.drawable.common_badge_default_bg));
                mainTabBadge.setTextColor(getResources().getColor(R.color.badge_text_color));
                TabController.INSTANCE.ubcHomeBearTabTipShow("tab", "guide_show");
                TabController.INSTANCE.setMainTabTipState("1");
            } else {
                TabController.INSTANCE.setMainTabTipState("0");
                if (mainTabBadge != null) {
                    // Hiding unbinds and drops the badge, so the next show creates a new one at
                    // the tab's current position.
                    mainTabBadge.unbind();
                    mainTabBadge = null;
                }
            }
        }
    }

    /**
     * Returns "" when there is no pager or its adapter is not a FeedNavigationAdapter; otherwise
     * the adapter maps the pager's current item to an id.
     */
    public String getCurrSelectedTabId() {
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter() instanceof FeedNavigationAdapter) {
            int currPosition = mViewPager.getCurrentItem();
            return ((FeedNavigationAdapter) mViewPager.getAdapter()).getClickedTabId(currPosition);
        }
        return "";
    }

    /**
     * Builds one tab view per adapter item, but only when a tab layout is set. It applies margins
     * and selection style, sets the title and attaches badges. It reads mViewPager directly, so it
     * must only run after setViewPager has stored the pager.
     */
    private void populateTabs() {
        FeedNavigationAdapter feedAdapter = getAdapter();
        if (feedAdapter == null) {
            return;
        }
        for (int i = 0; i < feedAdapter.getCount(); i++) {
            if (tabLayoutRes != 0) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View tabIndicator = inflater.inflate(tabLayoutRes, mTabStrip, false);
                TextView textView = (TextView) tabIndicator.findViewById(tabTitleId);
                textView.setSingleLine();

                tabIndicator.setOnClickListener(new TabClickListener(i));

                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                // The first tab takes the configured left margin and the last tab the configured
                // right margin. With a single tab, only the first-tab branch runs, so
                // lastTabMarginRight is not applied to it.
                if (i == 0) {
                    layoutParams.setMargins(firstTabMarginLeft, 0, otherHalfTabMargin, 0);
                } else if (i == feedAdapter.getCount() - 1) {
                    layoutParams.setMargins(halfTabMargin, 0, lastTabMarginRight, 0);
                } else {
                    layoutParams.setMargins(halfTabMargin, 0, otherHalfTabMargin, 0);
                }
                textView.setLayoutParams(layoutParams);

                // Zero width with weight 1 lets every tab share the strip's width equally, instead
                // of being sized by its text.
                if (distributeEvenly) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
                    lp.width = 0;
                    lp.weight = 1;
                }

                mTabStrip.addView(tabIndicator);
                if (i == mViewPager.getCurrentItem()) {
                    tabIndicator.setSelected(true);
                    updateTabSelectedStyle(tabIndicator, true, i);
                } else {
                    updateTabSelectedStyle(tabIndicator, false, i);
                }

                TabItemInfo model = feedAdapter.getTabItemInfo(i);
                if (model != null) {
                    if (!TextUtils.isEmpty(model.mTitle)) {
                        textView.setText(model.mTitle);
                    }
                    // Every tab except id "1" that has a new tip gets a dot stored under its own
                    // tab id.
                    if (!TextUtils.equals(model.mId, "1") && model.hasNewTip) {
                        BadgeView dotBadge = BadgeViewFactory.createDotBadge(getContext());
                        dotBadge.bindView(textView);
                        textView.setTag(dotBadge);
                        if (dotBadges != null) {
                            dotBadges.put(model.mId, dotBadge);
                        }
                    }
                    // Tab "58" always gets its own hidden dot, which replaces any new-tip dot from
                    // the block above both in dotBadges and in the title's tag.
                    // setDotBadgeVisibility later shows it.
                    if (TextUtils.equals(model.mId, "58")) {
                        BadgeView dotBadge = BadgeViewFactory.createDotBadge(getContext());
                        dotBadge.bindView(textView);
                        textView.setTag(dotBadge);
                        dotBadge.setVisibility(View.GONE);
                        if (dotBadges != null) {
                            dotBadges.put("58", dotBadge);
                        }
                    }

                    // An enabled tip with an icon URL gets a 14x14 network-image badge. Any
                    // earlier image badge stored for the same id is unbound first, so rebuilding
                    // tabs does not stack badges. When the URL is empty, the old badge is still
                    // unbound but nothing replaces it.
                    if (model.tipInfo != null && model.tipInfo.enabled) {
                        if (netImageBadges.get(model.mId) != null) {
                            netImageBadges.get(model.mId).unbind();
                        }
                        if (!TextUtils.isEmpty(model.tipInfo.mIconUrl)) {
                            NetImageBadgeView netIconView = new NetImageBadgeView(getContext());
                            netIconView.setWidthAndHeight(14, 14);
                            netIconView.bindView(textView);
                            textView.setTag(netIconView);
                            netIconView.setVisibility(View.VISIBLE);
                            if (BuildConfig.DEBUG) {
                                Log.d("TabInfoParseListener", "set act new in tab, url =" + model.tipInfo.mIconUrl);
                            }
                            netIconView.setImageURI(model.tipInfo.mIconUrl);
                            netImageBadges.put(model.mId, netIconView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置dot的显隐状态
     *
     * @param tabId
     * @param visibility GONE or VISIBLE
     */
    public void setDotBadgeVisibility(String tabId, int visibility) {
        // Acts only when the id belongs to a tab in the adapter and a dot was registered for it.
        // For tab "58", a change from GONE to VISIBLE also reports an activity-entry "show" event,
        // so showing an already visible dot reports nothing.
        FeedNavigationAdapter feedAdapter = getAdapter();
        if (feedAdapter == null) {
            return;
        }
        for (int i = 0; i < getAdapter().getCount(); i++) {
            if (TextUtils.equals(getAdapter().getTabItemInfo(i).mId, tabId)) {
                if (dotBadges != null && dotBadges.get(tabId) != null) {
                    int oldVisibility = dotBadges.get(tabId).getVisibility();
                    dotBadges.get(tabId).setVisibility(visibility);
                    if ("58".equals(tabId) && oldVisibility == View.GONE &&
                            visibility == VISIBLE) {
                        FeedStatisticsReporter.reportActivityEntry("show", null);
                    }
                }
            }
        }
    }

    /**
     * 获取dot的显隐状态
     *
     * @param tabId
     * @return GONE or VISIBLE
     */
    public int getDotBadgeVisibility(String tabId) {
        // Empty ids and ids with no registered dot both read as GONE.
        if (TextUtils.isEmpty(tabId)) {
            return GONE;
        }
        if (dotBadges != null && dotBadges.get(tabId) != null) {
            return dotBadges.get(tabId).getVisibility();
        }
        return GONE;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            // Re-centres the current tab after attach; scrollToTab does nothing until the tab has
            // a measured width.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    /**
     * 指定位置的tab是否完整显示
     *
     * @param pos
     * @return
     */
    public boolean isTabVisible(int pos) {
        // Fully shown means the on-screen visible width equals the tab's whole width; a clipped
        // tab yields a smaller rect width. There is no bounds check, so pos must index an existing
        // tab.
        View child = mTabStrip.getChildAt(pos);
        Rect rect = new Rect();
        child.getGlobalVisibleRect(rect);
        return rect.width() == child.getWidth();
    }

    /**
     * Despite the name, this returns true when any part of the tab is visible on screen, and false
     * for a missing index.
     */
    public boolean isTabFullDisplay(int pos) {
        View tabChild = mTabStrip.getChildAt(pos);
        Rect rect = new Rect();
        return tabChild != null && tabChild.getGlobalVisibleRect(rect);
    }

    public boolean isTabFullDisplay(String tabId) {
        if (getAdapter() != null) {
            // getItemPositionById returns -1 for unknown ids, which is answered with false.
            int index = getAdapter().getItemPositionById(tabId);
            if (index != -1) {
                return isTabFullDisplay(index);
            }
        }
        return false;
    }

    public void enableSlide(boolean enabled) {
        slideEnabled = enabled;
    }

    /**
     * Scrolls so the chosen tab's centre lines up with the middle of the screen, using the screen
     * width rather than this view's width. For a tab with left 300 and width 100 on a 1080 px
     * screen, the target is 300 + 0 - 540 + 50 = -190. A repeated identical target is skipped, so
     * the smooth scroll is not restarted on every onPageScrolled callback.
     */
    public void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (!slideEnabled || tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        //宽度尚未测量时不滚动
        if (selectedChild != null && selectedChild.getMeasuredWidth() != 0) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHalfWidth = screenWidth / 2;

            int targetScrollX = selectedChild.getLeft() + positionOffset - screenHalfWidth
                    + selectedChild.getWidth() / 2;
            if (targetScrollX != lastScrollTargetX) {
                smoothScrollTo(targetScrollX, 0);
                lastScrollTargetX = targetScrollX;
            }
        }
    }

    /**
     * Applies the resting selected or unselected look to one tab. Text size follows the size mode.
     * Selected tabs get bold per config, the selected colour and scale getTabScale(0) =
     * tabScaleRatio; unselected tabs get plain type, the unselected colour and scale 1. With
     * animation enabled, the scale animates from its current value, so interrupted swipes blend
     * smoothly. The vertical shift is applied only when the configured top padding is 0.
     */
    private void updateTabSelectedStyle(View tab, boolean selected, int index) {
        if (tab == null) {
            return;
        }
        View titleView = tab.findViewById(R.id.tab_indi_title);
        if (useNormalTextSize) {
            ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, slidingTabConfig.getNormalTextSize());
        } else {
            ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, slidingTabConfig.getUnselectedTextSize());
        }

        if (titleView instanceof TextView) {
            int textPadding = FeedConfig.Tab.getInstance().getPaddingTop();
            if (selected) {
                if (slidingTabConfig.isSelectedTextBold()) {
                    ((TextView) titleView).setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    ((TextView) titleView).setTypeface(Typeface.DEFAULT);
                }
                ((TextView) titleView).setTextColor(slidingTabConfig.getSelectedTextColor(getAdapter(), index));
                if (animateTabScale) {
                    float startScale = titleView.getScaleX();
                    float endScale = getTabScale(0);
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(titleView, "scaleX", startScale, endScale);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(titleView, "scaleY", startScale, endScale);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                    animatorSet.setDuration(FeedConfig.Tab.getInstance().getAnimationDuration());
                    animatorSet.start();
                } else {
                    titleView.setScaleX(getTabScale(0));
                    titleView.setScaleY(getTabScale(0));
                }
                if (textPadding == 0) {
                    titleView.setTranslationY(getTabTranslationY(0));
                }
            } else {
                ((TextView) titleView).setTypeface(Typeface.DEFAULT);
                ((TextView) titleView).setTextColor(slidingTabConfig.getUnselectedTextColor(getAdapter(), index));

                if (animateTabScale) {
                    float startScale = titleView.getScaleX();
                    float endScale = getTabScale(1);
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(titleView, "scaleX", startScale, endScale);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(titleView, "scaleY", startScale, endScale);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                    animatorSet.setDuration(FeedConfig.Tab.getInstance().getAnimationDuration());
                    animatorSet.start();
                } else {
                    titleView.setScaleX(getTabScale(1));
                    titleView.setScaleY(getTabScale(1));
                }
                if (textPadding == 0) {
                    titleView.setTranslationY(getTabTranslationY(1));
                }
            }
        }
    }

    /**
     * During a swipe, the tab at position gets positionOffset and the next tab gets 1 -
     * positionOffset, where offset 0 means the fully selected look. At offset 0.3, the current tab
     * is drawn at 0.3 (mostly selected) and the next at 0.7. Out-of-range indexes, such as the tab
     * after the last, are skipped.
     */
    private void updateTabsForScrollOffset(int position, float positionOffset) {
        if (position >= 0 && position < mTabStrip.getChildCount()) {
            applyTabOffsetStyle(mTabStrip.getChildAt(position), positionOffset, position);
        }
        if (position + 1 >= 0 && position + 1 < mTabStrip.getChildCount()) {
            applyTabOffsetStyle(mTabStrip.getChildAt(position + 1), 1 - positionOffset, position + 1);
        }
    }

    /**
     * Sets one tab's interpolated colour, scale and, when top padding is 0, vertical shift for the
     * given offset. A visible badge in the tab is moved by twice the text's shift so it keeps its
     * place beside the scaled text.
     */
    private void applyTabOffsetStyle(View tab, float offset, int index) {
        View tabTitleView = tab.findViewById(R.id.tab_indi_title);
        BadgeView badgeView = tab.findViewById(R.id.badge_view);
        if (tabTitleView != null && tabTitleView instanceof TextView) {

            ((TextView) tabTitleView).setTextColor(getTabTextColor(offset, index));

            float scale = getTabScale(offset);
            tabTitleView.setScaleX(scale);
            tabTitleView.setScaleY(scale);

            int textPadding = FeedConfig.Tab.getInstance().getPaddingTop();
            if (textPadding == 0) {
                float textTranslationY = getTabTranslationY(offset);
                tabTitleView.setTranslationY(textTranslationY);
                //角标也需要下落
                if (badgeView != null && badgeView.getVisibility() == View.VISIBLE) {
                    badgeView.setTranslationY(textTranslationY * 2);
                }
            }
        }
    }

    /**
     * Fades the main-tab badge during a swipe. When the swipe starts from the main tab, alpha goes
     * from 1 at offset 0 to 0 at offset 0.5 (for example 0.5 at offset 0.25). Otherwise it goes
     * from 0 at offset 0.5 to 1 at offset 1 (0.5 at offset 0.75). Offsets outside the active half
     * give alpha 0.
     */
    private void updateMainTabBadgeAlpha(boolean toMainTab, float offset) {
        if (mainTabBadge != null && mainTabBadge.getVisibility() == View.VISIBLE) {
            float alpha = 0;
            if (toMainTab) {
                if (offset >= 0 && offset <= 0.5f) {
                    alpha = (0.5f - offset) / 0.5f;
                }
            } else {
                if (offset > 0.5f && offset <= 1) {
                    alpha = (offset - 0.5f) / 0.5f;
                }
            }
            mainTabBadge.setAlpha(alpha);
        }
    }

    /**
     * ArgbEvaluator blends the two colours: offset 0 gives the selected colour, 1 the unselected
     * one, and 0.5 a midpoint.
     */
    private int getTabTextColor(float offset, int index) {
        return ((Integer) new ArgbEvaluator().evaluate(offset,
                slidingTabConfig.getSelectedTextColor(getAdapter(), index),
                slidingTabConfig.getUnselectedTextColor(getAdapter(), index)));
    }

    /**
     * Linear blend from tabScaleRatio at offset 0 to 1 at offset 1. With a ratio of 1.2, offset
     * 0.5 gives 1.1.
     */
    private float getTabScale(float offset) {
        return tabScaleRatio * (1 - offset) + offset * 1;
    }

    /**
     * Moves a selected title up by half the text-height difference and returns it to 0 at offset
     * 1. With a unit of 6 px, offset 0 gives -3 and offset 0.5 gives -1.5.
     */
    private float getTabTranslationY(float offset) {
        return -tabTranslationUnit / 2 * (1 - offset);
    }

    /**
     * For a tab with a new tip, it marks the tip read, unbinds the BadgeView kept in the title's
     * tag and reports the tip hidden. It always reports whether the selected tab is the main tab,
     * id "1". It assumes a tab view exists at position.
     */
    private void handleTabSelected(int position) {
        final View selectedChild = mTabStrip.getChildAt(position);
        TabItemInfo model = getAdapter().getTabItemInfo(position);
        if (model != null) {
            if (model.hasNewTip) {
                tabDataManager.markNewTipRead(model);
                Object viewTag = selectedChild.findViewById(tabTitleId).getTag();
                if (viewTag != null && viewTag instanceof BadgeView) {
                    ((BadgeView) viewTag).unbind();
                }
                if (tabNewTipChangeListener != null) {
                    tabNewTipChangeListener.onNewTipHidden(false);
                }
            }
            if (tabNewTipChangeListener != null) {
                tabNewTipChangeListener.onMainTabTipChanged(TextUtils.equals(model.mId, "1"));
            }
        }
    }


    /**
     * Every adapter access in this class goes through this cast, so a pager adapter of any other
     * type fails with a ClassCastException.
     */
    public FeedNavigationAdapter getAdapter() {
        return mViewPager != null && mViewPager.getAdapter() != null ? (FeedNavigationAdapter) mViewPager.getAdapter() : null;
    }

    public void setHomeFeedViewState(int state) {
        // Values other than 1 and 2 are ignored, leaving the previous state.
        if (state != 2 && state != 1) {
            return;
        }
        homeFeedViewState = state;
    }

    public int getHomeFeedViewState() {
        return homeFeedViewState;
    }

    /**
     * 滑动时标记为touch_scroll，手指抬起后开始检测滚动是否停止
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_MOVE marks a touch scroll and cancels any pending stop check. ACTION_UP starts
        // polling, so a fling that continues after the finger lifts is reported idle only once the
        // position stops changing.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mHandler.post(scrollChecker);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollState = "touch_scroll";
                scrollViewListener.onScrollStateChanged(scrollState);
                mHandler.removeCallbacks(scrollChecker);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setTabMarginRight(int pix) {
        lastTabMarginRight = pix;
        requestLayout();
    }

    /**
     * Non-positive distances are ignored. The new split is stored for populateTabs, which reads it
     * when tabs are next built.
     */
    public void setTabDistance(int pix) {
        if (pix <= 0) {
            return;
        }
        halfTabMargin = pix / 2;
        otherHalfTabMargin = pix - halfTabMargin;
        requestLayout();
    }

    /**
     * Reapplies config colours to every title (selected colour for the pager's current item), then
     * resets the resource drawables of visible dot badges and the visible main-tab badge. Hidden
     * badges keep their old background.
     */
    public void updateUi() {
        if (mViewPager != null) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (i == mViewPager.getCurrentItem()) {
                    View titleView = mTabStrip.getChildAt(mViewPager.getCurrentItem()).findViewById(R.id.tab_indi_title);
                    if (titleView != null && titleView instanceof TextView) {
                        ((TextView) titleView).setTextColor(slidingTabConfig.getSelectedTextColor(getAdapter(), i));
                    }
                } else {
                    View titleView = mTabStrip.getChildAt(i).findViewById(R.id.tab_indi_title);
                    if (titleView != null && titleView instanceof TextView) {
                        ((TextView) titleView).setTextColor(slidingTabConfig.getUnselectedTextColor(getAdapter(), i));
                    }
                }
            }
            mTabStrip.invalidate();
        }
        if (dotBadges != null) {
            for (Map.Entry<String, BadgeView> entry : dotBadges.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    BadgeView badge = entry.getValue();
                    if (badge.getVisibility() == VISIBLE) {
                        badge.setBackground(getResources().getDrawable(R.drawable.feed_tab_badge));
                    }
                }
            }
        }
        if (mainTabBadge != null && mainTabBadge.getVisibility() == VISIBLE) {
            mainTabBadge.setBackground(getResources().getDrawable(R.drawable.common_badge_default_bg));
            mainTabBadge.setTextColor(getResources().getColor(R.color.badge_text_color));
        }
    }

    public void setTabDataManager(TabDataManager originalModel) {
        tabDataManager = originalModel;
    }

    public View getTabViewByTabId(String tabId) {
        View tabView = null;
        if (getAdapter() != null) {
            // An unknown id gives position -1, for which ViewGroup.getChildAt returns null.
            int position = getAdapter().getItemPositionById(tabId);
            tabView = mTabStrip.getChildAt(position);
        }
        return tabView;
    }

    public void setOnPageChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public List<View> getItemViews() {
        List<View> itemViews = new ArrayList<>();
        if (mTabStrip == null)
            return itemViews;

        int childCount = mTabStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            itemViews.add(mTabStrip.getChildAt(i));
        }
        return itemViews;
    }

    /**
     * Pushes the config to the strip and recomputes the derived size values. Existing tabs keep
     * their current style until they are restyled by selection or a rebuild.
     */
    public void setSlidingTabConfig(ISlidingTabConfig config) {
        slidingTabConfig = config;
        mTabStrip.setSlidingTabConfig(slidingTabConfig);
        initConfig();
    }

    /**
     * Derives the selection scale and shift from the config's text sizes. Each line height is
     * ceil(descent - ascent) + 2 for that size. tabTranslationUnit is selected minus unselected
     * height, and tabScaleRatio is their quotient. In normal-size mode both sizes are equal, so
     * the ratio is 1 and the unit is 0, which means no scaling or shifting.
     */
    private void initConfig() {
        useNormalTextSize = slidingTabConfig.getTextSizeMode() == 0;
        setDistributeEvenly(slidingTabConfig.getDistributeMode() == 1);
        float selectedTextSize;
        float unselectedTextSize;
        Paint textPaint = new Paint();
        if (useNormalTextSize) {
            selectedTextSize = slidingTabConfig.getNormalTextSize();
            unselectedTextSize = slidingTabConfig.getNormalTextSize();
        } else {
            selectedTextSize = slidingTabConfig.getSelectedTextSize();
            unselectedTextSize = slidingTabConfig.getUnselectedTextSize();
        }

        textPaint.setTextSize(selectedTextSize);
        Paint.FontMetrics fmSelected = textPaint.getFontMetrics();
        float textHeightSelected = (float) Math.ceil(fmSelected.descent - fmSelected.ascent) + 2;

        textPaint.setTextSize(unselectedTextSize);
        Paint.FontMetrics fmUnselected = textPaint.getFontMetrics();
        float textHeightUnselected = (float) Math.ceil(fmUnselected.descent - fmUnselected.ascent) + 2;
        tabTranslationUnit = textHeightSelected - textHeightUnselected;
        tabScaleRatio = textHeightSelected / textHeightUnselected;
    }

    /**
     * Internal listener registered on the ViewPager to keep the tabs in sync with the pages.
     */
    public ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Keeps the tabs in step with the pager. pageChanging is true only for user-driven scrolls, so
     * interpolated tab styling happens during swipes but not during programmatic page changes.
     */
    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        public int mScrollState;
        public boolean pageChanging;

        private InternalViewPagerListener() {
            pageChanging = false;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Ignores callbacks when there are no tabs or the position has no tab view, for
            // example right after tabs are cleared.
            final int tabStripChildCount = mTabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            if (pageChanging) {
                updateTabsForScrollOffset(position, positionOffset);
                // The badge fade treats the swipe as leaving the main tab when the left page of
                // the swipe is the main tab.
                updateMainTabBadgeAlpha(position == getAdapter().getItemPositionById("1"), positionOffset);
            }

            // Follows the left page of the swipe with offset 0, so the row scrolls per page rather
            // than per pixel.
            scrollToTab(position, 0);

            if (onTabChangeListener != null) {
                onTabChangeListener.onPageScrolled2(position, positionOffset, positionOffsetPixels, pageChanging);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // True while dragging, and while settling straight after a drag. A settle that starts
            // from idle, such as a smooth setCurrentItem, leaves it false.
            pageChanging = state == ViewPager.SCROLL_STATE_DRAGGING ||
                    mScrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING;
            mScrollState = state;
            if (onTabChangeListener != null) {
                onTabChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // When the pager is idle, for example after setCurrentItem without smoothing, the
            // indicator and scroll position are synced here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            // Applies the final resting style to every tab, overriding any partly interpolated
            // look left by the swipe.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
                updateTabSelectedStyle(mTabStrip.getChildAt(i), position == i, i);
            }
            handleTabSelected(position);
            // Cleared after selection, so the rest of a settle that follows a drag no longer
            // drives interpolated styling.
            pageChanging = false;
            FeedPageEventLogger.onPageSwitched();
            if (onTabChangeListener != null) {
                TabItemInfo tabDataList = getAdapter().getTabItemInfo(position);
                onTabChangeListener.onTabSelected(position, tabDataList);
            }
        }
    }

    private class TabClickListener implements OnClickListener {
        public int tabIndex;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            if (getAdapter() == null) {
                return;
            }
            // Video businesses update VideoTabTracker and all others update TabController. In
            // both, tapping the tab that is already current asks the adapter for a pull-to-refresh
            // with source "8"; otherwise only the position and channel id are recorded.
            if (TextUtils.equals(business, "video") || TextUtils.equals(business, "mini_video")) {
                VideoTabTracker.INSTANCE.setPageSelectedAction("clkin");
                if (VideoTabTracker.INSTANCE.getCurrentPosition() == tabIndex) {
                    getAdapter().notifyTabClickPullRefresh(tabIndex, "8");
                }
                VideoTabTracker.INSTANCE.setCurrentPosition(tabIndex);
                if (mViewPager != null) {
                    String id = getAdapter().getClickedTabId(tabIndex);
                    VideoTabTracker.INSTANCE.setCurrentChannelId(id);
                }
            } else {
                TabController.INSTANCE.setPageSelectedAction("clkin");
                if (TabController.INSTANCE.getCurrentPosition() == tabIndex) {
                    // A repeat tap on main tab "1" while its badge is visible is also reported as
                    // a guide click.
                    if (TextUtils.equals(getCurrSelectedTabId(), "1") && mainTabBadge != null
                            && mainTabBadge.getVisibility() == VISIBLE) {
                        TabController.INSTANCE.ubcHomeBearTabTipShow("tab", "guide_click");
                    }
                    getAdapter().notifyTabClickPullRefresh(tabIndex, "8");
                }
                TabController.INSTANCE.setPreviousPosition(TabController.INSTANCE.getCurrentPosition());
                TabController.INSTANCE.setCurrentPosition(tabIndex);
                if (mViewPager != null) {
                    String id = getAdapter().getClickedTabId(tabIndex);
                    TabController.INSTANCE.setCurrentChannelId(id);
                }
            }
            if (mViewPager != null) {
                boolean useTransition = FeedConfig.Tab.getInstance().isScrollable();
                // Switching is smooth only when the tab config reports the row as scrollable.
                mViewPager.setCurrentItem(tabIndex, useTransition);
            }

            // Runs here directly; when the page actually changes, it also runs from
            // onPageSelected.
            handleTabSelected(tabIndex);
            NavigationStateCache.getInstance().notifyTabChanged();
        }
    }

    /**
     * 切换tab标签的切换监听器
     */
    public interface OnTabChangeListener {
        /**
         * pageChanging tells the receiver whether this scroll is user-driven, with the same
         * meaning as in InternalViewPagerListener.
         */
        void onPageScrolled2(int position, float positionOffset,
                             int positionOffsetPixels, boolean pageChanging);

        void onTabSelected(int position, TabItemInfo tabDataList);

        void onPageScrollStateChanged(int state);
    }

    /**
     * tab上"新"提示变化时的监听器
     */
    public interface TabNewTipChangeListener {
        void onNewTipHidden(boolean hidden);

        void onMainTabTipChanged(boolean hidden);
    }

    /**
     * Receives "idle" when polling finds the row at rest and "touch_scroll" on each finger move.
     */
    interface ScrollViewListener {
        void onScrollStateChanged(String scrollState);
    }
}
