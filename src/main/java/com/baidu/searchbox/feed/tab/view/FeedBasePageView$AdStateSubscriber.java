/*
 * Listens for ad state events and copies them into the static flag
 * AdStateHolder.immersiveCardShowing, which any code reading that holder shares. A state of 0 sets
 * the flag, a state of 1 clears it, and any other state leaves it as it was.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.ad.state.AdStateHolder;
import com.baidu.searchbox.feed.event.AdStateEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/**
 * Ad state event subscriber. Updates the shared ad state flag.
 */
public class FeedBasePageView$AdStateSubscriber implements Action1<AdStateEvent> {

        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public FeedBasePageView pageView;

        public FeedBasePageView$AdStateSubscriber(FeedBasePageView view) {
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
            // This line runs only when no hook is installed or the hook's flag lacks bit 1. On the
            // early return above, this code does not assign pageView.
            this.pageView = view;
        }

        @Override
        public void call(AdStateEvent adEvent) {
            Interceptable interceptable = $ic;
            // If the static hook is installed and returns a non-null result, it has handled the
            // event and the body is skipped. The event must not be null, because its state is read
            // without a check.
            if (interceptable == null || interceptable.invokeL(1048576, this, adEvent) == null) {
                int state = adEvent.state;
                switch (state) {
                    case 0:
                        AdStateHolder.immersiveCardShowing = true;
                        break;
                    case 1:
                        AdStateHolder.immersiveCardShowing = false;
                        break;
                    // An unknown state never resets the flag. For example, a state of 3 after a
                    // state of 0 leaves immersiveCardShowing true.
                    default:
                        break;
                }
            }
        }
    }
