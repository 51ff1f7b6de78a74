/*
 * Prepares the shared cached video player for a video item as soon as a finger touches its row,
 * before the landing page opens. It acts only on ACTION_DOWN with a network connected and the feed
 * not scrolling. The item must be a video whose cmd is a video landing scheme, and the player
 * cached under "feed_landing_cache" must exist. The player is given either the series it already
 * holds for the same item id or a newly built one, then prepare is called and the elapsed time is
 * stored on the series. It always returns false, so normal click handling continues.
 */
package com.baidu.searchbox.feed.tab.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.type.FeedTypeChecker;
import com.baidu.searchbox.player.VideoPlayerWithUbc;
import com.baidu.searchbox.player.manager.VideoPlayerManager;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.videoplayer.invoker.VideoSeriesHelper;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedVideoPrepareTouchListener implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Used to reach holder.pageView for the scroll state and the landing-scheme check.
     */
    public FeedBasePageView.TemplateViewHolder holder;

    public FeedVideoPrepareTouchListener(FeedBasePageView.TemplateViewHolder holder) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initContext.initArgs = initArgs;
            initArgs[0] = holder;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.holder = holder;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeLL(1048576, this, v, event)) != null) {
            return result.booleanValue;
        }
        // Acts only on ACTION_DOWN, with a network connected, and only while the page's scroll
        // state is idle.
        if ((v instanceof FeedTemplate) && event.getAction() == MotionEvent.ACTION_DOWN && NetWorkUtils.isNetworkConnected() && FeedBasePageView.getScrollState(this.holder.pageView) == RecyclerView.SCROLL_STATE_IDLE) {
            FeedItem feedModel = ((FeedTemplate) v).getFeedModel();
            // When no player is cached under this key, the touch does nothing.
            VideoPlayerWithUbc player = VideoPlayerManager.getInstance().get("feed_landing_cache");
            // The start time is taken before the checks, so the stored prepare time also covers
            // the series lookup or creation and the prepare call.
            long start = System.currentTimeMillis();
            if (player != null && feedModel != null && feedModel.data != null && feedModel.data.cmd != null && FeedTypeChecker.isVideo(feedModel) && FeedBasePageView.isVideoLandingScheme(this.holder.pageView, feedModel.data.cmd)) {
                BdVideoSeries model = feedModel.getContent().getVideoSeries();
                if (model != null) {
                    // Reuse the series already loaded in the cached player for the same item
                    BdVideoSeries oldInfo = null;
                    if (TextUtils.equals(player.getCurrentId(), feedModel.id)) {
                        oldInfo = player.getVideoSeries();
                    }
                    // If the player's current id equals this item's id, its existing series is
                    // kept. Otherwise a new series is built from the content's series and the item
                    // id.
                    BdVideoSeries finalModel = oldInfo == null ? VideoSeriesHelper.createVideoSeries(feedModel.getContent().getVideoSeries(), feedModel.id) : oldInfo;
                    player.setVideoSeries(finalModel, false);
                    player.prepare();
                    long end = System.currentTimeMillis();
                    if (player.getVideoSeries() != null) {
                        // The duration goes onto whatever series the player now holds: start 1000
                        // and end 1035 store 35 ms, and the reused series receives it when one was
                        // kept.
                        player.getVideoSeries().setPrepareTime(end - start);
                    }
                }
            }
        }
        return false;
    }
}
