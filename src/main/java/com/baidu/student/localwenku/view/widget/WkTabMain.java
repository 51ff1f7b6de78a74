/*
 * Bottom-bar home tab that hides its static icon and plays a one-shot Lottie clip each time it is
 * selected, then hides the clip and shows the static icon again when deselected.
 */
package com.baidu.student.localwenku.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.student.R;

public class WkTabMain extends WkBaseTab {

    public WkTabMain(Context context) {
        super(context);
    }

    public WkTabMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_main);
    }

    @Override
    public void setTabImageResource() {

        mDefaultView.setImageResource(R.drawable.tab_icon_index_def);
        lottieView.setAnimation("lottie/main/data.json");
        // A repeat count of 0 means each playAnimation call runs the clip once.
        lottieView.setRepeatCount(0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(!selected) {
            mDefaultView.setVisibility(VISIBLE);
            lottieView.clearAnimation();
            lottieView.setVisibility(GONE);
        } else {
            // The static icon is made INVISIBLE, not GONE, so its layout space is kept under the
            // Lottie view.
            mDefaultView.setVisibility(INVISIBLE);
            lottieView.setVisibility(VISIBLE);
            lottieView.playAnimation();
        }

    }

    /**
     * 使用弹簧动画的效果1
     */
    @Override
    public void onScaleAnimationBySpringWayOne() {
        // Only delegates to the superclass; the selection effect here is the Lottie clip started
        // in setSelected.
        super.onScaleAnimationBySpringWayOne();
    }
}
