/*
 * Shows pages of tool buttons in a ViewPager, one page per inner list given to updateData, each
 * page a four-column grid, with a row of indicators for the pages. updateData copies the lists,
 * has FuncButtonPagerAdapter rebuild every page, returns to page 0 and rebuilds the indicators.
 * onPageSelected then keeps the wide, selected indicator on the current page. init swaps the
 * pager's scroller for a DurationScroller with a 1500 duration; updateData turns its preset on and
 * the touch listener turns it off. setActivity must be called before pages are built, since each
 * grid gets mActivity.
 */
package com.baidu.student.learn.widget.tools;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.student.learn.R;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.DurationScroller;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FuncButtonViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Columns in each page's grid; setupRecycler passes it to GridLayoutManager.
     */
    public static final int MAX_COUNT_ONE_PAGE = 4;

    public Context mContext;
    public Activity mActivity;
    public ViewPager mViewPager;
    public LinearLayout indicatorLayout;


    public FuncButtonPagerAdapter pagerAdapter;

    /**
     * Indicator sizes in pixels, set in init from 11dp for the selected indicator and 3dp for the
     * others, with a height of 3dp.
     */
    public int selectedIndicatorWidth = 0;
    public int indicatorWidth = 0;
    public int indicatorHeight = 0;
    public int indicatorMargin;
    /**
     * One view per page, rebuilt by buildIndicators; null until the first updateData, which
     * setIndicator checks.
     */
    public ImageView[] indicatorViews;
    /**
     * Last selected page; buildIndicators styles the new views from it before applying its own
     * position.
     */
    public int mCurrentPosition = 0;
    /**
     * Outer list is the pages, inner list the tools on one page. The adapter reads it directly, so
     * it is changed in place and followed by notifyDataSetChanged.
     */
    public List<List<MainTabXpageEntity.ToolsEntity>> toolsData = new ArrayList<>();
    /**
     * Static, so it holds the scroller of the most recently built pager.
     */
    public static DurationScroller sScroller;
    /**
     * The scroller installed on this instance's pager, or null if installing it failed. The touch
     * listener uses it too.
     */
    public DurationScroller mScroller;

    public FuncButtonViewPager(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FuncButtonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FuncButtonViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    private void init() {

        // Sizes are converted with the app context from ServiceLocator, not mContext; the 3dp
        // margin goes on each side of every indicator.
        indicatorMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 3f);
        indicatorHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 3f);
        selectedIndicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 11f);
        indicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 3f);

        // Inflating with this as the root attaches the layout, so the returned view is this
        // widget.
        View view = LayoutInflater.from(mContext).inflate(R.layout.func_pager_view, this);
        mViewPager = (ViewPager) view.findViewById(R.id.carousel_viewpager);

        // sScroller is static, so comparing it before and after setViewPagerSpeed tells whether
        // this call made a new scroller; if reflection fails before that point, mScroller stays
        // null and the preset calls are skipped.
        DurationScroller previousScroller = sScroller;
        setViewPagerSpeed(mContext, mViewPager, 1500);
        mScroller = sScroller != previousScroller ? sScroller : null;
        indicatorLayout = (LinearLayout) view.findViewById(R.id.carousel_indicator);
        pagerAdapter = new FuncButtonPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setClipChildren(false);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOnTouchListener(new FuncButtonViewPager$1(this));
    }

    /**
     * Replaces every indicator with a fresh ImageView per page, styled from mCurrentPosition, then
     * calls setIndicator so the given position wins. Example: with three pages, mCurrentPosition 2
     * and position 0, the third view is built wide, and setIndicator then moves the wide style to
     * the first.
     */
    private void buildIndicators(int position) {
        indicatorLayout.removeAllViews();
        indicatorViews = new ImageView[toolsData.size()];

        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView indicator = new ImageView(mContext);

            indicatorViews[i] = indicator;

            int with = 0;
            if (i == mCurrentPosition) {
                indicatorViews[i].setBackgroundResource(R.drawable.bg_learn_tools_indicator_sel);
                with = selectedIndicatorWidth;
            } else {
                indicatorViews[i].setBackgroundResource(R.drawable.bg_learn_tools_indicator);
                with = indicatorWidth;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(with, indicatorHeight);
            layoutParams.leftMargin = indicatorMargin;
            layoutParams.rightMargin = indicatorMargin;

            indicator.setLayoutParams(layoutParams);
            indicatorLayout.addView(indicatorViews[i]);

        }

        // With one page or none, the indicator row is hidden.
        if (indicatorViews.length > 1) {
            indicatorLayout.setVisibility(VISIBLE);
        } else {
            indicatorLayout.setVisibility(GONE);
        }
        setIndicator(position);
    }

    /**
     * Restyles the existing indicators in place: index becomes the wide, selected one and all
     * others are narrow. Calls made before any indicators exist, or with an index outside them,
     * are ignored.
     */
    private void setIndicator(int index) {
        if (indicatorViews == null) {
            return;
        }

        if (index < 0 || index >= indicatorViews.length) {
            return;
        }

        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView indicator = indicatorViews[i];
            int with = 0;
            if (i == index) {
                with = selectedIndicatorWidth;
                indicatorViews[i].setBackgroundResource(R.drawable.bg_learn_tools_indicator_sel);
            } else {
                with = indicatorWidth;
                indicatorViews[i].setBackgroundResource(R.drawable.bg_learn_tools_indicator);
            }
            // The cast holds because buildIndicators gave every indicator
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) indicator.getLayoutParams();
            layoutParams.width = with;
            indicator.setLayoutParams(layoutParams);
        }

    }

    /**
     * Maps a pager index to a toolsData index, or -1 when there is no data. With 3 pages, index 4
     * gives 1, and any index below 3 maps to itself.
     */
    private int wrapPosition(int position) {
        if (toolsData == null || toolsData.size() == 0) {
            return -1;
        }

        return position % toolsData.size();
    }


    /**
     * A null list is ignored and keeps the current pages; an empty list clears them.
     */
    public void updateData(List<List<MainTabXpageEntity.ToolsEntity>> tools) {
        if (tools == null) {
            return;
        }

        toolsData.clear();
        toolsData.addAll(tools);

        // The preset is turned on before the jump to page 0; the touch listener turns it off on
        // the next touch.
        if (mScroller != null) {
            mScroller.setDurationPreset(true);
        }
        // Because getItemPosition returns POSITION_NONE, this drops every page and recreates it
        // from the new data.
        pagerAdapter.notifyDataSetChanged();

        mViewPager.setCurrentItem(0);
        // An offscreen limit equal to the page count keeps every page alive once it is built.
        mViewPager.setOffscreenPageLimit(tools.size());
        buildIndicators(0);
    }

    /**
     * Hides or shows both this widget and the inner pager.
     */
    public void show(boolean isShow) {
        this.setVisibility(isShow ? VISIBLE : GONE);
        if (mViewPager != null) {
            mViewPager.setVisibility(isShow ? VISIBLE : GONE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    /**
     * Records the page and moves the selected indicator to it; does nothing when there is no data.
     */
    @Override
    public void onPageSelected(int position) {

        if (toolsData == null || toolsData.size() == 0) {
            return;
        }

        int count = toolsData.size();

        mCurrentPosition = position;
        setIndicator(position);

        if (position != mCurrentPosition) {

        }

    }

    // replaces the ViewPager's scroller via reflection to control the page scroll duration
    public static void setViewPagerSpeed(Context context, ViewPager viewPager, int speed) {
        // Writes ViewPager's private field named mScroller. sScroller is assigned before the
        // write, so it changes even if the write then fails. Any exception is printed, and the
        // pager keeps its own scroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            sScroller = new DurationScroller(context);
            sScroller.setDuration(speed);
            mScroller.set(viewPager, sScroller);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the scroller from the most recent setViewPagerSpeed call, which may belong to
     * another instance.
     */
    public static DurationScroller getScroller() {
        return sScroller;
    }

    /**
     * Builds one page view per toolsData entry; no page view is reused, and every page is dropped
     * on each data change.
     */
    class FuncButtonPagerAdapter extends PagerAdapter {

        private FuncButtonPagerAdapter() {
        }

        @Override
        public int getCount() {
            return toolsData == null ? 0 : toolsData.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && container != null) {
                container.removeView((View) object);
            }

        }


        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            return createPageView(container, index);
        }


        /**
         * 生成View
         *
         * @param container
         * @param index
         */
        public View createPageView(ViewGroup container, int index) {
            // Returns null without adding a view when there is no data.
            int wrapPosition = wrapPosition(index);

            if (wrapPosition == -1) {
                return null;
            }

            List<MainTabXpageEntity.ToolsEntity> toolsEntities = toolsData.get(wrapPosition);

            // Inflated without a parent; container.addView attaches it, and destroyItem removes
            // that same view.
            View v = View.inflate(getHostContext(FuncButtonViewPager.this), R.layout.item_func_button_pager, null);
            RecyclerView recyclerView = v.findViewById(R.id.recycler_func_button);
            setupRecycler(toolsEntities, recyclerView, index);
            container.addView(v);
            return v;
        }

        /**
         * A null list leaves the RecyclerView without a layout manager or adapter. Both get
         * mActivity, so setActivity must come first; the page index is passed to the adapter with
         * the column count.
         */
        private void setupRecycler(final List<MainTabXpageEntity.ToolsEntity> toolsEntities, RecyclerView recyclerView, int index) {
            if (toolsEntities != null) {

                GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(FuncButtonViewPager.this), MAX_COUNT_ONE_PAGE);
                recyclerView.setLayoutManager(layoutManager);

                ToolsHomeNewAdapter adapter = new ToolsHomeNewAdapter(getHostActivity(FuncButtonViewPager.this), toolsEntities, 4, index);
                recyclerView.setAdapter(adapter);
            }

        }


        /**
         * The page view itself is the key returned by instantiateItem, so identity decides the
         * match.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }


    public static List getToolsData(FuncButtonViewPager funcButtonViewPager) {
        return funcButtonViewPager.toolsData;
    }

    /**
     * Exposes the private wrapPosition and returns -1 when there is no data.
     */
    public static int getDataPosition(FuncButtonViewPager funcButtonViewPager, int index) {
        return funcButtonViewPager.wrapPosition(index);
    }


    public static Context getHostContext(FuncButtonViewPager funcButtonViewPager) {
        return funcButtonViewPager.mContext;
    }

    public static Activity getHostActivity(FuncButtonViewPager funcButtonViewPager) {
        return funcButtonViewPager.mActivity;
    }
}
