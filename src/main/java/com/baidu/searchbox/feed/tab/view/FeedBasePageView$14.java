/*
 * Pre-draw listener on the page's recycler view. It records first-draw timing in the channel's
 * speed-tracking session and schedules a refresh event for the main channel while the prefetch
 * flag is unset. If the view tree observer is gone or dead, it ends the session and posts the
 * event at once. Otherwise it removes itself and, on its first call, marks stage "P4" and flags
 * the first draw. It may end and finish the session, then schedules FeedBasePageView$14$1 after
 * 300 ms if the session has ended or 800 ms if not. The prefetch flag is set right after either
 * post, so later calls skip posting.
 */
package com.baidu.searchbox.feed.tab.view;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.baidu.android.app.event.EventBus;
import com.baidu.android.util.concurrent.ThreadUtils;
import com.baidu.searchbox.feed.event.FeedRefreshEvent2;
import com.baidu.searchbox.feed.stats.FeedCacheHelper;
import com.baidu.searchbox.feed.stats.FeedSpeedTracker;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedBasePageView$14 implements ViewTreeObserver.OnPreDrawListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Counts calls to onPreDraw; only a call that finds it at 0 does the first-draw work.
     */
    public long preDrawCount;
    /**
     * When true, the first draw also ends the tracking session.
     */
    public /* synthetic */ boolean val$refreshFlag;
    public /* synthetic */ FeedBasePageView pageView;

    public FeedBasePageView$14(FeedBasePageView feedBasePageView, boolean z) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = feedBasePageView;
            args[1] = z;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i1 = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageView = feedBasePageView;
        this.val$refreshFlag = z;
        this.preDrawCount = 0L;
    }

    @Override
    public boolean onPreDraw() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        FeedSpeedTracker.Session tracker = FeedSpeedTracker.get(this.pageView.mChannelId);
        ViewTreeObserver observer = this.pageView.mRecyclerView.getViewTreeObserver();
        // The listener is not removed on this path; the prefetch flag set below keeps a repeated
        // call from posting the event a second time.
        if (observer == null || !observer.isAlive()) {
            tracker.setEnd(true);
            // Posts only when the prefetch flag is false and the channel is the main one; any
            // other combination skips the post.
            if (!(this.pageView.dataManager.isPrefetchFlag() || !this.pageView.dataManager.isMainChannel())) {
                EventBus.lazyPost(new FeedRefreshEvent2(1));
                this.pageView.dataManager.setPrefetchFlag(true);
            }
        } else {
            // Removed before the first-draw work, and preDrawCount still keeps that work from
            // running twice if another call arrives.
            observer.removeOnPreDrawListener(this);
            if (this.preDrawCount == 0L) {
                tracker.markStage("P4");
                if (TextUtils.equals(this.pageView.mChannelId, "1")) {
                    FeedCacheHelper.getInstance().markFirstDraw();
                }
                tracker.firstDrawn = true;
                // The session is ended before isEnd is read, so with refreshFlag true the session
                // is always finished here.
                if (this.val$refreshFlag) {
                    tracker.setEnd(true);
                }
                boolean end = tracker.isEnd();
                if (end) {
                    tracker.finish();
                }
                if (!(this.pageView.dataManager.isPrefetchFlag() || !this.pageView.dataManager.isMainChannel())) {
                    // Example: refreshFlag true makes end true and the delay 300 ms; refreshFlag
                    // false with the session not already ended gives 800 ms.
                    ThreadUtils.runOnUiThread(new FeedBasePageView$14$1(this), end ? 300L : 800L);
                    this.pageView.dataManager.setPrefetchFlag(true);
                }
            }
        }
        this.preDrawCount++;
        // Returning true lets every draw go ahead.
        return true;
    }
}
