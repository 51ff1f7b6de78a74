/*
 * Tab that swaps a static default icon for a one-shot Lottie animation from
 * "lottie/user/data.json" while it is selected; setSelected toggles which of the two views is
 * shown.
 */
package com.baidu.student.localwenku.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.student.R;

// 我的
public class WkTabUser extends WkBaseTab {

    public WkTabUser(Context context) {
        super(context);
    }

    public WkTabUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_spec_myself);
    }

    @Override
    public void setTabImageResource() {
        mDefaultView.setImageResource(R.drawable.tab_icon_user_def);
        lottieView.setAnimation("lottie/user/data.json");
        // A repeat count of 0 means each playback runs once and stops.
        lottieView.setRepeatCount(0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!selected) {
            mDefaultView.setVisibility(View.VISIBLE);
            lottieView.clearAnimation();
            lottieView.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the default icon's layout space while the Lottie
            // view is shown.
            mDefaultView.setVisibility(View.INVISIBLE);
            lottieView.setVisibility(View.VISIBLE);
            // Plays once on each selection, because of the repeat count set in
            // setTabImageResource.
            lottieView.playAnimation();
        }
    }

    @Override
    public void onScaleAnimationBySpringWayOne(){
        super.onScaleAnimationBySpringWayOne();
    }

}
