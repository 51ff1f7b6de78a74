/*
 * Hosts the feed inside a view stub that is inflated a second after the views are set up;
 * FeedMainFragment is then added into it, and event 139 is broadcast 200 ms later. It also
 * measures how long the feed is viewed. Once onTabChange marks the feed active, resume and tab
 * change stamp a start time, and pause or hide report the elapsed time. onTabChange also reports a
 * tab view and a feed click.
 */
package com.baidu.wenku.feed.fragment;

import android.view.ViewStub;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 信息流内容容器
 *
 */

public class FeedPageFragment extends BaseFragment {

    public ViewStub mViewStub;
    public boolean feedActive;
    public long mStartTime;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_feed_page_stub;
    }

    @Override
    public void initViews() {
        super.initViews();
        mViewStub = (ViewStub) mContainer.findViewById(R.id.feed_page_root_stub);
        lazyInit();
        // Inflation is deferred 1000 ms on the UI thread.
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            public void run() {
                onLazyInitView();
            }
        }, 1000);
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();

        // Failures in inflating, adding or scheduling are only logged; inflating the stub a second
        // time throws, and would end up here.
        try {
            mViewStub.inflate();
            addMainFragment();
            sendMsgToRefreshInfo();

        } catch (Exception e) {
            LogUtils2.e(e.toString());
        }
    }

    private final static String FRAGMENT_TAG = "FeedMain";

    /**
     * The child goes into feed_page_root, which exists only after the stub is inflated.
     * commitAllowingStateLoss lets this delayed commit go through even when state has already been
     * saved.
     */
    private void addMainFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.add(R.id.feed_page_root, new FeedMainFragment(), FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
    }

    public void onTabChange() {
        feedActive = true;
        trackViewDuration(true);
        reportTabView();
        reportFeedClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackViewDuration(true);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        trackViewDuration(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackViewDuration(false);
    }

    public void sendMsgToRefreshInfo() {
        mContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.getInstance().sendEvent(new Event(139, null));
            }
        }, 200);
    }

    /**
     * Nothing is counted until onTabChange sets feedActive. focus true stamps the start; focus
     * false reports the elapsed time if a start is stamped, keeping only values above 0 and below
     * 7,200,000 ms (two hours), then clears the stamp so a second pause reports nothing. Example:
     * resume at 10,000 and pause at 70,000 report 60,000.
     */
    private void trackViewDuration(boolean focus) {
        if (feedActive) {
            if (focus) {
                mStartTime = System.currentTimeMillis();

            } else if (mStartTime != 0) {
                long duration = System.currentTimeMillis() - mStartTime;
                if (duration > 0 && duration < 2 * 60 * 60 * 1000) {
                    CtjManager.getInstance().addAct("50406", "act_id",
                            "50406", "duration", duration);
                }
                mStartTime = 0;
            }
        }
    }

    private void reportTabView() {
        // The reported channel is whichever one TabController currently holds, sent as act 50404
        // and as view event 6155.
        String tabId = TabController.INSTANCE.getCurrentChannelId();
        CtjManager.getInstance().addAct("50404", "act_id",
                "50404", "tabId", tabId, "tabName",
                com.baidu.wenku.feed.manager.FeedTabManager.getInstance().getTabName(tabId));

        EventTracker.INSTANCE.createEvent("info", "view", null)
                .onEvent("6155");
    }

    /**
     * Sent as act 50388 and as click event 6155.
     */
    private void reportFeedClick() {
        CtjManager.getInstance().addAct("50388");

        EventTracker.INSTANCE.createEvent("info", "clk", null)
                .onEvent("6155");
    }
}
