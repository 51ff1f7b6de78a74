/*
 * Switches the page footer's display style on TTS state events. State 2 selects
 * "style_with_bottom_space" and any other state selects "style_normal". A new DisplayStyle is
 * built for each event and set on the footer returned by getFooterView.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.tab.interaction.tts.TtsStateEvent;
import com.baidu.searchbox.feed.widget.feedflow.FeedFooterView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/** TTS state change subscriber. Toggles the footer display style. */
public class FeedBasePageView$TtsStateSubscriber implements Action1<TtsStateEvent> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedBasePageView pageView;

    public FeedBasePageView$TtsStateSubscriber(FeedBasePageView view) {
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
    public void call(TtsStateEvent ttsEvent) {
        Interceptable interceptable = $ic;
        // A non-null result from the installed hook replaces the style switch below.
        if (interceptable == null || interceptable.invokeL(1048576, this, ttsEvent) == null) {
            // A null event is ignored, and the footer keeps its current style.
            if (ttsEvent != null) {
                // For example, state 2 gives the spaced style, and a later state 0 switches the
                // footer back to normal.
                if (ttsEvent.state == 2) {
                    // The footer is used without a null check, so getFooterView must return a
                    // footer here.
                    FeedBasePageView.getFooterView(pageView).setDisplayStyle(new FeedFooterView.DisplayStyle("style_with_bottom_space"));
                } else {
                    FeedBasePageView.getFooterView(pageView).setDisplayStyle(new FeedFooterView.DisplayStyle("style_normal"));
                }
            }
        }
    }
}
