/*
 * Shows press feedback on this text view by dimming it rather than by updating drawable state. The
 * override never calls super.
 */
package com.baidu.searchbox.feed.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.ui.DrawableCenterTextView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class TTSPlayIcon extends DrawableCenterTextView {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public TTSPlayIcon(Context context) {
        super(context);
    }

    public TTSPlayIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshDrawableState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Runs on each drawable-state refresh, so alpha follows the press state. Night mode is
            // read on each refresh: pressed gives 0.5 at night and 0.2 by day, and released gives
            // 1.
            if (isPressed()) {
                if (FeedAppContext.getNightMode()) {
                    setAlpha(0.5f);
                } else {
                    setAlpha(0.2f);
                }
            } else {
                setAlpha(1.0f);
            }
        }
    }
}
