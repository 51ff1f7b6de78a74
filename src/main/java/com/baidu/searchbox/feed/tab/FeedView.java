/*
 * Builds and drives a pager of feed tab fragments: createTabView wires a TabViewPager to a
 * FeedNavigationAdapter, which calls back into createFragment for each tab, then selects the
 * default tab. Lifecycle calls and onHomeState open and close two timing FlowEvents, one for the
 * normal tab state (1) and one for the home state (2). Each event is ended with parameters built
 * from the fragment at either the current or the selected position. Page changes go through
 * PageChangeListener into the shared TabController singleton, which holds the current position,
 * the previous position and the channel id. From there they fan out to the fragments, the tab
 * change listener, the EventBus and the IoC reporter. createTabView must run first; until it has
 * built the adapter, the adapter-dependent steps are skipped.
 */
package com.baidu.searchbox.feed.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.baidu.android.app.event.EventBus;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.feed.controller.FeedController2;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.event.TabChangeEvent2;
import com.baidu.searchbox.feed.flow.ChannelFlowEvent;
import com.baidu.searchbox.feed.stat.FeedPageEventLogger;
import com.baidu.searchbox.feed.flow.FlowEvent;
import com.baidu.searchbox.feed.ioc.FeedIoc;
import com.baidu.searchbox.feed.tab.fragment.CommonFeedFragment;
import com.baidu.searchbox.feed.tab.fragment.FeedBaseFragment;
import com.baidu.searchbox.feed.tab.fragment.MainFeedFragment;
import com.baidu.searchbox.feed.tab.fragment.RNFeedFragment;
import com.baidu.searchbox.feed.tab.interaction.tts.TtsCallback;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.tab.navigation.state.NavigationStateCache;
import com.baidu.searchbox.feed.tab.navigation.state.NavigationStateManager;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.template.TemplateManager;
import com.baidu.searchbox.feed.template.tplinterface.OnTabChangeListener;
import com.baidu.searchbox.feed.tts.core.FeedTTSManager;
import com.baidu.searchbox.feed.util.FeedSessionManager;
import com.baidu.searchbox.feed.util.TabExtendInfoHolder;
import com.baidu.searchbox.feed.util.SchemeLauncher;
import com.baidu.searchbox.feed.util.TabSessionManager;
import com.baidu.searchbox.ui.DrawerContainer;
import com.baidu.searchbox.ui.listener.NightModeListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The View for containing real feed views
 * 这个类用于提供实际的feed视图。
 */
public class FeedView implements FeedNavigationAdapter.FragmentFactory, TtsCallback, NightModeListener {

    private static final boolean DEBUG = FeedAppContext.GLOBAL_DEBUG & true;
    private static final String TAG = "FeedView";
    /**
     * tab view pager, child fragments are in
     */
    private TabViewPager viewPager;
    /**
     * adapter of the tab fragments
     */
    private FeedNavigationAdapter navigationAdapter;
    /**
     * Kept from createTabView and dropped in onViewDestroy.
     */
    private FragmentManager fragmentManager;

    private boolean initialized = false;
    /**
     * Position whose fragment gets the duration when an event is ended with scroll false:
     * onPageSelected sets it to the tab shown before the new one, and onHomeState sets it to the
     * current tab.
     */
    private int selectedPosition = 0;
    /**
     * Lets showTabStrip report the strip only on its first call that finds a strip.
     */
    private boolean firstTabShow = true;
    // 1: normal tab state, 2: home tab state
    private int tabState = 1;
    /**
     * Running timing event for tab state 1, or null when none is open; endFlowEvent ends it and
     * clears it.
     */
    private FlowEvent tabFlowEvent;
    /**
     * Set when onHomeState is asked to defer; the next onViewResume then sends the channel change
     * once.
     */
    private boolean pendingHomeResume = false;
    private FlowEvent homeFlowEvent;
    //resumeEnabled用于对页面恢复进行拦截
    private boolean resumeEnabled = true;
    private OnTabChangeListener tabChangeListener;
    private int pendingCount = 0;

    public FeedView() {

    }

    /**
     * create the tab view
     */
    public View createTabView(Context context, FragmentManager fragmentManager, List<TabItemInfo> mTabItems) {
        // Only the first call builds the pager; later calls return the same view and ignore their
        // arguments. With a null fragmentManager the pager is returned without an adapter.
        if (viewPager == null) {
            viewPager = new TabViewPager(context);
            viewPager.setId(R.id.feed_viewpager);
            if (fragmentManager != null) {
                this.fragmentManager = fragmentManager;
                navigationAdapter = new FeedNavigationAdapter(this.fragmentManager, viewPager, this);
                navigationAdapter.setTabInfos(mTabItems);
                viewPager.setAdapter(navigationAdapter);
                viewPager.addOnPageChangeListener(new PageChangeListener());
                // Runs after setAdapter, because ViewPager ignores setCurrentItem while it has no
                // adapter or no pages.
                selectDefaultTab();
                // The scheme launches only when the silent flag is true, the threshold is positive
                // and the scheme is non-empty. The threshold is lowered before the launch, so a
                // stored 2 allows two launches across pagers built later.
                if (FeedPreferences.getBoolean("is_feed_silent", false)
                        && FeedPreferences.getInt("threshold", 0) > 0
                        && !TextUtils.isEmpty(FeedPreferences.getString("scheme", ""))) {
                    FeedPreferences.putInt("threshold", FeedPreferences.getInt("threshold", 0) - 1);
                    SchemeLauncher.launch(FeedAppContext.getAppContext(), FeedPreferences.getString("scheme", ""), false);
                }
                // The back-pressed listener from the IoC provider is handed on to the adapter.
                setOnBackPressedListener(FeedIoc.FeedIocProvider.getInstance().getBackPressedListener());
            }
        }
        return viewPager;
    }

    private void selectDefaultTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(TabController.INSTANCE.getDefaultTabPos());
        }
    }

    /**
     * Null until createTabView has run.
     */
    public TabViewPager getViewPager() {
        if (viewPager == null) {
            return null;
        }
        return viewPager;
    }

    /**
     * Entering home state records the current position as selectedPosition and tells that
     * fragment, but only on the change from another state. It then closes whatever events are open
     * and starts a home event.
     */
    public void onHomeState(TabStripHost mStripHost, boolean pending) {
        if (viewPager != null) {
            if (tabState != 2) {
                tabState = 2;

                selectedPosition = TabController.INSTANCE.getCurrentPosition();
                FeedBaseFragment curFragment = (FeedBaseFragment) navigationAdapter.getFragmentByPosition(selectedPosition);
                if (curFragment != null) {
                    curFragment.onTabState();
                }
            }
        }

        this.showTabStrip(mStripHost);

        // Both calls pass scroll false, so any open event is credited to the fragment at
        // selectedPosition.
        endFlowEvent(false, 2, "onHomeState");
        endFlowEvent(false, 1, "onHomeState");


        homeFlowEvent = createFlowEvent(2, "onHomeState");
        if (viewPager != null && viewPager.getContext() != null) {
            // With pending set, the channel change is deferred to the next onViewResume rather
            // than sent now.
            if (pending) {
                pendingHomeResume = true;
                return;
            } else {
                FeedController2.onChannelChanged(viewPager.getContext(), TabController.INSTANCE.getCurrentChannelId());
            }
        }

    }

    public void showTabStrip(TabStripHost mStripHost) {
        if (firstTabShow && mStripHost != null && mStripHost.getTabStrip() != null) {
            mStripHost.ubcTabShow(firstTabShow);
            firstTabShow = false;
        }
    }

    public void onViewCreate() {

    }

    public void onViewStart() {

    }

    /**
     * Starts only the event that matches the current state; the event for the other state is left
     * untouched.
     */
    public void onViewResume() {
        if (!resumeEnabled) {
            return;
        }

        if (tabState == 2) {
            homeFlowEvent = createFlowEvent(2, "onViewResume");
        } else {
            tabFlowEvent = createFlowEvent(1, "onViewResume");
        }
        // The TTS callback is registered only while the module is enabled.
        if (FeedConfig.Module.getInstance().isEnabled()) {
            registerTtsListener();
        }
        if (navigationAdapter != null) {
            navigationAdapter.onResume();
        }
        // Sends the channel change that onHomeState deferred, and clears the flag so it is sent
        // once.
        if (tabState == 2 && pendingHomeResume) {
            pendingHomeResume = false;
            if (viewPager != null && viewPager.getContext() != null) {
                FeedController2.onChannelChanged(viewPager.getContext(), TabController.INSTANCE.getCurrentChannelId());
            }
        }
    }

    private void registerTtsListener() {
        FeedTTSManager.getInstance().addCallback(this);
    }

    /**
     * Ends both events with scroll true, so the duration is credited to the fragment at the
     * controller's current position, not at selectedPosition.
     */
    public void onViewPause() {
        if (navigationAdapter != null) {
            navigationAdapter.onPause();
        }

        FeedTTSManager.getInstance().pause();
        TemplateManager.getInstance().flush();
        NavigationStateManager.getInstance().stop();
        NavigationStateCache.getInstance().flush();
        endFlowEvent(true, 2, "onViewPause");
        endFlowEvent(true, 1, "onViewPause");
        EventBus.unregister(this);
    }

    /**
     * endFlowEvent clears each event it ends, so after a pause this only ends events started since
     * then.
     */
    public void onViewStop() {
        endFlowEvent(true, 2, "onViewStop");
        endFlowEvent(true, 1, "onViewStop");
    }

    /**
     * Clears the shared controller state and the session tied to the pager's context along with
     * this view.
     */
    public void onViewDestroy() {
        endFlowEvent(true, 1, "onViewDestroy");
        endFlowEvent(true, 2, "onViewDestroy");
        if (fragmentManager != null) {
            fragmentManager = null;
        }
        TabController.INSTANCE.reset();
        TabSessionManager.forContext(viewPager.getContext()).reset();
    }

    /**
     * Tab id "1" gets MainFeedFragment and never receives the bundle. RN tabs get RNFeedFragment,
     * and every other tab, including a null info, gets CommonFeedFragment.
     */
    @Override
    public Fragment createFragment(TabItemInfo tabItemInfo, Bundle bundle) {
        if (tabItemInfo != null && TextUtils.equals(tabItemInfo.mId, "1")) {
            return MainFeedFragment.newInstance(tabItemInfo, null);
        }
        if (tabItemInfo != null && tabItemInfo.isRN()) {
            return RNFeedFragment.newInstance(tabItemInfo, bundle);
        }
        return CommonFeedFragment.newInstance(tabItemInfo, bundle);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * -1 marks that no offset has been seen yet.
         */
        private float lastOffset = -1.f;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll is starting, disable intercept
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                requestParentDisallowInterceptTouchEvent(true);
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Scroll has stopped, enable intercept again
                requestParentDisallowInterceptTouchEvent(false);
            }
            // After the touch handling, the scroll state goes to the current fragment, to the
            // EventBus as a type-2 event carrying the state as extra, and to the IoC provider.
            notifyPageScrollState(state);
            postTabChangeEvent(2, state);
            FeedIoc.FeedIocProvider.getInstance().onScrollStateChanged(FeedAppContext.getAppContext(), state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The first callback only records the offset; later ones compare with the previous
            // offset. For example, 0.2 then 0.5 passes true, 0.5 then 0.3 passes false, and an
            // equal offset passes false.
            if (lastOffset == -1.f) {
                lastOffset = positionOffset;
            } else {
                if (positionOffset > lastOffset) {
                    notifyPageScrolled(position, positionOffset, positionOffsetPixels, true);
                } else {
                    notifyPageScrolled(position, positionOffset, positionOffsetPixels, false);
                }
                lastOffset = positionOffset;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // For example, with current 1 and a selection of 3, selectedPosition and previous both
            // become 1 and current becomes 3. If 3 is reported again while current is already 3,
            // selectedPosition falls back to previous (1) and previous is left unchanged.
            if (TabController.INSTANCE.getCurrentPosition() == position) {
                selectedPosition = TabController.INSTANCE.getPreviousPosition();
            } else {
                selectedPosition = TabController.INSTANCE.getCurrentPosition();
                TabController.INSTANCE.setPreviousPosition(selectedPosition);
            }

            TabController.INSTANCE.setCurrentPosition(position);
            notifyFragmentsPageSelected(position);
            FeedPageEventLogger.onPageSwitched();

            // The channel id is updated only when the fragment exists and has a non-empty id;
            // otherwise the later steps read the old id.
            FeedBaseFragment curFragment = (FeedBaseFragment) navigationAdapter.getFragmentByPosition(position);
            if (curFragment != null) {
                if (!TextUtils.isEmpty(curFragment.getChannelId())) {
                    TabController.INSTANCE.setCurrentChannelId(curFragment.getChannelId());
                }

                // Closes the event for the current state with scroll false, crediting the tab at
                // selectedPosition that was just left, then opens a new one for the new tab.
                if (tabState == 1) {
                    endFlowEvent(false, 1, "onPageSelected");
                    tabFlowEvent = createFlowEvent(1, "onPageSelected");
                } else {
                    endFlowEvent(false, 2, "onPageSelected");
                    homeFlowEvent = createFlowEvent(2, "onPageSelected");
                }
            }


            if (tabState == 2) {
                if (viewPager != null && viewPager.getContext() != null) {
                    FeedController2.onChannelChanged(viewPager.getContext(), TabController.INSTANCE.getCurrentChannelId());
                }
            }

            // A type-1 event with extra -1 marks a selection, as opposed to the type-2
            // scroll-state events.
            postTabChangeEvent(1, -1);

            // The report always carries currentTab; tab_extend_info is added only when extend info
            // exists for that channel.
            if (viewPager != null) {
                String tabId = TabController.INSTANCE.getCurrentChannelId();
                HashMap<String, String> ext = new HashMap<>();
                TabExtendInfoHolder.TabExtendInfo info = TabController.INSTANCE.getTabExtendInfo(tabId);
                ext.put("currentTab", tabId);
                if (info != null && info.extendInfo != null) {
                    ext.put("tab_extend_info", info.extendInfo.toString());
                }
                FeedIoc.FeedIocProvider.getInstance().reportTabChange(viewPager.getContext(), ext);
            }
            TemplateManager.getInstance().flush();
        }
    }

    /**
     * Asks the pager itself first, then walks up the parents and stops at the first
     * DrawerContainer, calling its super variant. Without a DrawerContainer ancestor only the
     * pager call happens.
     */
    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        viewPager.requestDisallowInterceptTouchEvent(disallowIntercept);
        ViewParent parent = viewPager.getParent();
        if (parent != null) {
            do {
                if (parent instanceof DrawerContainer) {
                    DrawerContainer drawerContainer = (DrawerContainer) parent;
                    drawerContainer.superRequestDisallowInterceptTouchEvent(disallowIntercept);
                    return;
                }
                parent = parent.getParent();
            } while (parent != null);
        }
    }

    /**
     * Returns "" if building the JSON throws.
     */
    private String buildFlowParams(String tabId, boolean isRN) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", tabId);

            String type = isRN ? "rn" : "na";
            json.put("source", type);
            json.put("session_id", FeedSessionManager.getInstance().getSessionId());
            json.put("click_id", FeedSessionManager.getInstance().getClickId());
            json.put("frame_source", "feed");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both events are ended whatever state is passed; state and from are only logged. If no
     * fragment sits at the chosen position, the events stay open.
     */
    private void endFlowEvent(boolean scroll, int state, String from) {
        if (DEBUG) {
            Log.e(TAG, "endFlowEvent " + state + " " + tabState + "   from:" + from);
        }
        if (navigationAdapter == null) {
            return;
        }
        // Out-of-range positions reset both values to the default tab. For example, with 5 tabs
        // and a current position of 7, both become getDefaultTabPos().
        if (TabController.INSTANCE.getCurrentPosition() >= navigationAdapter.getTabCount()
                || selectedPosition >= navigationAdapter.getTabCount()) {
            TabController.INSTANCE.setCurrentPosition(TabController.INSTANCE.getDefaultTabPos());
            selectedPosition = TabController.INSTANCE.getDefaultTabPos();
        }
        FeedBaseFragment currTab = null;
        if (scroll) {
            currTab = (FeedBaseFragment) navigationAdapter.getFragmentByPosition(TabController.INSTANCE.getCurrentPosition());
        } else {
            currTab = (FeedBaseFragment) navigationAdapter.getFragmentByPosition(selectedPosition);
        }
        if (currTab != null) {
            if (tabFlowEvent != null) {
                tabFlowEvent.setValueWithDuration(buildFlowParams(currTab.getChannelId(), currTab.isRN()));
                tabFlowEvent.end();
                tabFlowEvent = null;
            }
            if (homeFlowEvent != null) {
                homeFlowEvent.setValueWithDuration(buildFlowParams(currTab.getChannelId(), currTab.isRN()));
                homeFlowEvent.end();
                homeFlowEvent = null;
            }
        }
    }

    /**
     * State 2 gets the home event id and any other state gets the tab event id.
     */
    private FlowEvent createFlowEvent(int state, String from) {
        if (DEBUG) {
            Log.e(TAG, "newFlowEvent " + state + " " + tabState + "   from:" + from);
        }
        if (state == 2) {
            return new ChannelFlowEvent("61");
        } else {
            return new ChannelFlowEvent("507");
        }
    }

    /**
     * Sends the selected tab's channel id to every FeedBaseFragment held by the adapter. Nothing
     * is sent if the selected fragment is not a FeedBaseFragment or its id is empty.
     */
    private void notifyFragmentsPageSelected(int position) {
        if (navigationAdapter != null && viewPager != null) {
            List<Fragment> fragments = navigationAdapter.getFragments();
            if (fragments == null) {
                return;
            }
            String currentId = "";
            Fragment fragment = navigationAdapter.getFragmentByPosition(position);
            if (fragment instanceof FeedBaseFragment) {
                currentId = ((FeedBaseFragment) fragment).getChannelId();
            }
            if (TextUtils.isEmpty(currentId)) {
                return;
            }
            for (Fragment item : fragments) {
                if (item != null && item instanceof FeedBaseFragment) {
                    ((FeedBaseFragment) item).setOnPageSelected(currentId);
                }
            }
        }
    }

    /**
     * Only the fragment at the controller's current position hears the scroll state.
     */
    private void notifyPageScrollState(int state) {
        if (navigationAdapter != null && viewPager != null) {
            FeedBaseFragment fragment = ((FeedBaseFragment) navigationAdapter.getFragmentByPosition
                    (TabController.INSTANCE.getCurrentPosition()));
            if (fragment != null) {
                fragment.setonPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Does nothing until createTabView has built the adapter.
     */
    public void setOnBackPressedListener(Object listener) {
        if (navigationAdapter != null) {
            navigationAdapter.setOnBackPressedListener(listener);
        }
    }

    private void notifyPageScrolled(int position, float positionOffset,
                                    int positionOffsetPixels, boolean isLeft) {
        // Positions outside the adapter's count are dropped, and a tab without info is reported
        // with channel id "-1".
        if (tabChangeListener != null && navigationAdapter != null && position >= 0 && position < navigationAdapter.getCount()) {
            TabItemInfo info = navigationAdapter.getTabItemInfo(position);
            String channelId = info == null ? "-1" : info.mId;
            tabChangeListener.onTabChanged(position, positionOffset, positionOffsetPixels, channelId, isLeft);
        }
    }

    /**
     * get the position of a channel, or the default tab position if it is not found
     */
    public int getChannelPosition(String id) {
        // A missing adapter or an empty id gives -1, while an unknown id falls back to the default
        // tab position.
        if (navigationAdapter == null) {
            return -1;
        }
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        int position = navigationAdapter.getItemPositionById(id);
        if (DEBUG) {
            Log.d(TAG, "changeChannel: channelId=" + id + ", postion=" + position);
        }
        if (position < 0) {
            return TabController.INSTANCE.getDefaultTabPos();
        }
        return position;
    }

    /**
     * The event carries the controller's position and channel id as they are at posting time, so
     * it reflects any update made earlier in onPageSelected.
     */
    private void postTabChangeEvent(int type, int status) {
        TabChangeEvent2 event = new TabChangeEvent2(type);
        event.currentPosition = TabController.INSTANCE.getCurrentPosition();
        event.tabState = tabState;
        event.extra = status;
        event.currentChannelId = TabController.INSTANCE.getCurrentChannelId();
        if (DEBUG) {
            Log.d(TAG, "postTabChangeEventMessage " + event.toString());
        }
        EventBus.post(event);
    }
}
