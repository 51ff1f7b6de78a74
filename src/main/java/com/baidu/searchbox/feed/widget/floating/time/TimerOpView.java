/*
 * Shows a count-down progress ring with an image and a tip panel for a timed operation. The
 * BaseGainGoldCountDownView parent drives progress through updateProgress and
 * currentProgressFinish. Callers bind TimerOpData first, then call updateUI with a stage index,
 * which sets the colors and image and fills the tip for that stage. currentIndex remembers the
 * last shown stage so a night-mode change can redraw it, and it also gives the one-based number
 * sent with the tip data.
 */
package com.baidu.searchbox.feed.widget.floating.time;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.widget.floating.base.BaseGainGoldCountDownView;
import com.baidu.searchbox.feed.widget.floating.base.OperationTipView;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.searchbox.skin.callback.NightModeChangeListener;

import java.util.Locale;

public class TimerOpView extends BaseGainGoldCountDownView {

    public TimerOpData data;
    /**
     * -1 means no stage has been shown yet. Night-mode redraws and tip binding are skipped until
     * updateUI sets it.
     */
    public int currentIndex = -1;
    /**
     * Field initializers run after super(context, null) returns, so the parent constructor must
     * already have inflated the layout for this lookup to find the ring.
     */
    public TimerComponent timerView = (TimerComponent) findViewById(R.id.timing_img_progress);

    public TimerOpView(Context context) {
        super(context, null);
        initListener();
    }

    private void initListener() {
        timerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContent("timer");
            }
        });
    }

    @Override
    public void initInflate(LayoutInflater inflater) {
        inflater.inflate(R.layout.landing_page_op_timer_view, this);
    }

    @Override
    public void initTipView() {
        mTipView = (OperationTipView) findViewById(R.id.op_tip_view);
    }

    @Override
    public void updateProgress() {
        if (timerView == null) {
            return;
        }
        // The parent count-down keeps mCurrentProgress; this call only copies it into the ring.
        timerView.setPercent(mCurrentProgress);
    }

    @Override
    public void currentProgressFinish() {
        if (timerView == null) {
            return;
        }
        // Switches the ring to the finish image, which needs data to be bound first.
        timerView.setImageView(data.finishImage);
    }

    public void showGainGoldCoin(String text, Animation.AnimationListener animationListener) {
        if (timerView == null) {
            return;
        }
        TimerProgressAnimation timerProgressAnimation = new TimerProgressAnimation();
        // When a listener is given, the caller can react as the ring animation starts and ends.
        if (animationListener != null) {
            timerProgressAnimation.setAnimationListener(animationListener);
        }
        timerView.startAnimation(timerProgressAnimation);
    }

    /**
     * 绑定数据
     *
     * @param data TimerOpData
     */
    public void bindData(TimerOpData data) {
        this.data = data;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NightModeHelper.subscribeNightModeChangedEvent(this, new NightModeChangeListener() {
            @Override
            public void onNightModeChanged(boolean bIsNightMode) {
                // Before the first updateUI there is no stage to redraw, so nothing happens.
                if (currentIndex >= 0) {
                    updateUI(currentIndex);
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeHelper.unsubscribeNightModeChangedEvent(this);
    }

    @Override
    public void onDestroy() {
    }

    public void updateUI(int index) {
        if (data == null || timerView == null) {
            return;
        }
        // The progress color is chosen from the current night-mode state each time this runs.
        if (NightModeHelper.getNightModeSwitcherState()) {
            timerView.setProgressColor(data.nightProgressColor);
        } else {
            timerView.setProgressColor(data.progressColor);
        }
        timerView.setImageView(data.image);
        // Stored before bindTipContent, which reads it to pick the tip.
        currentIndex = index;
        bindTipContent();
    }

    private void bindTipContent() {
        if (currentIndex < 0 || mTipView == null) {
            return;
        }
        TimerOpData.TimerTipInfo tipInfo = data.getTipInfo(currentIndex);
        // If there is no tip for this index, the panel keeps its previous content.
        if (tipInfo == null) {
            return;
        }
        mTipView.updateTimerTip(tipInfo);
        // The stage number is one-based and uses a fixed locale, so currentIndex 0 becomes "1".
        mTipView.bindTipData("timer", tipInfo.tipData,
                String.format(Locale.CHINA, "%d", currentIndex+1));
    }

    public void updateFinishToast() {
        // The tip is replaced only when both finish texts are non-empty. The button text and the
        // tip data are sent as empty strings.
        if (mTipView != null && data != null && !TextUtils.isEmpty(data.finishTitle)
                && !TextUtils.isEmpty(data.finishContent)) {
            mTipView.updateUI(data.finishTitle, data.finishContent, "");
            mTipView.bindTipData("timer", "", String.format(Locale.CHINA, "%d", currentIndex+1));
        }
    }

}
