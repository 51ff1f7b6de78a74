/*
 * Loading indicator that holds one frame-animation child built from 22 numbered drawables, and
 * starts or stops it as it is shown or hidden. Every constructor builds that child, so
 * drawableView is set once construction returns.
 */
package com.baidu.bdlayout.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BDReaderLoadingView extends LinearLayout {
    public WKSurfaceDrawableView drawableView;

    public BDReaderLoadingView(Context context) {
        super(context);
        init();
    }

    public BDReaderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BDReaderLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        drawableView = new WKSurfaceDrawableView(getContext());
        drawableView.setDrableResId(getDrableResourceIds());
        drawableView.setAnimDurTime(50);
        addView(drawableView, LayoutParams.WRAP_CONTENT);
    }

    public void showLoadingView(boolean isShow) {
        if (isShow) {
            drawableView.setVisibility(VISIBLE);
            drawableView.start();
        } else {
            drawableView.setVisibility(GONE);
            drawableView.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the animation whenever the view leaves the window, even if it was never hidden.
        if (drawableView != null) {
            drawableView.stop();
        }
        super.onDetachedFromWindow();
    }

    /**
     * destroy loading View
     */
    public void destroyLoadingView() {
        // Only hides the child and stops its animation. The child stays attached and can be shown
        // again.
        showLoadingView(false);
    }

    /**
     * 获取图片资源
     */
    private int[] getDrableResourceIds() {
        int[] source = new int[22];
        for (int i = 0; i < source.length; i++) {
            // Looks up wk_bdbook_loading_1 through wk_bdbook_loading_22 by name in this app's
            // package. getIdentifier returns 0 for a name with no matching drawable.
            String imageName = "wk_bdbook_loading_" + (i + 1);
            source[i] = getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
        }
        return source;
    }

    /**
     * 设置夜间模式
     */
    public void setDuckMode(boolean isDuckMode) {
        if (drawableView != null) {
            drawableView.setDuckMode(isDuckMode);
        }
    }
}
