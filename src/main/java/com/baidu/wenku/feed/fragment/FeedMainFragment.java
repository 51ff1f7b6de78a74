/*
 * Builds a feed screen from a tab strip stacked above a swipeable pager of channels, and keeps the
 * selected tab's title bold. initViews adds both views to the root layout, styles the strip, binds
 * it to the pager and selects the default channel. It then attaches a delayed page listener that
 * restyles titles and reports a tab view on each selection. Between onCreate and onDestroy the
 * fragment also handles event 138, whose String payload is a channel id to switch the pager to.
 * The static helpers let the anonymous listener reach the feed view and the private methods.
 */
package com.baidu.wenku.feed.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.feed.tab.FeedNavigationAdapter;
import com.baidu.searchbox.feed.tab.FeedView;
import com.baidu.searchbox.feed.tab.SlidingTabStrip;
import com.baidu.searchbox.feed.tab.TabStripHost;
import com.baidu.searchbox.feed.tab.TabViewPager;
import com.baidu.searchbox.feed.tab.config.FeedTabConfig;
import com.baidu.searchbox.feed.tab.navigation.config.TabNavigationConfig;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.tab.view.FeedTabLayout;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.manager.FeedTabManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.net.URLEncoder;

import kotlin.Pair;

public class FeedMainFragment extends BaseFragment implements EventHandler {
    public final static String FRAGMENT_TAG = "FeedMain";

    public Context mContext;
    public TabStripHost feedTabController;
    public FeedView feedView;
    public LinearLayout rootLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_feed_main;
    }

    @Override
    public void initViews() {
        super.initViews();
        mContext = getActivity();

        rootLayout = (LinearLayout) mContainer.findViewById(R.id.root_feed_main);

        // The strip spans the full width, centred, with a 15 dp left margin; the pager below gets
        // 15 dp on both sides.
        FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpFrame.gravity = Gravity.CENTER;
        lpFrame.leftMargin = DeviceInfoUtils.dp2px(15);

        // tab bar
        feedTabController = new TabStripHost();
        View tabBarView = feedTabController.createView(mContext, new FeedTabConfig());
        tabBarView.setId(R.id.feed_tab_view);
        rootLayout.addView(tabBarView, lpFrame);

        // content
        feedView = new FeedView();
        // The child fragment manager nests the pager's page fragments inside this fragment, so
        // their lifecycle follows it.
        final FragmentManager fragmengManager = getChildFragmentManager();
        // The pager's pages come from the navigation config's tab list, and the cast requires
        // createTabView to return a TabViewPager.
        TabViewPager viewPager = (TabViewPager) feedView.createTabView(mContext, fragmengManager, TabNavigationConfig.getInstance().getTabList(mContext));
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpContent.leftMargin = DeviceInfoUtils.dp2px(15);
        lpContent.rightMargin = DeviceInfoUtils.dp2px(15);
        rootLayout.addView(viewPager, lpContent);

        // 配置标签栏样式
        feedTabController.getRootView().setBackgroundColor(Color.TRANSPARENT);
        FeedTabLayout tabLayout = feedTabController.getTabLayout();
        // The strip is transparent, so it shows whatever lies behind it.
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        tabLayout.getTabRightButtonArea().setVisibility(View.GONE);

        setupTabStyle();
        // The listener is attached after a 100 ms delay, so it does not see the selection that
        // selectInitialTab makes a few steps below.
        registerPageListener();

        feedView.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);

        feedTabController.setViewPager(feedView.getViewPager());

        feedTabController.enableSlide(true);
        selectInitialTab();
        feedView.onHomeState(feedTabController, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy keeps event 138 handled only while the
        // fragment exists.
        EventDispatcher.getInstance().addEventHandler(138, this);
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 138) {
            // The payload must be a String; a null or empty id leaves the pager where it is.
            String tabId = (String) event.getData();

            if (!TextUtils.isEmpty(tabId)) {
                // getChannelPosition maps the channel id to its pager index.
                feedView.getViewPager().setCurrentItem(feedView.getChannelPosition(tabId));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventHandler(138, this);
    }

    /**
     * Moves the pager to the default tab's position. Titles are restyled here only when that
     * position is 0; for any other index this method leaves them as they are.
     */
    private void selectInitialTab() {
        int currentIndex = feedView.getChannelPosition(FeedTabManager.defaultTabId);
        feedView.getViewPager().setCurrentItem(currentIndex);
        if (currentIndex == 0) {
            updateTabTextStyles(currentIndex);
        }
    }


    /**
     * Each tab is inflated from item_feed_tab, and its tab_indi_title view is the one
     * updateTabTextStyles later bolds or clears. The bitmap indicator is set only when there are
     * at least two tabs, built from 25, 18 and 20 dp values; with one tab or none the strip keeps
     * its default indicator.
     */
    private void setupTabStyle() {
        feedTabController.getTabLayout().getSlidingTabLayout().setCustomTabView(R.layout.item_feed_tab, R.id.tab_indi_title);

        if (FeedTabManager.getInstance().getTabCount() > 1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_indicator_feed_tab);
            int height = DeviceInfoUtils.dp2px(25);
            int width = DeviceInfoUtils.dp2px(18);
            int bottomMargin = DeviceInfoUtils.dp2px(20);
            feedTabController.getTabStrip().setCustomIndicator(new SlidingTabStrip.CustomIndicator(bitmap, height, width, bottomMargin));
        }
    }

    private void registerPageListener() {
        // Posting on the pager delays the listener until 100 ms after initViews returns.
        feedView.getViewPager().postDelayed(new Runnable() {
            @Override
            public void run() {
                getFeedView(FeedMainFragment.this).getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The title is restyled first. A tab view is then reported only when the
                        // adapter is a FeedNavigationAdapter holding info for this position, so
                        // any other adapter reports nothing.
                        highlightTab(FeedMainFragment.this, position);
                        PagerAdapter viewPagerAdapter = getFeedView(FeedMainFragment.this).getViewPager().getAdapter();
                        if (viewPagerAdapter instanceof FeedNavigationAdapter) {
                            TabItemInfo tabItemInfo = ((FeedNavigationAdapter) viewPagerAdapter).getTabItemInfo(position);
                            if (tabItemInfo != null) {
                                reportTabClick(FeedMainFragment.this, tabItemInfo.mId);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }, 100);
    }


    /**
     * Walks every child of the tab strip, bolding the title whose index equals currentIndex and
     * setting the rest to normal; children whose title is not a WKTextView are skipped. Example:
     * with 4 tabs and currentIndex 2, child 2 is bold and children 0, 1 and 3 are normal; an index
     * outside the range leaves every title normal.
     */
    private void updateTabTextStyles(int currentIndex) {
        if (feedTabController != null && feedTabController.getTabStrip() != null) {
            for (int i = 0; i < feedTabController.getTabStrip().getChildCount(); i++) {
                View childView = feedTabController.getTabStrip().getChildAt(i).findViewById(R.id.tab_indi_title);

                if (childView instanceof WKTextView) {
                    WKTextView textView = (WKTextView) childView;

                    if (currentIndex == i) {
                        textView.setBoldText();
                    } else {
                        textView.setNormalText();
                    }
                }
            }
        }
    }

    /**
     * Records the tab view twice: as act 50404 with the tab id and name, and as tracker event 6159
     * with the name URL-encoded as UTF-8. The act is sent before the try block, so it stands even
     * when encoding fails.
     */
    private void reportTabClick(String id) {
        CtjManager.getInstance().addAct("50404", "act_id", "50404", "tabId", id,
                "tabName", FeedTabManager.getInstance().getTabName(id));

        try {
            EventTracker.INSTANCE.createEvent("info", "view", null)
                    .addExtras(new Pair<>("tabName", URLEncoder.encode(FeedTabManager.getInstance().getTabName(id), "utf-8")))
                    .onEvent("6159");
        } catch (Exception e) {
            // Any exception from encoding or tracking, such as one from a null tab name, is
            // printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * These static helpers only forward to the instance, giving the anonymous listener access to
     * the feed view and the private methods.
     */
    public static FeedView getFeedView(FeedMainFragment feedMainFragment) {
        return feedMainFragment.feedView;
    }

    public static void reportTabClick(FeedMainFragment feedMainFragment, String str) {
        feedMainFragment.reportTabClick(str);
    }

    public static void highlightTab(FeedMainFragment feedMainFragment, int i) {
        feedMainFragment.updateTabTextStyles(i);
    }

}
