/*
 * Runs a two-page word-memorizing screen: a ViewPager2 with swiping disabled, driven by a bottom
 * TabLayout, whose first page comes from the bundle's KEY_ITEM_POSITION. onLazyInitView finds the
 * widgets and wires them, filling the fields that the page callback, tab touch listeners and click
 * handler later read. The page callback swaps the title and shows the add-plan button only on the
 * my-plan page. A handler for event type 167 re-checks the floating operation view, and
 * onDestroyView detaches the mediator and removes that handler. onResume and onPause bracket the
 * visible time, which is reported as a duration.
 */
package com.baidu.wenku.rememberword.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.MainPagerAdapter;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 记单词主模块
 */
public class RememberMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key read in getExtraData; its int picks the page passed to setCurrentItem after the
     * tabs are attached.
     */
    public static final String KEY_ITEM_POSITION = "KEY_ITEM_POSITION";

    //记忆单词：0
    public static final int POSITION_ITEM_PLAN = 0;
    //单词本：1
    public static final int POSITION_ITEM_WORD_BOOK = 1;

    public TextView tvTitle;
    public TextView btnAddPlan;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public ImageView ivBack;

    /**
     * Kept in a field so onDestroyView can detach the same mediator that was attached.
     */
    public TabLayoutMediator tabLayoutMediator;

    //默认展示的item
    public int itemPosition;

    /**
     * Wall-clock time at the last onResume; onPause subtracts it to get the visible time.
     */
    public long startTime;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_remember_main;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        if (bundle != null) {
            // A missing key falls back to the plan page (0), and with a null bundle itemPosition
            // keeps its default of 0 too.
            itemPosition = bundle.getInt(KEY_ITEM_POSITION, POSITION_ITEM_PLAN);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        // These fields must be set before setupTabLayoutAndViewPager, because the page callback
        // reads tvTitle and btnAddPlan.
        ivBack = mContainer.findViewById(R.id.iv_back);
        tvTitle = mContainer.findViewById(R.id.tv_title);
        btnAddPlan = mContainer.findViewById(R.id.btn_add_plan);
        viewPager = mContainer.findViewById(R.id.view_pager);
        tabLayout = mContainer.findViewById(R.id.tl_bottom_bar);

        initStatusBar();

        setupTabLayoutAndViewPager();

        // Registered after the views exist so handleEvent can use mContainer; onDestroyView
        // removes the same handler instance for type 167.
        EventDispatcher.getInstance().addEventHandler(167, mOnEventListener);

        // Called once directly so the floating view can appear without waiting for event 167.
        showOperationViewIfNeed();

        btnAddPlan.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        EventTracker.instance.createEvent("myPlan","view", null).onEvent("6165");
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        long currentTime = System.currentTimeMillis();
        // Only a positive interval is reported; for example, a resume at 1,000 ms and a pause at
        // 6,500 ms send a duration of 5,500.
        if (currentTime > startTime) {
            long duration = currentTime - startTime;
            if (duration > 0) {
                CtjManager.getInstance().addAct("50461", "act_id",
                        "50461", "duration", duration);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_plan) {
            gotoAddPlan(getActivity());
            CtjManager.getInstance().addAct("50464");
            EventTracker.instance.createEvent("myPlan","clk", "addPlan").onEvent("6165");
        } else if (v.getId() == R.id.iv_back) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void initStatusBar() {
        ViewGroup statusBar = mContainer.findViewById(R.id.status_bar);
        statusBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        int statusBarHeight = SystemUtil.getStatusBarHeight(getContext());
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
    }

    private void setupTabLayoutAndViewPager() {
        //禁用滑动
        viewPager.setUserInputEnabled(false);
        // With swiping off, pages change only through tab taps via the mediator or through
        // setCurrentItem calls.
        MainPagerAdapter adapter = new MainPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // position indexes tabNames directly, so the adapter's page count must match that
                // array's length.
                tvTitle.setText(MainPagerAdapter.MainTabs.tabNames[position]);
                // Compares resource ids, not text, so the add-plan button shows only on the page
                // whose name resource is my_plan.
                if (MainPagerAdapter.MainTabs.tabNames[position] == R.string.my_plan) {
                    btnAddPlan.setVisibility(View.VISIBLE);
                } else {
                    btnAddPlan.setVisibility(View.GONE);
                }
            }
        });
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setCustomView(MainPagerAdapter.MainTabs.createTabView(getContext(), position)));
        // attach fills the TabLayout from the adapter, so setupTabTouchListeners must run after it
        // or getTabCount would find no tabs.
        tabLayoutMediator.attach();
        setupTabTouchListeners();
        viewPager.setCurrentItem(itemPosition);
    }

    private void setupTabTouchListeners() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                final int position = i;
                tab.view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Every touch action reaches this listener, but tracking and login run
                        // only on ACTION_UP so one tap triggers them once.
                        boolean isTapEnd = event.getActionMasked() == MotionEvent.ACTION_UP;
                        // Index 1 is the word-book page (POSITION_ITEM_WORD_BOOK), which requires
                        // login.
                        if (position == 1) {
                            if (isTapEnd) {
                                EventTracker.instance.createEvent("myWordbook", "clk",null).onEvent("6165");
                            }
                            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                                if (isTapEnd) {
                                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(getActivity(), new DefaultLoginListener() {
                                        @Override
                                        public void onLoginSuccess(int payment) {
                                            viewPager.setCurrentItem(POSITION_ITEM_WORD_BOOK);
                                        }
                                    });
                                }
                                // Returning true consumes every touch on the word-book tab while
                                // logged out, so the tab cannot select it; after a successful
                                // login the callback switches the pager instead.
                                return true;
                            }
                        }else if (isTapEnd) {
                            EventTracker.instance.createEvent("myPlan", "clk",null).onEvent("6165");
                        }
                        // Returning false lets the tab view handle the touch as usual and select
                        // its page.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tabLayoutMediator != null) {
            // Detaching unhooks the mediator from the pager and adapter before the view goes away.
            tabLayoutMediator.detach();
        }
        EventDispatcher.getInstance().removeEventHandler(167, mOnEventListener);
    }

    /**
     * One instance is kept in a field so removeEventHandler receives the same object that was
     * added.
     */
    public EventHandler mOnEventListener = (Event event) -> handleEvent(event);

    private void handleEvent(Event event) {
        // Events can arrive after the activity has begun closing; these checks skip the work then.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Only type 167 is acted on; any other type does nothing.
        switch (event.getType()) {
            case 167:
                showOperationViewIfNeed();
                break;
        }
    }

    private void gotoAddPlan(Activity activity) {
        if (activity == null) {
            return;
        }
        // When logged out, the words list opens only from onLoginSuccess rather than right away.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(activity, new DefaultLoginListener() {
                @Override
                public void onLoginSuccess(int payment) {
                    BusinessServiceHub.getInstance().getReaderLauncher().startWordsListMain(activity);
                }
            });
        } else {
            BusinessServiceHub.getInstance().getReaderLauncher().startWordsListMain(activity);
        }
    }

    //展示浮标
    private void showOperationViewIfNeed() {
        // With no image URL configured, the stub stays uninflated.
        if (TextUtils.isEmpty(WKConfig.getInstance().floatingImgUrl)) {
            return;
        }
        View view = mContainer.findViewById(R.id.floating_operation_view);
        // Inflating replaces the ViewStub in its parent, so later calls, such as from event 167,
        // no longer find a stub and neither inflate nor log the view event again.
        if (view instanceof ViewStub) {
            ((ViewStub) view).inflate();
            EventTracker.instance.createEvent("myPlan", "view", "floatball").onEvent("6395");
            // Looked up by the inflated root's id; the click callback captures this view.
            FloatingOperationView viewById = mContainer.findViewById(R.id.floating_root_view);
            if (viewById != null) {
                viewById.setData(WKConfig.getInstance().floatingImgUrl, WKConfig.getInstance().floatingHoldUrl, () -> handleFloatingClick(viewById));
            }
        }
    }

    /**
     * Static and driven only by the view's own context, so it needs no fragment state.
     */
    public static void handleFloatingClick(FloatingOperationView viewById) {
        Context context = viewById.getContext();
        // Routing needs an Activity that is still alive; otherwise the click does nothing.
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                ServiceLocator.getInstance().getAppService().route(mActivity, WKConfig.getInstance().floatingRouter);
                // Only the tracking calls are wrapped, so a tracking exception is printed after
                // the route has already been started.
                try {
                    CtjManager.getInstance().addAct("50595");
                    EventTracker.instance.createEvent("myPlan", "clk", "floatball").onEvent("6395");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
