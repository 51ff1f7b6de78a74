/*
 * Deprecated base activity that wraps each subclass layout inside a sliding panel, with sliding
 * off until setSlideValid(true). When the panel slides to 90 percent or more, the activity
 * finishes once and uses a transparent fade-out instead of the default transition.
 */
package com.baidu.wenku.uniformcomponent.ui.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.bdlayout.ui.sliding.SlidingLayout;

@Deprecated
public abstract class BaseSlidingBackActivity extends BaseActivity implements SlidingLayout.PanelSlideListener {

    public SlidingLayout slidingLayout;

    /**
     * Read by finish to pick the exit animation; true only while the slide-triggered finish is
     * running.
     */
    public boolean isSlideFinish = false;//是否滑动了finish()
    /**
     * Once set it is never cleared, so a second crossing of the threshold cannot finish again.
     */
    public boolean isSlideFinishing = false;//滑动中就已经finish

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout is never set directly; it is inflated into the sliding layout's
        // content frame.
        super.setContentView(R.layout.activity_sliding_back);
        FrameLayout parent = (FrameLayout) findViewById(R.id.content_view);
        FrameLayout.LayoutParams baseParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        baseParam.setMargins(0, 0, 0, 0);
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        param.setMargins(0, 0, 0, 0);
        parent.addView(view, param);
        this.slidingLayout = (SlidingLayout) findViewById(R.id.sliding_pane);
        // Sliding starts disabled and no fade color is drawn over the content behind the panel.
        slidingLayout.setValidSlide(false);
        slidingLayout.setSliderFadeColor(0);
        slidingLayout.setPanelSlideListener(this);
    }

    public void setSlideValid(boolean valid) {
        if (this.slidingLayout != null) {
            this.slidingLayout.setValidSlide(valid);
        }
    }

    public void setIsSlideFinish(boolean isSlideFinish) {
        this.isSlideFinish = isSlideFinish;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // For example an offset of 0.95 finishes the activity, while 0.85 does nothing.
        if (slideOffset >= 0.9 && !isSlideFinishing) {
            isSlideFinish = true;
            isSlideFinishing = true;
            finish();
        }
        // Cleared right after the finish call, so later finishes, such as from the back key, use
        // the default transition.
        isSlideFinish = false;
    }

    @Override
    public void onPanelOpened(View panel) {

    }

    @Override
    public void onPanelClosed(View panel) {

    }

    @Override
    public void finish() {
        super.finish();

        if (isSlideFinish) {
            overridePendingTransition(R.anim.none, R.anim.transparent_out);
        }
    }
}
