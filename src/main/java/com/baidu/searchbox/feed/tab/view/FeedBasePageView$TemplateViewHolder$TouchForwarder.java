/*
 * Sends one touch stream to many listeners. Each event on the view is handed, in list order, to
 * every listener in the holder's touchListeners, and what each listener returns is ignored.
 * Returning false leaves the event unconsumed, so the view's normal touch handling still runs.
 */
package com.baidu.searchbox.feed.tab.view;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Passes each touch event on to all of the holder's touch listeners without consuming it.
 */
public class FeedBasePageView$TemplateViewHolder$TouchForwarder implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedBasePageView.TemplateViewHolder holder;
    public FeedBasePageView pageView;

    public FeedBasePageView$TemplateViewHolder$TouchForwarder(FeedBasePageView.TemplateViewHolder holder, FeedBasePageView view) {
        // Lets a Titan patch replace the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = holder;
            initArgs[1] = view;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.holder = holder;
        this.pageView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // When the installed hook returns a non-null result, its boolean becomes the return
            // value and no listener is called.
            InterceptResult result = interceptable.invokeLL(1048576, this, view, event);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // An empty list forwards nothing, and a listener that returns true does not stop the loop
        // or change the result.
        for (View.OnTouchListener listener : holder.touchListeners) {
            listener.onTouch(view, event);
        }
        // false is returned even when a listener handled the event, so the view still receives it.
        return false;
    }
}
