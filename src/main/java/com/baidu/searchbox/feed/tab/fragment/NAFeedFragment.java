/*
 * Hosts a native feed tab whose page view comes from PageViewFactory, keyed by the channelId
 * argument. Refresh calls forward to the inherited mIPageViewImpl when it is set.
 */
package com.baidu.searchbox.feed.tab.fragment;

import android.os.Bundle;
import android.util.Log;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.stat.FeedErrorEvent;
import com.baidu.searchbox.feed.stat.FeedLogger;
import com.baidu.searchbox.feed.tab.view.PageViewFactory;
import com.baidu.searchbox.feed.widget.feedflow.IPagerViewImpl;

public class NAFeedFragment extends FeedBaseFragment {
    public static boolean DEBUG = FeedAppContext.GLOBAL_DEBUG && true;

    @Override
    public IPagerViewImpl obtainIPagerViewImpl(Bundle args) {
        String channelId;
        // A missing bundle is fatal in debug builds; otherwise it is reported as error type 12 and
        // the tab falls back to channel "1".
        if (args == null) {
            if (DEBUG) {
                throw new RuntimeException("bundle is null when obtainIPagerViewImpl calling");
            } else {
                FeedErrorEvent error = new FeedErrorEvent();
                error.type = 12;
                error.description = "NullBundle when obtainPVImpl";
                FeedLogger.get(null).setEvent(error).setPage("feedflow").send("333");
            }
            // bundle为空时使用默认频道
            channelId = "1";
        } else {
            channelId = args.getString("channelId");
        }
        // The null bundle, if any, is still passed on to the factory and to init.
        IPagerViewImpl viewImpl = PageViewFactory.obtainPageViewImpl(channelId, args);
        if (viewImpl != null) {
            viewImpl.init(getActivity(), null, null, args);
        } else if (DEBUG) {
            Log.e("MT-NAFeedFragment", "NAPageViewImplFactory obtainPageViewImpl is NULL");
        }
        return viewImpl;
    }

    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public NAFeedFragment() {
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
