/*
 * Builds and drives the bottom tab bar. initMainTab creates the four tab views and a fixed tab
 * list, and for each known tab id it stores that tab's pager slot in the static WkBaseTab position
 * fields, adds the view and collects the matching fragment in the same order. initMainTab must run
 * before setViewPager, any click or page change, because tabViews, mTabList and the tabs only
 * exist after it. Clicks either open a web page or move the ViewPager, and onPageSelected then
 * updates selection, shows or hides fragments through the service hubs and sends statistics.
 */
package com.baidu.student.localwenku.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.student.R;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Registers itself as the pager's page-change listener in setViewPager, so onPageSelected runs
 * whenever the pager's current item changes, including changes started by the tab click listeners.
 */
public class MainTabIndicator extends FrameLayout implements ViewPager.OnPageChangeListener {
    private LinearLayout tabContainer;
    private WkBaseTab mainTab;
    private WkBaseTab userTab;
    private WkBaseTab learnTab;
    private WkBaseTab aigcTab; // 写作tab
    private LinearLayout.LayoutParams tabLayoutParams;
    /**
     * The tab view currently treated as selected. A click or long click on this view does nothing.
     * It is written by the click listeners, selectedOnlineTab and onPageSelected.
     */
    private View selectedTab;
    /**
     * Tab views indexed by pager position and sized to mTabList in initMainTab. A slot stays null
     * when its tab item is skipped or has an unknown id.
     */
    private View[] tabViews;

    private ViewPager mPager;
    //增加一个输入法隐藏控制
    private InputMethodManager inputMethodManager;

    //动态tab对象列表
    private List<XPageConfDataBean.TabItem> mTabList;

    /**
     * Builds nothing by itself; the layout and tabs are created only when initMainTab calls init.
     */
    public MainTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the bar layout into this view and creates a fresh set of tab objects, so each
     * initMainTab call replaces the previous tabs.
     */
    private void init(Context context) {
        inflate(context, R.layout.main_new_tab_layout, this);
        tabContainer = findViewById(R.id.tabs);

        mainTab = new WkTabMain(context);
        userTab = new WkTabUser(context);
        learnTab = new WkTabLearn(context);
        aigcTab = new WkTabWriter(context);

        // One shared params object with width 0 and weight 1.0 makes the visible tabs split the
        // container width equally. A GONE tab takes no share, so the other tabs widen.
        tabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1.0f;
        mainTab.setLayoutParams(tabLayoutParams);
        userTab.setLayoutParams(tabLayoutParams);
        learnTab.setLayoutParams(tabLayoutParams);
        aigcTab.setLayoutParams(tabLayoutParams);

        mainTab.setOnClickListener(mOnClickListener);
        userTab.setOnClickListener(mOnClickListener);
        learnTab.setOnClickListener(mOnClickListener);
        aigcTab.setOnClickListener(mOnClickListener);
        // 开关打开且已登录时才显示写作tab
        aigcTab.setVisibility((WKConfig.getInstance().aigcTabEnabled && ServiceLocator.getInstance().getAccountService().isLogin()) ? VISIBLE : GONE);

        // Long clicks go to a separate listener that repeats the click branching without the
        // spring animation.
        mainTab.setOnLongClickListener(longClickListener);
        userTab.setOnLongClickListener(longClickListener);
        learnTab.setOnLongClickListener(longClickListener);
        aigcTab.setOnLongClickListener(longClickListener);
    }

    /**
     * Ignores a null pager, a pager without an adapter, and a repeat call with the current pager.
     * Otherwise it moves the listener from the old pager to the new one, so only one pager drives
     * this bar.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        if (mPager == viewPager) {
            return;
        }
        if (mPager != null) {
            mPager.setOnPageChangeListener(null);
        }
        mPager = viewPager;
        viewPager.setOnPageChangeListener(this);
    }


    /**
     * Marks the tab at pos selected and records it as selectedTab without clearing the other tabs.
     * Only the main and learn branches send events, and their refresh flags are cleared only when
     * isLogin is true. userRefreshType and position are used only in the learn event, packed into
     * a Pair.
     */
    public void selectedOnlineTab(int pos, int userRefreshType, int position, boolean isLogin) {
        if (pos == WkBaseTab.positionMain) {
            selectedTab = mainTab;
            selectedTab.setSelected(true);
            if (isLogin) {
                WKConfig.getInstance().recommendTabRefresh = false;
                EventDispatcher.getInstance().sendEvent(new Event(179, null));
            }
        } else if (pos == WkBaseTab.positionLearn) {
            selectedTab = learnTab;
            selectedTab.setSelected(true);
            EventDispatcher.getInstance().sendEvent(new Event(169, new Pair<>(userRefreshType, position)));
            if (isLogin) {
                WKConfig.getInstance().learnTabRefresh = false;
                EventDispatcher.getInstance().sendEvent(new Event(180, null));
            }
        } else if (pos == WkBaseTab.positionUser) {
            selectedTab = userTab;
            selectedTab.setSelected(true);
        } else if (pos == WkBaseTab.positionAigc) { // 写作tab
            selectedTab = aigcTab;
            selectedTab.setSelected(true);
        }
    }

    /**
     * Shows the writer tab only when show is true and an account is logged in; every other case
     * goes to the hiding branch. The scale-in from 0 to 1 over 100 ms runs only when the tab is
     * not already on screen, so a tab that is already visible does not flicker.
     */
    public void showAiGcTab(boolean show) {
        if (show && ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (!aigcTab.isShown()) {
                aigcTab.setVisibility(VISIBLE);
                ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(aigcTab, "scaleX", 0f, 1f);
                scaleAnimator.setDuration(100);
                scaleAnimator.start();
            } else {
                aigcTab.setVisibility(VISIBLE);
            }

            try {
                // Removes the writer page fragment through the router each time the tab is shown.
                // Any exception, such as a null pager or an adapter that is not a
                // FragmentPagerAdapter, is printed and ignored.
                FragmentPagerAdapter adapter = (FragmentPagerAdapter) mPager.getAdapter();
                Fragment fragment = adapter.getItem(WkBaseTab.positionAigc);
                BusinessServiceHub.getInstance().getWenkuRouter().removeFragment(fragment);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

        } else {
            // When the tab is on screen, it shrinks horizontally to 0 over 50 ms and becomes GONE
            // once the animation ends or is cancelled. A tab that is not on screen becomes GONE at
            // once.
            if (aigcTab.isShown()) {
                ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(aigcTab, "scaleX", 1f, 0f);
                scaleAnimator.setDuration(50);
                scaleAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        aigcTab.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        aigcTab.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                scaleAnimator.start();
            } else {
                aigcTab.setVisibility(GONE);
            }
        }
    }

    /**
     * 返回aigc按钮所在位置
     */
    public Pair<Integer, Integer> getAiGcTabLeft() {
        // Returns the tab's left and right edges in pixels within its parent, or null when it is
        // not on screen. For example, with four equal visible tabs in a 1080 px container without
        // padding, a writer tab in slot 1 gives (270, 540).
        if (aigcTab != null && aigcTab.isShown()) {
            return new Pair<>(aigcTab.getLeft(), aigcTab.getRight());
        }
        return null;
    }

    /**
     * The view tag holds the pager position that initMainTab set as an Integer, and it is parsed
     * back through its string form. A web item with is_web == 1, web_action == 1, a non-empty URL
     * and an Activity context opens an H5 page and leaves the selection unchanged. Any other item
     * records the view as selected, jumps the pager there and plays the spring animation.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view != selectedTab) {
                int position = Integer.parseInt(String.valueOf(view.getTag()));
                XPageConfDataBean.TabItem tabItem = mTabList.get(position);
                if (tabItem.is_web == 1 && tabItem.web_action == 1 &&
                        !TextUtils.isEmpty(tabItem.web_url) && getContext() instanceof Activity) {
                    BusinessServiceHub.getInstance().getWenkuRouter().openH5Page((Activity) getContext(), tabItem.tab_name, tabItem.web_url);
                    reportWebTabClick(tabItem);
                } else {
                    selectedTab = view;
                    if (view.getTag() != null) {
                        if (isPositionBlocked(position)) {
                            return;
                        }

                        // Passing false for smoothScroll switches pages at once. A real change of
                        // page then calls onPageSelected, which performs the fragment switching.
                        mPager.setCurrentItem(position, false);
                        // 缩放动画
                        playTabSpringAnimation(tabViews[position]);
                    }
                }
            }
        }
    };

    /**
     * Same branching as the click listener but without the animation. Returning false does not
     * consume the long press, so normal click handling may still follow on release. In the pager
     * branch selectedTab already equals this view, so that click does nothing.
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            if (view != selectedTab) {
                int position = Integer.parseInt(String.valueOf(view.getTag()));
                XPageConfDataBean.TabItem tabItem = mTabList.get(position);
                if (tabItem.is_web == 1 && tabItem.web_action == 1 &&
                        !TextUtils.isEmpty(tabItem.web_url) && getContext() instanceof Activity) {
                    BusinessServiceHub.getInstance().getWenkuRouter().openH5Page((Activity) getContext(), tabItem.tab_name, tabItem.web_url);
                    reportWebTabClick(tabItem);
                } else {
                    selectedTab = view;
                    mPager.setCurrentItem(Integer.parseInt(String.valueOf(view.getTag())), false);
                }
            }

            return false;
        }
    };

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Central switch logic for every page change. It marks only the tab at position as selected,
     * then, depending on which tab it is, attaches, detaches, shows or hides the main, learn, user
     * and writer fragments through their services. It also hides the keyboard, reports statistics,
     * tells the host activity and clears the new tab's dot.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
        }
        selectedTab = tabViews[position];

        // 获取底部各Fragment实例
        Fragment localFragment = ((FragmentPagerAdapter) mPager.getAdapter()).getItem(WkBaseTab.positionMain);
        // Fetches each fragment by its stored position through the adapter, so the position fields
        // must match the fragment order that initMainTab built.
        Fragment findMainFragment = ((FragmentPagerAdapter) mPager.getAdapter()).getItem(WkBaseTab.positionLearn);
        Fragment personalFragment = ((FragmentPagerAdapter) mPager.getAdapter()).getItem(WkBaseTab.positionUser);

        // Stays null when position matches none of the four known tabs; in that case the
        // page-visit statistic is skipped.
        String label = null;
        // Home tab: the home fragment is detached through the host, learning is hidden, the
        // personal fragment is detached, and the writer fragment is set invisible.
        if (position == WkBaseTab.positionMain) {
            label = getContext().getString(R.string.tab_main);
            BusinessServiceHub.getInstance().getPageFragmentHost().detachFragment(localFragment);
            BusinessServiceHub.getInstance().getFragmentProvider().hidePageFragment(findMainFragment);
            BusinessServiceHub.getInstance().getWenkuServiceApi().detachFragment(personalFragment);
            // aigc
            updateAigcFragment(false);

            hideKeyboardFrom(selectedTab);

            // Ctj上报统计
            CtjManager.getInstance().addAct("50236");
            EventTracker.instance.createEvent("bottomBar", "clk", "indexButton").onEvent("6310");
        } else if (position == WkBaseTab.positionLearn) {
            // Learning tab: the learning fragment is shown and the home fragment is attached,
            // while the personal fragment is detached.
            label = getContext().getString(R.string.tab_learn);
            BusinessServiceHub.getInstance().getFragmentProvider().showPageFragment(findMainFragment);
            BusinessServiceHub.getInstance().getPageFragmentHost().attachFragment(localFragment);
            BusinessServiceHub.getInstance().getWenkuServiceApi().detachFragment(personalFragment);
            updateAigcFragment(false);

            hideKeyboardFrom(selectedTab);
            // 底bar点击 埋点上报
            EventTracker.instance.createEvent("bottomBar", "clk", "learningButton").onEvent("6310");

        } else if (position == WkBaseTab.positionUser) {
            // User tab: the personal and home fragments are attached and learning is hidden before
            // the user-selection hook runs.
            LogUtils2.d("main_tag", "--------------------点击---个人中心：" + position);
            label = getContext().getString(R.string.tab_spec_myself);
            BusinessServiceHub.getInstance().getWenkuServiceApi().attachFragment(personalFragment);
            BusinessServiceHub.getInstance().getPageFragmentHost().attachFragment(localFragment);
            BusinessServiceHub.getInstance().getFragmentProvider().hidePageFragment(findMainFragment);
            updateAigcFragment(false);
            onUserTabSelected();

            // Ctj上报统计
            CtjManager.getInstance().addAct("50047");
            hideKeyboardFrom(selectedTab);
            EventTracker.instance.createEvent("bottomBar", "clk", "mineButton").onEvent("6310");
        } else if (position == WkBaseTab.positionAigc) { // 写作tab
            // Writer tab: this is the only branch that makes the writer fragment visible, and it
            // reports under its own page and event codes.
            label = getContext().getString(R.string.tab_aigc);
            BusinessServiceHub.getInstance().getPageFragmentHost().attachFragment(localFragment);
            BusinessServiceHub.getInstance().getFragmentProvider().hidePageFragment(findMainFragment);
            BusinessServiceHub.getInstance().getWenkuServiceApi().detachFragment(personalFragment);
            updateAigcFragment(true);
            hideKeyboardFrom(selectedTab);
            EventTracker.instance.createEvent("indexNew", "clk", "aigcTab").onEvent("6407");
        }

        // 通知activity切换tab
        if (getContext() instanceof MainFragmentActivity) {
            ((MainFragmentActivity) getContext()).onTabChange(position);
        }
        // Logs the label even when it is null, which prints as the text null.
        LogUtils2.d("main_tag", label + "----------eventLabel");
        if (label != null)
            StatisticsApi.onEventRawString("visitpage_action", label);

        // Selecting a tab clears its dot through hideTabDot.
        if (selectedTab instanceof WkBaseTab) {
            ((WkBaseTab) selectedTab).hideTabDot();
        }
    }

    /**
     * 缩放动画
     *
     * @param view 目标对象
     */
    private void playTabSpringAnimation(View view) {
        // Ignores null views and views that are not tabs. Any Throwable from the animation is
        // swallowed so that it cannot break the tab switch that has already happened.
        if (view == null) {
            return;
        }
        if (view instanceof WkBaseTab) {
            try {
                ((WkBaseTab) view).onScaleAnimationBySpringWayOne();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Builds the bar and returns fragments in pager order for the caller's adapter. The order of
     * steps matters: positions are reset before the loop, tabViews is sized to the list, and old
     * views are removed before new ones are added at index i.
     */
    public ArrayList<Fragment> initMainTab() {
        init(getContext());
        ArrayList<Fragment> listFragment = new ArrayList<Fragment>();

        // The fixed list order is main, aigc, learn, user, so the positions become main 0, writer
        // 1, learn 2, user 3.
        mTabList = getNewTabList();

        // 重置各tab位置引用
        resetTabPositions();

        tabViews = new View[mTabList.size()];
        // Clears the container so that a repeated call does not keep the previous tab views.
        tabContainer.removeAllViews();

        try {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < mTabList.size(); i++) {
            XPageConfDataBean.TabItem tabItem = mTabList.get(i);
            // A skipped item leaves its tabViews slot null. Because listFragment.add uses index i,
            // every earlier item must have added a fragment for the list order to match the pager
            // positions.
            if (tabItem == null || TextUtils.isEmpty(tabItem.tab_id)) {
                continue;
            }
            int index = -1;
            // Maps the tab id to an internal case number. An unknown id keeps -1, matches no case
            // below, and adds neither a view nor a fragment.
            switch (tabItem.tab_id) {
                case "main":
                    index = 0;
                    break;
                case "learn":
                    index = 1;
                    break;
                case "user":
                    index = 2;
                    break;
                case "aigc": // 写作tab
                    index = 3;
                    break;
            }
            switch (index) {
                case 0:
                    // Each case stores i as the static position that the rest of this class and
                    // WkBaseTab read. It then puts the view at slot i and tags the view with that
                    // same i for the click listeners.
                    WkBaseTab.positionMain = i;
                    tabContainer.addView(mainTab, i);
                    tabViews[WkBaseTab.positionMain] = mainTab;
                    mainTab.setTag(Integer.valueOf(WkBaseTab.positionMain));
                    mainTab.setVisibility(VISIBLE);
                    listFragment.add(WkBaseTab.positionMain, BusinessServiceHub.getInstance().getPageFragmentHost().createHomeFragment());

                    mainTab.configTabItem(tabItem, 1);
                    break;
                case 1:
                    WkBaseTab.positionLearn = i;
                    tabContainer.addView(learnTab, i);
                    tabViews[WkBaseTab.positionLearn] = learnTab;
                    learnTab.setTag(Integer.valueOf(WkBaseTab.positionLearn));
                    learnTab.setVisibility(VISIBLE);

                    listFragment.add(WkBaseTab.positionLearn, BusinessServiceHub.getInstance().getFragmentProvider().getCurrentFragment());

                    learnTab.configTabItem(tabItem, 1);
                    break;
                case 2:
                    WkBaseTab.positionUser = i;
                    tabContainer.addView(userTab, i);
                    tabViews[WkBaseTab.positionUser] = userTab;
                    userTab.setTag(Integer.valueOf(WkBaseTab.positionUser));
                    listFragment.add(WkBaseTab.positionUser, BusinessServiceHub.getInstance().getWenkuServiceApi().getFragment());

                    userTab.configTabItem(tabItem, 1);
                    break;
                case 3:
                    // Arguments for the writer web fragment created by the router: the page URL
                    // comes from the tab item, and the other keys are flags for that fragment.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", tabItem.web_url);
                    bundle.putBoolean("naviHidden", true);
                    bundle.putBoolean("longClickCopy", true);

                    bundle.putBoolean("isAiGcTab", true);
                    bundle.putString("from_type", "MainPullView");

                    WkBaseTab.positionAigc = i;
                    tabContainer.addView(aigcTab, i);
                    tabViews[WkBaseTab.positionAigc] = aigcTab;
                    aigcTab.setTag(Integer.valueOf(WkBaseTab.positionAigc));
                    listFragment.add(WkBaseTab.positionAigc, BusinessServiceHub.getInstance().getWenkuRouter().createFragment(bundle));
                    aigcTab.configTabItem(tabItem, 1);
                    break;
            }

        }

        return listFragment;
    }

    /**
     * 上报点击事件
     */
    private void reportWebTabClick(XPageConfDataBean.TabItem tabItem){
        // Reads the integer type query parameter from the tab URL. A missing or non-numeric value
        // throws inside the try, leaves type at -1 and reports nothing. For example, a URL ending
        // in ?type=158 on a web-action tab records act 50238.
        int type = -1;
        try {
            type = Integer.parseInt(Uri.parse(tabItem.web_url).getQueryParameter("type"));
        }catch (Exception e){
        }

        if(tabItem.is_web == 1 && tabItem.web_action == 1 && 158 == type){
            CtjManager.getInstance().addAct("50238");
        }
    }

    /**
     * Sets every position to -1 so that a tab missing from the new list does not keep a stale slot
     * from an earlier build.
     */
    private void resetTabPositions() {
        WkBaseTab.positionMain = -1;
        WkBaseTab.positionLearn = -1;
        WkBaseTab.positionUser = -1;
        WkBaseTab.positionAigc = -1;
    }

    /**
     * 增加对中间位置的判断标记
     */
    public boolean checkShowCenterType() {
        // Reports a center tab only for an odd-length list whose middle item has is_center == 1.
        // For example, 5 items give centerIndex (5 - 1) / 2 = 2. The fixed 4-item list always
        // returns false.
        boolean isShowCenter = false;
        if (mTabList.size() % 2 == 1) {
            int centerIndex = (mTabList.size() - 1) / 2;
            if (mTabList.get(centerIndex).is_center == 1) {
                isShowCenter = true;
            }
        }

        return isShowCenter;
    }

    private boolean isPositionBlocked(int position) {
        if (WkBaseTab.positionFindAnswer == -1) {
        }

        return false;
    }

    private void onUserTabSelected() {
    }

    /**
     * Shows or hides the fragment at positionAigc through the router. It does nothing without a
     * pager backed by a FragmentPagerAdapter, and prints and ignores any exception, such as an
     * invalid position.
     */
    private void updateAigcFragment(boolean isFragmentShow) {
        try {
            if (mPager != null && mPager.getAdapter() instanceof FragmentPagerAdapter) {
                Fragment fragment = ((FragmentPagerAdapter) mPager.getAdapter()).getItem(WkBaseTab.positionAigc);
                BusinessServiceHub.getInstance().getWenkuRouter().setFragmentVisible(fragment, isFragmentShow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tab list locally in the fixed order main, aigc, learn, user. Only the writer item
     * gets a web URL.
     */
    private List<XPageConfDataBean.TabItem> getNewTabList() {
        List<XPageConfDataBean.TabItem> list = new ArrayList<>();

        //main
        XPageConfDataBean.TabItem tabMain = new XPageConfDataBean.TabItem();
        tabMain.tab_id = "main";
        tabMain.tab_name = "首页";
        tabMain.red_dot = 0;
        list.add(tabMain);

        //aigc
        XPageConfDataBean.TabItem tabBKG = new XPageConfDataBean.TabItem();
        tabBKG.tab_id = "aigc";
        tabBKG.tab_name = "写作助手";
        tabBKG.red_dot = 0;
        tabBKG.web_url = ApiUrls.Urls.bgkImUrl;
        list.add(tabBKG);

        //learn
        XPageConfDataBean.TabItem tabLearn = new XPageConfDataBean.TabItem();
        tabLearn.tab_id = "learn";
        tabLearn.tab_name = "学习台";
        tabLearn.red_dot = 0;
        list.add(tabLearn);

        //user
        XPageConfDataBean.TabItem tabUser = new XPageConfDataBean.TabItem();
        tabUser.tab_id = "user";
        tabUser.tab_name = "我的";
        tabUser.red_dot = 0;
        list.add(tabUser);

        return list;
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboardFrom(View view) {
        // Fetches the input method manager again if initMainTab did not obtain it. A null view is
        // ignored, and the keyboard is hidden using the view's window token with no flags.
        try {
            if(view != null){
                if(null == inputMethodManager){
                    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears any existing dot first so that only the plain dot is shown afterwards. Unknown page
     * ids change nothing.
     */
    public void showDotView(String pageId){
        hideDot(pageId);

        WkBaseTab tab = getTabByKey(pageId);
        if(tab != null){
            tab.showDotView();
        }
    }

    /**
     * Like showDotView, but the dot carries num.
     */
    public void showDotViewWithNum(String pageId, int num){
        hideDot(pageId);

        WkBaseTab tab = getTabByKey(pageId);
        if(tab != null){
            tab.showDotViewWithNum(num);
        }
    }

    public void hideDot(String pageId){
        WkBaseTab tab = getTabByKey(pageId);
        if(tab != null){
            tab.hideDot();
        }
    }

    /**
     * Returns false for page ids that match no tab.
     */
    public boolean isDotShow(String pageId){
        WkBaseTab tab = getTabByKey(pageId);
        if(tab != null){
            return tab.isDotShow();
        }

        return false;
    }

    /**
     * Uses the same id-to-case mapping as initMainTab and returns the tab object, even when that
     * tab is hidden or not in the list. pageId must not be null, because a switch on a String
     * dereferences it. Unknown ids return null.
     */
    private WkBaseTab getTabByKey(String pageId) {
        int index = -1;
        switch (pageId) {
            case "main":
                index = 0;
                break;
            case "learn":
                index = 1;
                break;
            case "user":
                index = 2;
                break;
            case "aigc": // 写作tab
                index = 3;
                break;
        }

        switch (index) {
            case 0:
                return mainTab;
            case 1:
                return learnTab;
            case 2:
                return userTab;
            case 3:
                return aigcTab;
            default:
                return null;
        }
    }
}
