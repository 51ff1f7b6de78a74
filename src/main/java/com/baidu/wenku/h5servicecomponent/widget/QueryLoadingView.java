/*
 * Shows a loading indicator with an optional caption for H5 pages, driven through
 * ILoadingListener. setupView inflates the layout, colors the WenkuCommonLoadingView and looks up
 * the root and caption views; the other methods rely on these fields being set. The animation is
 * toggled with showLoadingView, and hiding the whole view with GONE also stops it through the
 * setVisibility override. startLoadingShort runs the animation for 2000 ms, then stops it and
 * notifies its listener.
 */
package com.baidu.wenku.h5servicecomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5servicecomponent.R;
import com.baidu.wenku.h5servicecomponent.widget.protocol.ILoadingListener;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;

public class QueryLoadingView extends RelativeLayout implements ILoadingListener {
    public Context mContext;

    public View h5LoadingRoot;

    public WenkuCommonLoadingView h5LoadingImg;

    public WKTextView h5LoadingText;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    public QueryLoadingView(Context context) {
        super(context);
        this.mContext = context;
        setupView();
    }

    public QueryLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setupView();
    }

    private void setupView() {
        // Inflating with this as root returns this layout, so the lookups below search the freshly
        // inflated children.
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.query_loading_view, this);

        h5LoadingRoot = mView.findViewById(R.id.h5_loading_root);

        h5LoadingImg = (WenkuCommonLoadingView) mView.findViewById(R.id.h5_loading_img);
        h5LoadingImg.setLoadingColor(Color.parseColor("#26c1c1c1"), Color.parseColor("#c1c1c1"));

        // Defers the relayout of the indicator to a later message on the UI thread's queue, after
        // setupView has returned.
        mView.post(new Runnable() {
            @Override
            public void run() {
                h5LoadingImg.requestLayout();
            }
        });

        h5LoadingText = (WKTextView) mView.findViewById(R.id.h5_loading_img_text);
    }

    /**
     * codeColor is a color resource id, not a color value; it is resolved through getResources
     * before being applied to the root background.
     */
    public void setLoadingColorBg(int codeColor) {
        if (getResources() == null) {
            return;
        }
        h5LoadingRoot.setBackgroundColor(getResources().getColor(codeColor));
    }

    @Override
    public void startLoading() {
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(true);
        }
    }

    @Override
    public void startLoadingShort(final H5LoadingView.AnimationEndCallBack listener) {
        // When the indicator is missing nothing is scheduled, so the listener is never called.
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops the animation before notifying, so the listener runs with the
                    // indicator already halted.
                    QueryLoadingView.this.stop();
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void stop() {
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(false);
        }
    }

    @Override
    public void toSetVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void setLoadingText(String loadingText) {
        // Null or empty text is ignored, leaving the caption's current text and visibility
        // unchanged.
        if (TextUtils.isEmpty(loadingText)) {
            return;
        }

        // The caption is made visible on the first non-empty text; nothing here hides it again.
        h5LoadingText.setVisibility(View.VISIBLE);
        h5LoadingText.setText(loadingText);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Only GONE stops the animation; VISIBLE and INVISIBLE leave it in its current state.
        if (visibility == GONE) {
            stop();
        }
    }

    public interface AnimationEndCallBack {
        void onAnimationEnd();
    }
}
