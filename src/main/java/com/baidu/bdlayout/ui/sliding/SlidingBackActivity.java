/*
 * Activity that wraps its content in a sliding pane layout and closes itself when the pane is
 * dragged nearly fully open. Both setContentView overloads install the same frame layout, place
 * the content in its content frame, register this activity as the pane's slide listener and apply
 * a dark status bar font. Sliding starts disabled, so callers must enable it with setSlideValid
 * after setting the content. finish chooses its exit animation from isSlideFinish.
 */
package com.baidu.bdlayout.ui.sliding;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.bdlayout.R;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarManager;

public class SlidingBackActivity extends Activity implements SlidingLayout.PanelSlideListener {
    public SlidingLayout slidingLayout;
    public boolean isSlideFinish = false;
    public boolean finishTriggered = false;

    /**
     * Before setContentView has run, slidingLayout is null and this call has no effect.
     */
    public void setSlideValid(boolean isValid) {
        if (slidingLayout != null) {
            slidingLayout.setValidSlide(isValid);
        }
    }

    public void setIsSlideFinish(boolean isSlideFinish) {
        this.isSlideFinish = isSlideFinish;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_bdreader_sliding_back);

        // 将inflate出来的布局放入FrameLayout中
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.bdreader_content_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        layoutParams.setMargins(0, 0, 0, 0);
        // The layout is inflated without a parent, so its root's own layout parameters are
        // dropped, and viewLayoutParams make it fill the content frame.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        viewLayoutParams.setMargins(0, 0, 0, 0);
        contentLayout.addView(view, viewLayoutParams);

        // 自定义手势滑动控件
        slidingLayout = (SlidingLayout) findViewById(R.id.bdreader_sliding_pane);
        slidingLayout.setValidSlide(false);
        slidingLayout.setSliderFadeColor(Color.TRANSPARENT);
        // 设置可以监听的PanelSlideListener
        slidingLayout.setPanelSlideListener(this);

        applyStatusBar(true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(getLayoutInflater().inflate(R.layout.activity_bdreader_sliding_back, null));

        // 将传入的布局放入FrameLayout中
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.bdreader_content_view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        layoutParams.setMargins(0, 0, 0, 0);
        contentLayout.addView(view, layoutParams);

        // 自定义手势滑动控件
        slidingLayout = (SlidingLayout) findViewById(R.id.bdreader_sliding_pane);
        slidingLayout.setValidSlide(false);
        slidingLayout.setSliderFadeColor(Color.TRANSPARENT);
        // 设置可以监听的PanelSlideListener
        slidingLayout.setPanelSlideListener(this);

        applyStatusBar(true);
    }


    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Example: with callbacks at offsets 0.85, 0.92 and 0.97, only the one at 0.92 finishes.
        // finishTriggered then stays true, so later callbacks never call finish again.
        if (slideOffset >= 0.9 && !finishTriggered) {
            isSlideFinish = true;
            finishTriggered = true;
            finish();
        }
        // This is reset after every slide callback, so any drag clears a value set with
        // setIsSlideFinish, and later plain calls to finish slide out to the right.
        isSlideFinish = false;
    }

    @Override
    public void finish() {
        super.finish();
        // isSlideFinish is true only during the slide-triggered call, or after
        // setIsSlideFinish(true) with no drag since. In that case the activity exits with the
        // transparent-out animation instead of sliding right.
        if (!isSlideFinish) {
            overridePendingTransition(R.anim.bdreader_none, R.anim.bdreader_slide_out_right);
            return;
        }
        overridePendingTransition(R.anim.bdreader_none, R.anim.bdreader_transparent_out);
    }

    @Override
    public void onPanelOpened(View panel) {
    }


    @Override
    public void onPanelClosed(View panel) {
    }

    public void applyStatusBar(boolean isDarkFont) {
        StatusBarManager helper = new StatusBarManager();
        helper.statusBarDarkFont(isDarkFont, StatusBarUtil.sBarAlpha);
        helper.apply(this);
    }
}
