/*
 * Hosts the main feed tab, always backed by a single MainFeedPageView that is created and
 * initialised on first request and reused afterwards. newInstance stores the channel id and title
 * plus bundle id, component name and bundle version in the arguments. Refresh calls and
 * hasFeedData forward to the inherited mIPageViewImpl and do nothing, or answer false, while it is
 * null.
 */
package com.baidu.searchbox.feed.tab.fragment;

import android.os.Bundle;
import android.util.Log;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.tab.view.MainFeedPageView;
import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;

public class MainFeedFragment extends FeedBaseFragment {
    /**
     * The trailing && true leaves this equal to the global debug flag.
     */
    public static boolean DEBUG = FeedAppContext.GLOBAL_DEBUG && true;
    public MainFeedPageView pageViewImpl;
    /**
     * Only written by setAppStartTime in this class.
     */
    public long appStartTime;

    public static MainFeedFragment newInstance(TabItemInfo pChannel, Bundle pBundle) {
        MainFeedFragment fragment = new MainFeedFragment();
        if (pBundle == null) {
            pBundle = new Bundle();
        }
        pBundle.putString("channelId", pChannel.mId);
        pBundle.putString("CHANNEL_TITLE", pChannel.mTitle);
        pBundle.putString("BUND_ID",pChannel.mBundleId);
        pBundle.putString("COMP_NAME",pChannel.mCompName);
        pBundle.putString("BUNDLE_VERSION",pChannel.mBundleVersion);

        fragment.setArguments(pBundle);
        fragment.setChannelId(pChannel.mId);
        fragment.setChannelTitle(pChannel.mTitle);
        if (DEBUG) {
            // Logs the complete arguments bundle only in debug builds.
            Log.i("MT-MainFeedFragment","newInstance:"+pBundle.toString());
        }
        return fragment;
    }

    @Override
    public boolean isRN() {
        return false;
    }

    @Override
    public IPagerViewImpl obtainIPagerViewImpl(Bundle bundle) {
        // Later calls return the same instance without calling init again, so their bundle is
        // ignored.
        if (pageViewImpl == null){
            pageViewImpl = new MainFeedPageView();
            pageViewImpl.init(getActivity(),null,null,bundle);
        }
        if (DEBUG)
            Log.i("MT-MainFeedFragment", "MainFeedFragment->ViewImpl:"+pageViewImpl);
        return pageViewImpl;
    }

    public void setAppStartTime(long startTime) {
        this.appStartTime = startTime;
    }


    @Override
    public boolean onBackPressed() {
       return super.onBackPressed();
    }

    /**
     * The page view's answer; false while there is no page view.
     */
    @Override
    public boolean hasFeedData() {
        if (mIPageViewImpl != null ) {
            return mIPageViewImpl.hasFeedData();
        }
        return false;
    }

    @Override
    public void pullToRefresh(int mode, String refreshId) {
        // The mode and refresh id pass through unchanged; with no page view the request is
        // dropped.
        if (mIPageViewImpl != null) {
            mIPageViewImpl.pullToRefresh(mode, refreshId);
        }
    }

    @Override
    public void handleAutoRefresh(String refreshId, boolean isClear) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.handleAutoRefresh(refreshId, isClear);
        }
    }

    @Override
    public void onExternalRefresh(String refreshId, String msg) {
        if (mIPageViewImpl != null) {
            mIPageViewImpl.onExternalRefresh(refreshId, msg);
        }
    }
}
