/*
 * Wraps one footer loading view in a horizontal layout and ties its animation to visibility:
 * showing starts it, while hiding or detaching stops it. setLoadingAnimation, showLoadingView and
 * the overridden setVisibility all route to the inner view's start and stopLoading. The inner view
 * is created in the constructors before any of these can run. Each of these paths writes a debug
 * log line.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.WKDrawableFooterLoadView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class WenkuCommonLoadingView extends LinearLayout {
    public WKDrawableFooterLoadView loadingView;

    public WenkuCommonLoadingView(Context context) {
        super(context);
        init();
    }

    public WenkuCommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WenkuCommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so loadingView is set before showLoadingView or setVisibility
     * dereference it without a null check.
     */
    private void init() {
        this.loadingView = new WKDrawableFooterLoadView(getContext());
        addView(this.loadingView, -2);
    }

    public void setLoadingColor(int normalColor, int loadColor) {
    }

    /**
     * Has the same effect as showLoadingView; only the logged text differs.
     */
    public void setLoadingAnimation(boolean isruning) {
        showLoadingView(isruning);
        LogUtils2.d("WenkuCommonLoadingView", "-------------------setLoadingAnimation--------------------isruning：" + isruning);
    }

    /**
     * Showing always starts the animation, and hiding always stops it.
     */
    public void showLoadingView(boolean isShow) {
        if (isShow) {
            this.loadingView.setVisibility(VISIBLE);
            this.loadingView.start();
            LogUtils2.d("WenkuCommonLoadingView", "-------------------showLoadingView--------------------开始动画");
            return;
        }
        // GONE rather than INVISIBLE, so the hidden spinner also gives up its layout space.
        this.loadingView.setVisibility(GONE);
        this.loadingView.stopLoading();
        LogUtils2.d("WenkuCommonLoadingView", "----------------------showLoadingView-----------------结束动画");
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils2.d("WenkuCommonLoadingView", "-------------------setVisibility-------------------：");
        super.setVisibility(visibility);
        // The inner view is forced visible because an earlier showLoadingView(false) may have left
        // it GONE inside a visible container.
        if (visibility == VISIBLE) {
            this.loadingView.setVisibility(VISIBLE);
            this.loadingView.start();
            return;
        }
        // Any other visibility only stops the animation and leaves the inner view's own visibility
        // as it was.
        this.loadingView.stopLoading();
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtils2.d("WenkuCommonLoadingView", "-------------------onDetachedFromWindow--------------------：");
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window, so it does not keep running after
        // removal.
        WKDrawableFooterLoadView wKDrawableFooterLoadView = this.loadingView;
        if (wKDrawableFooterLoadView != null) {
            wKDrawableFooterLoadView.stopLoading();
        }
    }
}
