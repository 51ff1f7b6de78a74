/*
 * Inflates a loading panel that holds an animated loading view and a text line, and lets callers
 * start, stop or time-limit the animation. startLoading and stop switch the animation on and off.
 * startLoadingShort shows it for 2000 ms using a main-looper handler, then hides it and notifies
 * an optional AnimationEndListener. As an ILoadingListener, it maps toSetVisibility onto this
 * view's own visibility.
 */
package com.baidu.wenku.findanswer.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.h5servicecomponent.widget.protocol.ILoadingListener;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;

public class AnswerLoadingView extends RelativeLayout implements ILoadingListener {
    public View h5LoadingRoot;
    public WKTextView h5LoadingText;
    public Context mContext;

    /**
     * Bound to the main looper, so the delayed callback in startLoadingShort runs on the UI thread
     * whichever thread starts it.
     */
    public Handler mHandler = new Handler (Looper.getMainLooper ()) ;
    public interface AnimationEndListener{
        void onAnimationEnd();
    }

    public AnswerLoadingView(Context context) {
        super(context);
        mContext = context;
        setupView();
    }


    public AnswerLoadingView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        setupView();
    }

    public WenkuCommonLoadingView h5LoadingImg;

    private void setupView() {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.layout_answer_loading, this);
        h5LoadingRoot = v.findViewById(R.id.answer_loading_root);
        h5LoadingImg = (WenkuCommonLoadingView) v.findViewById(R.id.answer_loading_img);
        h5LoadingImg.setLoadingColor(Color.parseColor("#26c1c1c1"), Color.parseColor("#c1c1c1"));
        // Posting defers the relayout of the loading image until the view's message queue runs the
        // runnable, after inflation has finished.
        v.post(new Runnable() {
            @Override
            public void run() {
                h5LoadingImg.requestLayout();
            }
        });
        h5LoadingText = (WKTextView) v.findViewById(R.id.answer_loading_img_text);
    }

    /**
     * The color argument is a colour resource id, not a colour value; it is resolved through
     * getResources before being applied.
     */
    public void setLoadingColorBg(final int color) {
        h5LoadingRoot.setBackgroundColor(getResources().getColor(color));
    }

    public void startLoading() {
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(true);
        }
    }

    public void startLoadingShort(final AnswerLoadingView.AnimationEndListener listener) {
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(true);
            // Earlier callbacks are never removed, so each call queues its own 2000 ms callback;
            // calling twice hides the animation and notifies listeners twice.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    h5LoadingImg.showLoadingView(false);
                    if (null != listener ) {
                        listener.onAnimationEnd();
                    }
                }
            }, 2000);
        }
    }

    public void stop() {
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(false);
        }
    }

    @Override
    public void toSetVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void setLoadingText(String text) {
        h5LoadingText.setText(text);
    }
}
