/*
 * Shows a horizontally paged strip of tool buttons, one page per inner list in toolsLists, with a
 * row of dots marking the current page. updateData replaces the lists and rebuilds every page and
 * dot. The inner FuncPagerAdapter then inflates one horizontal RecyclerView per page, backed by a
 * ToolsHomeNewAdapter. Construction installs a custom scroller through reflection, stored both in
 * a static field shared by all pagers and in a per-instance field. onPageSelected keeps the dots
 * in step with swipes.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.GridLeftRightDecoration;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.ToolsHomeNewAdapter;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.SpeedScroller;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged strip of tool buttons with one dot indicator per page. Each instance keeps its own
 * scroller; the static one refers to the most recently constructed pager's.
 */
public class FuncButtonViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public LinearLayout indicatorLayout;
    public int selectedDotWidth = 0;
    public int unselectedDotWidth = 0;
    public int dotSpacing;
    public int dotHeight = 0;
    public ImageView[] indicators;
    public ViewPager mViewPager;
    public int mCurrentPosition = 0;
    public static SpeedScroller scroller;
    // The scroller installed on this pager, or null if installing it failed
    private SpeedScroller mScroller;
    public Context mContext;
    public FuncPagerAdapter pagerAdapter;
    public List<List<MainTabXpageEntity.ToolsEntity>> toolsLists = new ArrayList<>();
    public Activity mActivity;


    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    private void init() {
        dotSpacing = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);//小点间距
        dotHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);//小点高度
        selectedDotWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);//选中材质宽度
        unselectedDotWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);//未选中时的宽度
        View root = LayoutInflater.from(mContext).inflate(R.layout.func_pager_view, this);
        mViewPager = root.findViewById(R.id.carousel_viewpager);
        // The static field is read before and after the call so this pager keeps a scroller only
        // when setViewPagerSpeed created a new one. If the field lookup throws, the static field
        // keeps its old value (possibly another pager's), and mScroller stays null.
        SpeedScroller previousScroller = scroller;
        setViewPagerSpeed(mContext, mViewPager, 1500);
        mScroller = scroller != previousScroller ? scroller : null;
        indicatorLayout = root.findViewById(R.id.carousel_indicator);
        pagerAdapter = new FuncPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setClipChildren(false);
        mViewPager.addOnPageChangeListener(this);
        // Any touch turns the custom duration off, and updateData turns it back on. Returning
        // false lets the ViewPager still handle the touch itself.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The scroller stays null if reflection failed for this pager.
                if (mScroller != null) {
                    mScroller.setUseCustomDuration(false);
                }
                return false;
            }
        });

    }

    //创建轮播指示器
    private void buildIndicators(int index) {
        indicatorLayout.removeAllViews();
        // One dot per page. The starting dot is styled from mCurrentPosition, and
        // setIndicator(index) at the end then restyles all dots for the requested page.
        indicators = new ImageView[toolsLists.size()];

        for (int i = 0; i < indicators.length; i++) {
            ImageView img = new ImageView(mContext);
            indicators[i] = img;
            int currentWidth = unselectedDotWidth;
            if (i == mCurrentPosition) {//轮播指示器初始位置
                currentWidth = selectedDotWidth;
                indicators[i].setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_858585_bg));
            } else {//未选中时指示器
                indicators[i].setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_gray_bg));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(currentWidth, dotHeight);
            layoutParams.leftMargin = dotSpacing / 2;
            layoutParams.rightMargin = dotSpacing / 2;
            indicators[i].setLayoutParams(layoutParams);
            indicatorLayout.addView(indicators[i]);
        }
        // With zero or one page there is nothing to switch between, so the row is hidden.
        if (indicators.length > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
        setIndicator(index);
    }

    private void setIndicator(int index) {
        // An out-of-range index, or a call made before buildIndicators has run, leaves the dots
        // untouched. Both widths are 5dp, so the selected dot differs only by its drawable.
        if (indicators != null && index >= 0 && index < indicators.length) {
            for (int i = 0; i < indicators.length; i++) {
                ImageView img = indicators[i];
                int currentWidth = unselectedDotWidth;
                if (i == index) {
                    currentWidth = selectedDotWidth;
                    img.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_858585_bg));
                } else {
                    img.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_gray_bg));
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
                //设置圆点宽度
                layoutParams.width = currentWidth;
                img.setLayoutParams(layoutParams);
            }
        }
    }

    private int wrapPosition(int position) {
        // Returns -1 for an empty list so callers can bail out. Otherwise the position is folded
        // into range: with 3 pages, position 4 maps to page 1.
        if (toolsLists == null || toolsLists.size() == 0) {
            return -1;
        } else {
            return position % toolsLists.size();
        }
    }


    public void updateData(List<List<MainTabXpageEntity.ToolsEntity>> data) {
        if (data == null) {
            return;
        }
        // The lists are copied into the existing field because the adapter reads toolsLists
        // directly. Passing an empty list clears all pages.
        toolsLists.clear();
        toolsLists.addAll(data);
        // Re-enables the custom duration so the jump back to page 0 uses the slower scroll set at
        // construction.
        if (mScroller != null) {
            mScroller.setUseCustomDuration(true);
        }
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        int pageCount = data.size();
        //防止viewpager 销毁加载的页面
        mViewPager.setOffscreenPageLimit(pageCount);
        buildIndicators(0);
    }

    public void show(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mViewPager != null) {
            mViewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Ignores selection events while there are no pages, since there are no dots to update.
        if (toolsLists == null || toolsLists.size() == 0) {
            return;
        }
        int count = toolsLists.size();

        // Stored so the next buildIndicators styles its starting dot from the page last shown.
        mCurrentPosition = position;
        setIndicator(mCurrentPosition);

        if (position != mCurrentPosition) {
        }
    }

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

    public FuncButtonViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    //设置轮播速度
    public static void setViewPagerSpeed(Context mContext, ViewPager mViewPager, int speedTime) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new SpeedScroller(mContext);
            scroller.setDuration(speedTime);
            //通过反射 设置为我们自己定制的Scroller
            field.set(mViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SpeedScroller getScroller() {
        return scroller;
    }

    /**
     * Non-static inner class, so it reads the outer toolsLists, context and activity at the moment
     * each page is built.
     */
    class FuncPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return toolsLists == null ? 0 : toolsLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because instantiateItem returns the page view itself as its key
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiateItemView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added to the container.
            if (object == null || container == null)
                return;
            View view = (View) object;
            container.removeView(view);
        }


        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged in updateData destroy and
            // rebuild all pages, instead of keeping views built from the old lists.
            return POSITION_NONE;
        }

        public View instantiateItemView(ViewGroup container, int position) {

            // A null return here, for an empty list, skips inflation and adding to the container.
            final int realPosition = wrapPosition(position);
            if (realPosition == -1) return null;

            final List toolsList = toolsLists.get(realPosition);
            // Inflated without a parent and then added by hand, since PagerAdapter expects
            // instantiateItem to put the page into the container itself.
            View inflate = View.inflate(getPagerContext(), R.layout.item_func_button_pager, null);

            final RecyclerView recyclerFuncButton = inflate.findViewById(R.id.recycler_func_button);

            // The raw position, not the wrapped one, is handed on to the adapter.
            setupRecycler(toolsList, recyclerFuncButton, position);
            container.addView(inflate);
            return inflate;
        }


        private void setupRecycler(final List toolsList, final RecyclerView recyclerView, int position) {
            if (toolsList == null) {
                return;
            }
            //增加首页功能区工具栏
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getPagerContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            // Width left for gaps after five 55dp buttons and a 6dp allowance, split over the four
            // gaps between five columns. At density 3 on a 1080px screen with zero margins: 1080 −
            // 825 − 18 = 237, so each gap is 59px.
            int recyclerWidth = DeviceInfoUtils.getScreenWidth(FuncButtonViewPager.this.getContext())
                    - layoutParams.leftMargin - layoutParams.rightMargin
                    - DeviceInfoUtils.dp2px(55) * 5 - DeviceInfoUtils.dp2px(6);
            recyclerView.addItemDecoration(new GridLeftRightDecoration(5, recyclerWidth / 4, DeviceInfoUtils.dp2px(10)));

            int divider = 4;
            // The activity is whatever setActivity last stored, which is null if it has not been
            // called before pages are built.
            ToolsHomeNewAdapter toolsHomeNewAdapter = new ToolsHomeNewAdapter(getPagerActivity(), toolsList, divider, position);
            recyclerView.setAdapter(toolsHomeNewAdapter);

        }
    }


    private Context getPagerContext() {
        return mContext;
    }

    private Activity getPagerActivity() {
        return mActivity;
    }
}
