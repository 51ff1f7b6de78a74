/*
 * Shows a full-width, transparent dialog that plays a Lottie animation. Two buttons appear once
 * the animation is half done. Either button logs a statistics event, and the confirm button also
 * routes through the app service from the host activity. The click then shrinks the root view to
 * zero over 400 ms and dismisses the dialog when that animation ends. show also logs an event, and
 * failures from show or dismiss are swallowed.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ScreenUtils;

public class DrawAcPopDialog extends android.app.AlertDialog {
    public Activity mActivity;
    public View mView;
    public LottieAnimationView animationView;
    public WKTextView sureText;
    public WKTextView exitText;

    public DrawAcPopDialog(Activity context) {
        super(context);
        mActivity = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the screen width but wraps its height, and the transparent background
        // lets the layout supply the visible shape.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_draw_ac_popup);
        mView = findViewById(R.id.draw_rel);
        animationView = (LottieAnimationView) findViewById(R.id.draw_animation_view);
        sureText = findViewById(R.id.draw_sure_tv);
        exitText = findViewById(R.id.draw_exit_tv);
        sureText.setOnClickListener(mOnClickListener);
        exitText.setOnClickListener(mOnClickListener);
        // The views are only looked up in onCreate, so the animation can start only after these
        // lookups.
        startAnimation();
    }

    private void startAnimation() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sureText.getLayoutParams();
        // The button's top margin scales with screen height. For example, 1920 px times the factor
        // truncates to 544.
        params.topMargin = (int) (ScreenUtils.getScreenHeightPx() * 0.28385416f);
        sureText.setLayoutParams(params);

        animationView.setVisibility(View.VISIBLE);

        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (sureText != null && exitText != null) {
                    // The visibility check makes the reveal happen once, on the first frame at or
                    // past the halfway point, rather than on every later frame.
                    if (animation.getAnimatedFraction() >= 0.5f && sureText.getVisibility() != View.VISIBLE) {
                        sureText.setVisibility(View.VISIBLE);
                        exitText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        animationView.playAnimation();
    }

    private void scaleOutView(View view) {
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator animator_y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
        // The pivot is set in the view's own coordinates from screen size. On a 1080x1920 screen
        // it is (108, 640), so the view shrinks toward that point.
        view.setPivotY(ScreenUtils.getScreenHeightPx() / 3f);
        view.setPivotX(ScreenUtils.getScreenWidthPx() * 1 / 10f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.play(animator_x)
                .with(animator_y);
        // The Lottie playback is cancelled before dismissing, so it stops together with the
        // dialog.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationView != null) {
                    animationView.cancelAnimation();
                }
                dismiss();
            }
        });
        animSet.start();
    }

    @Override
    public void show() {
        try {
            // The event is logged only if showing did not throw. Any exception skips it and leaves
            // the dialog unshown without crashing.
            super.show();
            ServiceLocator.getInstance().getStatisticsService().addAct("50358");
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        try {
            // Any Throwable from the base dismiss is ignored, so dismissing can be called from the
            // animation end callback.
            super.dismiss();
        } catch (Throwable th) {

        }
    }

    /**
     * This listener is attached only to the two buttons in onCreate. Both branches then fall
     * through to the same closing animation.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.draw_sure_tv) {
                // 跳转到大抽奖界面
                ServiceLocator.getInstance().getAppService().route(mActivity, "bdwkst://student/operation?type=5&openType=1&openurl=https://lottery.example/h5stbusiness/browse/drawlots");
                ServiceLocator.getInstance().getStatisticsService().addAct("50359");
            } else if (id == R.id.draw_exit_tv) {
                // 关闭弹窗
                ServiceLocator.getInstance().getStatisticsService().addAct("50360");
            }
            // The dialog closes only through this animation, which dismisses it when it ends.
            scaleOutView(mView);
        }
    };

}
