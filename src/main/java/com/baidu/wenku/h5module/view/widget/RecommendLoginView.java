/*
 * Shows a bar with a login button and a text line. Tapping the button, when the context is an
 * Activity, opens the user center and records a statistics event. setText swaps the button for a
 * centered message. show and hide fade the bar's alpha over 200 ms. hide keeps its animator so
 * that a later show can cancel it before fading back in.
 */
package com.baidu.wenku.h5module.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * description ：首页根据搜索推荐内容进行登录自定义
 */
public class RecommendLoginView extends FrameLayout {
    public static final int DURATION_TIME = 5000;

    public View loginView;
    public WKTextView contentTextView;
    public Context mContext;
    private ObjectAnimator hideAnimator;

    /**
     * The context is stored before init because init inflates the layout with mContext.
     */
    public RecommendLoginView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public RecommendLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_login_view, this);
        loginView = findViewById(R.id.login);
        contentTextView = (WKTextView) findViewById(R.id.content_tv);
        loginView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转登录页面
                if (getContext() != null && getContext() instanceof Activity){
                    Activity activity = (Activity) getContext();
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(activity);
                    trackLoginClick();
                }
            }
        });
    }

    public void hideBtnView() {
        if (null != loginView) {
            loginView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty text leaves both the button and the text untouched; a non-empty text hides
     * the button, and no method shown here shows it again.
     */
    public void setText(String text) {
        if (contentTextView != null && !TextUtils.isEmpty(text)) {
            hideBtnView();
            contentTextView.setGravity(Gravity.CENTER);
            contentTextView.setText(text);
        }
    }

    public void show() {
        // Cancelling fires the hide listener's onAnimationCancel and onAnimationEnd, both of which
        // set GONE, so VISIBLE must be set after this block or the bar would stay hidden; clearing
        // the field keeps a second show from cancelling it again.
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
        this.setVisibility(VISIBLE);
        // The fade always starts from 0, so a bar caught halfway through hiding jumps to
        // transparent before fading in.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        alpha.setDuration(200);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.start();
    }

    public void hide() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        // Stored before starting so that show can cancel this exact animator.
        hideAnimator = alpha;
        alpha.setDuration(200);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.start();
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE removes the bar from layout once faded; alpha stays 0 until show restarts
                // from 0.
                RecommendLoginView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                RecommendLoginView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void trackLoginClick() {
        // Records the click under this event id together with its string resource.
        StatisticsApi.onEventByResId("recommend_login_view_click", R.string.stat_recommend_login_view_click);
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        super.invalidate(l, t, r, b);
        // Logs every partial invalidation rectangle, which fires on each redraw request for this
        // view.
        LogUtils2.d("RecommendLoginView", "invalidate:l:" + l + ":t:" + t + ":r:" + r + ":B:" + b);
    }
}
