/*
 * Fills its area with a light grey background and centers a grey text tip taken from a string
 * resource, all built once in the constructor.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.video.videoplayer.invoker.InvokerUtils;
import com.baidu.searchbox.videoplayer.old.R;

/**
 * A mask view showing a centered tip that the video is playing.
 */
public class BdVideoWebMaskView extends FrameLayout {

    /**
     * Computed once at class load as 30sp in pixels, so init applies it with COMPLEX_UNIT_PX.
     */
    public static int tipTextSize = InvokerUtils.sp2px(30f);
    public TextView tipView;

    public BdVideoWebMaskView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundColor(0xffe7e7e7);
        // The TextView is created from the application context rather than the view's own context.
        tipView = new TextView(getContext().getApplicationContext());
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        tipView.setTextColor(0xffa4a4a4);
        tipView.setText(R.string.player_zeus_baywin_playing_tip);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(tipView, lp);

    }
}
