/*
 * On a video-play event, asks the shared MuteVideoPlayController to play the first available video
 * in this page's channel. This happens only while the page is visible to the user and not paused.
 * The event's contents are not read; the page state alone decides.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.controller.mutevideo.MuteVideoPlayController;
import com.baidu.searchbox.feed.event.VideoPlayEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/**
 * Video play event subscriber. Notifies the mute video controller for this channel while the
 * page is visible and not paused.
 */
public class FeedBasePageView$VideoPlaySubscriber implements Action1<VideoPlayEvent> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedBasePageView pageView;

    public FeedBasePageView$VideoPlaySubscriber(FeedBasePageView view) {
        // Lets a Titan patch replace the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = view;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageView = view;
    }

    @Override
    public void call(VideoPlayEvent playEvent) {
        Interceptable interceptable = $ic;
        // If the installed hook returns a non-null result, it has handled the event and no
        // playback is requested.
        if (interceptable == null || interceptable.invokeL(1048576, this, playEvent) == null) {
            // Both checks must pass. A hidden page drops the event, and so does a visible but
            // paused one.
            if (pageView.userVisible && !FeedBasePageView.isViewPaused(pageView)) {
                // The controller comes from getInstance and serves every page, so the channel id
                // tells it which channel to play in.
                MuteVideoPlayController.getInstance().playFirstAvailable(pageView.mChannelId);
            }
        }
    }
}
