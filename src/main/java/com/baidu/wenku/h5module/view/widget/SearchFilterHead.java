/*
 * A search-results header that pairs a horizontal strip of sort tabs with a "format" filter toggle
 * and reports the user's choices to a FilterHeadClickListener. addSlidTabData loads the tabs and
 * sets the starting od value, title and URL path. itemClick is reached from the strip or from
 * changeTab; it copies od, title and path from the chosen tab, closes an open filter and calls
 * onSortChanged. The toggle flips filterExpanded and calls onFilterCollapsed. Both click paths
 * share lastClickTime and use clickListener without a null check, so setListener has to run before
 * the first click.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.model.bean.OnlineTabBean;
import com.baidu.wenku.h5module.view.widget.slidingtab.BaseHorizontalSlidingTab;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterHead extends RelativeLayout implements BaseHorizontalSlidingTab.OnHorizontalItemSelectListener {
    private Context mContext;

    /**
     * Numeric od of the current sort, parsed from the chosen tab's mOd; the VIP tab sets it back
     * to 0.
     */
    private int odIndex = 0;
    /**
     * Only non-empty tab paths replace this, so it keeps the last non-empty path it was given.
     */
    private String mUrlPath = ApiUrls.Urls.searchListPath;
    private String mTitle ="全部";
    private WKTextView patternTextView;
    private View patternRootView;
    private HorizontalSlidingTab slidingTab;
    private List<OnlineTabBean.ItemData> tabDataList = new ArrayList<>();
    private FilterHeadClickListener clickListener;
    private boolean filterExpanded;
    private boolean vipFilter;

    private View slidingLeftShape;
    private View slidingRightShape;

    /**
     * Position in tabDataList of the chosen tab; itemClick sets it before its debounce check, so
     * it moves even when the rest of the click is dropped.
     */
    private int selectedIndex;

    public SearchFilterHead(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SearchFilterHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.search_filter_head, this);

        patternTextView = (WKTextView) findViewById(R.id.search_filter_pattern);
        patternRootView = findViewById(R.id.search_filter_pattern_root);
        patternRootView.setOnClickListener(mOnClickListener);

        slidingTab = (HorizontalSlidingTab) findViewById(R.id.horizontal_sliding_tab);
        slidingTab.isShowSplitLine(true);
        slidingTab.addOnHorizontalItemSelectListener(this);
        slidingLeftShape = findViewById(R.id.sliding_left_shape);
        slidingRightShape = findViewById(R.id.sliding_right_shape);
        slidingRightShape.setVisibility(View.VISIBLE);
        slidingTab.setmScrollViewListener(new PagerSlidingTabStrip.ScrollViewListener() {
            @Override
            public void onScrolled(HorizontalScrollView horizontalScrollView, int x, int y, int oldx, int oldy) {
                // Controls the edge fades: the right one hides when the end is reached and the
                // left one hides at the start. For example, scrollX 300 plus width 400 equals
                // child width 700, so the right fade hides. Only one branch runs per scroll, so at
                // the end the left fade keeps whatever visibility it had.
                int scrollX = horizontalScrollView.getScrollX();
                int width = horizontalScrollView.getWidth();
                int measuredWidth = (horizontalScrollView.getChildAt(0) != null) ? horizontalScrollView.getChildAt(0).getMeasuredWidth() : 0;
                if (scrollX + width == measuredWidth) {
                    slidingRightShape.setVisibility(INVISIBLE);
                } else if (scrollX == 0) {
                    slidingLeftShape.setVisibility(INVISIBLE);
                } else {
                    slidingLeftShape.setVisibility(VISIBLE);
                    slidingRightShape.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * A null or empty list leaves everything unchanged. Otherwise the list is replaced, and the
     * title and path always come from the first item, whatever tabIndex is.
     */
    public void addSlidTabData(List<OnlineTabBean.ItemData> list, int tabIndex) {
        if (list != null && list.size() > 0) {
            tabDataList.clear();
            tabDataList.addAll(list);
            slidingTab.addSlidTabData(tabDataList);
            mTitle = list.get(0).mName;
            if (!TextUtils.isEmpty(list.get(0).mUrlPath)) {
                mUrlPath = list.get(0).mUrlPath;
            }

            // -1 selects the first tab
            if (tabIndex == -1) {
                // The od value comes from the first item's mOd, parsed as a number.
                setmOdIndex(list.get(0));
                slidingTab.setCurrentItem(0);
            } else {
                // tabIndex is stored directly as the od value, not as a position. The delayed
                // setCurrentItem uses selectedIndex, which this method does not change.
                setmOdIndex(tabIndex);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slidingTab.setCurrentItem(selectedIndex);
                    }
                }, 20);
            }
        }
    }

    public int getmOdIndex() {
        return odIndex;
    }

    /**
     * Prefers the selected tab's non-empty path and caches it in mUrlPath, then makes sure it ends
     * with "?". For example, "/list" becomes "/list?", and a second call returns it unchanged
     * because endsWith now matches.
     */
    public String getUrlPath() {
        if (tabDataList != null && tabDataList.size() > 0) {
            if (tabDataList.get(selectedIndex) != null) {
                try {
                    String path = tabDataList.get(selectedIndex).mUrlPath;
                    if (!TextUtils.isEmpty(path)) {
                        mUrlPath = path;
                    }
                } catch (Exception e) {

                }
            }
        }
        if (!TextUtils.isEmpty(mUrlPath) && !mUrlPath.endsWith("?")) {
            mUrlPath = mUrlPath + "?";
        }
        return mUrlPath;
    }

    public String getTitle() {
        return mTitle;
    }

    private void setmOdIndex(int od) {
        odIndex = od;
    }

    private void setmOdIndex(OnlineTabBean.ItemData od) {
        if (null != od) {
            odIndex = parseOdIndex(od.mOd);
        }
    }

    /**
     * Null, empty or non-numeric input gives 0. For example, "5" gives 5 and "abc" gives 0.
     */
    private int parseOdIndex(String odStr) {
        if (!TextUtils.isEmpty(odStr)) {
            try {
                return Integer.parseInt(odStr);
            } catch (Exception e) {

            }
        }
        return 0;
    }

    /**
     * Shared by the toggle listener and itemClick, so an accepted click on either one blocks both
     * for 500 ms.
     */
    private long lastClickTime = 0;

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // The timestamp is updated only for accepted clicks, so a burst of taps keeps
            // measuring from the first accepted one.
            if (currentTime - lastClickTime <= 500) {
                return;
            }
            lastClickTime = currentTime;

            if (v.getId() == R.id.search_filter_pattern_root) {
                // The arrow and color show the state being entered: expanding shows the up arrow
                // and the highlight color, collapsing restores the down arrow and dark text.
                if (filterExpanded) {
                    Drawable dwn = getResources().getDrawable(R.drawable.search_filter_arrow_down);
                    patternTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dwn, null);
                    patternTextView.setTextColor(getResources().getColor(R.color.color_222222));
                } else {
                    Drawable dwn = getResources().getDrawable(R.drawable.search_filter_arrow_up);
                    patternTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dwn, null);
                    patternTextView.setTextColor(getResources().getColor(R.color.color_44c89e));
                }
                filterExpanded = !filterExpanded;
                // Called on both expand and collapse; the listener has to read the state itself.
                clickListener.onFilterCollapsed();
            }
        }
    };

    public void setListener(FilterHeadClickListener listener) {
        clickListener = listener;
    }

    /**
     * The "全部" option is shown as "格式". The text color is left as it was; only the arrow and the
     * expanded flag are reset.
     */
    public void setFilterPatternWord(String pattern) {
        if ("全部".equals(pattern)) {
            patternTextView.setText("格式");
        } else {
            patternTextView.setText(pattern);
        }
        filterExpanded = false;
        Drawable dwn = getResources().getDrawable(R.drawable.search_filter_arrow_down);
        patternTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dwn, null);
    }

    public void onFilterBodyHide() {
        filterExpanded = false;
        Drawable dwn = getResources().getDrawable(R.drawable.search_filter_arrow_down);
        patternTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dwn, null);
    }

    public void resetPatternDrawable() {
        filterExpanded = false;
        Drawable dwn = getResources().getDrawable(R.drawable.search_filter_arrow_down);
        patternTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dwn, null);
        patternTextView.setTextColor(getResources().getColor(R.color.color_222222));
        patternTextView.setText("格式");
    }

    /**
     * Selects the first tab whose mOd equals od and runs itemClick for it. If no tab matches,
     * nothing happens, and itemClick's debounce can still drop the change.
     */
    public void changeTab(String od) {
        if (od != null && null != tabDataList && tabDataList.size() !=0) {
            for (int i = 0; i < tabDataList.size(); i++) {
                if (tabDataList.get(i) != null && od.equals(tabDataList.get(i).mOd)) {
                    slidingTab.setCurrentItem(i);
                    itemClick(i);
                    break;
                }
            }
        }
    }

    /**
     * Od values that itemClick compares against; VIP, answer and book each get their own branch.
     */
    public static final int TYPE_SORT_RELATION = 0;

    public static final int TYPE_SORT_PATTERN = 4;

    public static final int TYPE_SORT_VIP = 5;
    public static final int TYPE_SORT_ANSWER = 8;
    public static final int TYPE_SORT_BOOK = 9;

    @Override
    public void itemClick(int pos) {
        selectedIndex = pos;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= 500) {
            return;
        }
        lastClickTime = currentTime;

        // Stays 0 when the entry is null or its mOd cannot be parsed.
        int odIndexvalue = 0;
        if (tabDataList != null && tabDataList.get(pos) != null) {
            try {
                odIndexvalue = parseOdIndex(tabDataList.get(pos).mOd);
                mTitle = tabDataList.get(pos).mName;
                String path = tabDataList.get(pos).mUrlPath;
                if (!TextUtils.isEmpty(path)) {
                    mUrlPath = path;
                }
            } catch (Exception e) {

            }

        }
        odIndex = odIndexvalue;

        filterStatistics(odIndexvalue, mTitle);

        // Choosing a tab closes an open format filter, and the listener is told about it.
        if (filterExpanded) {
            Drawable dwn = getResources().getDrawable(R.drawable.search_filter_arrow_down);
            patternTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, dwn, null);
            patternTextView.setTextColor(getResources().getColor(R.color.color_222222));
            filterExpanded = false;
            clickListener.onFilterCollapsed();
        }

        // For a VIP tab, for example mOd "5", vipFilter is set, and both odIndex and the value
        // sent to the listener become 0.
        if (odIndexvalue == TYPE_SORT_VIP) {
            vipFilter = true;
            odIndex=0;
            clickListener.onSortChanged(0);
            patternRootView.setEnabled(true);
            patternTextView.setTextColor(getResources().getColor(R.color.color_222222));


        } else if (odIndexvalue == TYPE_SORT_ANSWER||odIndexvalue==TYPE_SORT_BOOK) {
            patternRootView.setEnabled(false);
            patternTextView.setTextColor(getResources().getColor(R.color.color_999999));
            vipFilter = false;
            clickListener.onSortChanged(odIndexvalue);

        }else {
            patternRootView.setEnabled(true);
            patternTextView.setTextColor(getResources().getColor(R.color.color_222222));
            vipFilter = false;
            clickListener.onSortChanged(odIndexvalue);
        }

    }

    public boolean isVipFilter() {
        return vipFilter;
    }

    public void setFilterPatternColor(int color) {
        patternTextView.setTextColor(getResources().getColor(color));
    }

    /**
     * Logs one fixed sort-click event through StatisticsApi, using a string resource id.
     */
    public void filterStatistics(int odIndexvalue, String mTitle) {
        String accStatName = "search_sort_cHlick";
        int id = R.string.stat_search_sort_click;
        StatisticsApi.onEventByResId(accStatName,id);
    }

    /**
     * onFilterCollapsed fires on every toggle and when a tab click closes the filter;
     * onSortChanged receives the od value, which is 0 for VIP.
     */
    public interface FilterHeadClickListener {
        void onFilterCollapsed();

        void onSortChanged(int odIndex);
    }
}
