/*
 * Footer loading indicator that inflates its own layout, tints its spinner and lets callers drive
 * it through ILoadingListener. One main-looper Handler is shared by every start and stop call, and
 * each of them first clears that Handler's queue. This keeps an older timed callback from later
 * hiding a newer loading state.
 */
package com.baidu.wenku.usercenter.focus.widget.view.footer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.focus.widget.view.listener.ILoadingListener;

public class FocusLoadingView extends RelativeLayout implements ILoadingListener {
    public View h5LoadingRoot;
    public WenkuCommonLoadingView h5LoadingImg;
    public WKTextView h5LoadingText;
    public Context mContext;
    /**
     * Bound to the main looper so the delayed callbacks that touch views run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Called by startLoadingShort once its timed run ends, after the spinner has been switched
     * off.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public FocusLoadingView(Context context) {
        super(context);
        mContext = context;
        setupView();
    }

    public FocusLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    private void setupView() {
        // Inflating with this view as the parent attaches the layout's children directly under
        // this RelativeLayout.
        View inflate = LayoutInflater.from(mContext).inflate(
                R.layout.layout_focus_loading, this);

        h5LoadingRoot = inflate.findViewById(R.id.focus_loading_root);
        h5LoadingImg = inflate.findViewById(R.id.focus_loading_img);
        h5LoadingImg.setLoadingColor(Color.parseColor("#26c1c1c1"), Color.parseColor("#c1c1c1"));

        // The spinner's layout request is deferred to a later message rather than made during
        // inflation.
        inflate.post(new Runnable() {
            @Override
            public void run() {
                h5LoadingImg.requestLayout();
            }
        });

        h5LoadingText = inflate.findViewById(R.id.focus_loading_img_text);
    }

    @Override
    public void setLoadingColorBg(int bgColor) {
        // bgColor is a color resource id, not a color value; it is resolved through
        // getResources().
        h5LoadingRoot.setBackgroundColor(getResources().getColor(bgColor));
    }

    @Override
    public void setLoadingText(String text) {
        h5LoadingText.setVisibility(VISIBLE);
        h5LoadingText.setText(text);
    }

    /**
     * Clearing the queue here stops an earlier startLoadingShort timer from hiding this open-ended
     * spinner.
     */
    public void startLoading() {
        mHandler.removeCallbacksAndMessages(null);
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(true);
        }
    }

    @Override
    public void startLoadingShort(final OnAnimationEndListener listener) {
        mHandler.removeCallbacksAndMessages(null);
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(true);
            // Each call queues a 2000 ms callback; a pending one is removed by stop() or by a
            // new loading start, so only the latest start hides the image and fires the listener.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    h5LoadingImg.showLoadingView(false);
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            },   2000);
        }
    }

    @Override
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(false);
        }
    }

    @Override
    public void toSetVisibility(int visibility) {
        setVisibility(visibility);
    }
}
