/*
 * Shows the result of a text question search: the search text comes from the launching intent, and
 * a result fragment is placed as the first page of a view pager inside an outer scroll view. When
 * that fragment reports it has loaded, a second tab page is added and the header indicator is
 * wired to the pager. Scrolling the outer layout fades a bottom background view. Leaving the
 * scroll, or tapping research, modify or the top bar, smooth-scrolls the layout and finishes the
 * activity 400 ms later. The fragment should call notifyQueryTextResultEmpty before
 * onQueryTextFragmentLoadFinish, because resultEmpty is passed to the new tab page and picks the
 * tracking codes.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.adapter.QueryTextResultPagerAdapter;
import com.baidu.wenku.h5module.hades.view.fragment.QueryTextResultFragment;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.FixViewPager;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformcomponent.ui.widget.QueryResultHeaderView;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.controller.DrawController;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import component.toolkit.utils.App;

/**
 * 文本搜题结果页
 */

public class QueryTextResultActivity extends BaseFragmentActivity implements View.OnClickListener, EventHandler {

    /**
     * Intent extra key whose string value getExtraData stores in searchContent before initViews
     * uses it.
     */
    public static final String SEARCH_CONTENT_KEY = "search_content_key";
    /**
     * 搜索题目内容
     */
    public String searchContent;
    public View scrollAlphaTv;
    public View modifyButton;
    public View researchButton;
    public QueryTextResultPagerAdapter pagerAdapter;
    public View bottomBgView;
    public View slideTopTouchView;
    public ImageView slideTopTouchBar;
    public int scrollAlphaDistance;
    /**
     * Computed once, when the class loads, as 50 dp in pixels for the application context; it sets
     * the scroll distance over which the bottom background fades.
     */
    public static int SCROLL_TEXT_ALPHA_DIS = DeviceInfoUtils.dp2px(App.getInstance().app, 50.0f);
    public OuterScrollView mScrollLayout;
    public QueryResultHeaderView headerView;
    public FixViewPager viewPager;
    public FrameLayout askStudentLayout;

    /**
     * 搜题结果是否为空
     */
    public boolean resultEmpty;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_text_query_result;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        searchContent = intent.getStringExtra(SEARCH_CONTENT_KEY);
    }

    @Override
    public void initViews() {
        super.initViews();
        scrollAlphaTv = findViewById(R.id.scroll_alpha_tv);
        researchButton = findViewById(R.id.question_query_text_research_btn);
        modifyButton = findViewById(R.id.question_query_text_modify_btn);
        bottomBgView = findViewById(R.id.query_text_b_bg);
        slideTopTouchView = findViewById(R.id.slide_top_touch_view);
        slideTopTouchBar = findViewById(R.id.slide_top_touch_bar);

        // Copied into an instance field so applyScrollAlpha reads a per-activity threshold.
        scrollAlphaDistance = SCROLL_TEXT_ALPHA_DIS;

        mScrollLayout = findViewById(R.id.query_result_scroll_sl);
        mScrollLayout.setTextStyle();

        askStudentLayout = (FrameLayout) findViewById(R.id.ask_outstanding_student_fl);

        researchButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        slideTopTouchView.setOnClickListener(this);
        askStudentLayout.setOnClickListener(this);

        registerEventHandler();

        ViewClickUtils.setPressedAlphaOf(slideTopTouchView, slideTopTouchBar);

        // Case-insensitive match on the device model: every model except this one gets the
        // hardware-accelerated window flag.
        if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        mScrollLayout.setScrollListener(new OuterScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l) {
                applyScrollAlpha(l);
            }

            @Override
            public void onScrollExit() {
                scrollToTopOf(true);
            }
        });
        // Records a tracking act code each time the views are set up.
        CtjManager.getInstance().addAct("50112");
        headerView = findViewById(R.id.query_result_header);
        viewPager = findViewById(R.id.query_result_viewpager);
        pagerAdapter = new QueryTextResultPagerAdapter(getSupportFragmentManager());
        // Only the result fragment is added here, sharing the outer scroll layout; the second page
        // is added in onQueryTextFragmentLoadFinish.
        pagerAdapter.addFragment(QueryTextResultFragment.getFragment(mScrollLayout, searchContent));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Background alpha is 1 minus y over the threshold, capped at full fade: with a threshold of
     * 100 px, y = 25 gives alpha 0.25 and background 0.75, and y of 100 or more gives 0, fully
     * transparent.
     */
    private void applyScrollAlpha(int y) {
        float alpha = 1f;
        if (y < scrollAlphaDistance) {
            alpha = y / (scrollAlphaDistance * 1.0f);
        }

        bottomBgView.setAlpha(1 - alpha);
    }

    /**
     * The research button, the top bar and scroll exit pass true and send event type 105 first;
     * the modify button passes false and only closes. The page finishes only if the scroll layout
     * exists.
     */
    private void scrollToTopOf(boolean updateResultPage) {
        if (updateResultPage) {
            Event event = new Event(105, "");
            EventDispatcher.getInstance().sendEvent(event);
        }

        if (mScrollLayout != null) {
            mScrollLayout.startSmoothScroll();

            // The 400 ms delay lets the smooth scroll run before finish plays the fade-out
            // transition.
            mScrollLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 400L);

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after super.finish so the closing screen fades out instead of using the
        // default exit animation.
        overridePendingTransition(R.anim.none, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // The ask-student layout records one of two act codes depending on resultEmpty, then jumps
        // to the last pager page.
        int id = v.getId();
        if (id == R.id.question_query_text_research_btn) {
            CtjManager.getInstance().addAct("50115");
            scrollToTopOf(true);
        } else if (id == R.id.question_query_text_modify_btn) {
            CtjManager.getInstance().addAct("50114");
            scrollToTopOf(false);
        } else if (id == R.id.slide_top_touch_view) {
            scrollToTopOf(true);
        } else if (id == R.id.ask_outstanding_student_fl) {
            if (resultEmpty) {
                CtjManager.getInstance().addAct("50160");
            } else {
                CtjManager.getInstance().addAct("50156");
            }
            scrollToLastPage();
        }
    }

    /**
     * 显示底部背景
     */
    public void showBottomView() {
        // The visibility check returns early, so repeated calls while the background is shown
        // record no extra tracking.
        if (bottomBgView == null) return;
        if (bottomBgView.getVisibility() == View.VISIBLE) return;
        /**
         * viewpager当前为最后一页时，隐藏白背景
         */
        if (viewPager.getCurrentItem() != pagerAdapter.getCount() - 1)
            bottomBgView.setVisibility(View.VISIBLE);

        // The act code is recorded even when the background stays hidden because the last page is
        // current; in that case the next call records it again.
        if (!resultEmpty) {
            CtjManager.getInstance().addAct("50155");
        } else {
            CtjManager.getInstance().addAct("50159");
        }
    }

    /**
     * Idempotent: returns when the view is missing or already GONE.
     */
    public void hideBottomView() {
        if (bottomBgView == null) return;
        if (bottomBgView.getVisibility() == View.GONE) return;
        bottomBgView.setVisibility(View.GONE);
    }

    /**
     * Each call adds one more tab page and one more page-change listener, so with a single call
     * the pager holds two pages.
     */
    public void onQueryTextFragmentLoadFinish() {
        headerView.setVisibility(View.VISIBLE);
        pagerAdapter.addFragment(BusinessServiceHub.getInstance().getTabFragmentRouter().createTabFragment(1, resultEmpty, searchContent, null));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last page hides the white background and any earlier page shows it, keeping
                // the same rule as the indicator clicks below.
                if (pagerAdapter != null && position == pagerAdapter.getCount() - 1) {
                    hideBottomView();
                } else {
                    showBottomView();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The indicator is given the page count at this moment, after the tab page was added.
        headerView.setIndicatorPager(viewPager, new DrawController.ClickListener() {
            @Override
            public void onIndicatorClick(int position) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                    // Applies the show or hide rule here as well, right after the page is changed
                    // by code.
                    if (pagerAdapter != null && position == pagerAdapter.getCount() - 1) {
                        hideBottomView();
                    } else {
                        showBottomView();
                    }
                }
            }
        }, pagerAdapter.getCount());
        headerView.setICustomTitleAction(new DrawController.ICustomTitleAction() {
            @Override
            public String getTitle(int position) {
                // Only the first tab has a title; every other position gets an empty string.
                if (position == 0) {
                    return " 搜题";
                }
                return "";
            }
        });
    }

    /**
     * Hides the header and detaches the indicator with zero pages, leaving only the result
     * fragment.
     */
    public void onQueryTextFragmentLoadError() {
        headerView.setVisibility(View.GONE);
        headerView.setIndicatorPager(null, null, 0);
    }

    /**
     * Read by the load-finish callback, the click handler and showBottomView, so set it before the
     * load finishes.
     */
    public void notifyQueryTextResultEmpty(boolean empty) {
        this.resultEmpty = empty;
    }

    private void registerEventHandler() {
        // Paired with removal in onDestroy so the dispatcher drops this activity when it is
        // destroyed.
        EventDispatcher.getInstance().addEventHandler(110, this);
    }

    private void unregisterEventHandler() {
        EventDispatcher.getInstance().removeEventHandler(110, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventHandler();
    }

    @Override
    public void onEvent(Event event) {
        if (110 == event.getType()) {
            // The data is unboxed as an Integer; a null or non-Integer payload throws. Only
            // position 1 moves the pager, and other values are ignored.
            int position = ((Integer) event.getData()).intValue();
            if (position == 1) {
                scrollToLastPage();
            }
        }
    }

    private void scrollToLastPage() {
        if (pagerAdapter != null && viewPager != null) {
            // Smooth-scrolls to index count minus 1; with only the first page added this stays on
            // page 0.
            viewPager.setCurrentItem(pagerAdapter.getCount() - 1, true);
        }
    }

    /**
     * Public entry point that only jumps to the last pager page.
     */
    public void showSubmitPassNotePage() {
        scrollToLastPage();
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

}
