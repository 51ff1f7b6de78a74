/*
 * Loading overlay that inflates its layout into itself and colours the spinner in two shades of
 * grey. Its text label is shown only once non-empty text is set. Callers drive it through
 * ILoadingListener: startLoading and stop toggle the spinner. startLoadingShort shows the spinner,
 * then after 2000 ms hides it and calls the optional callback through the main-looper handler.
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

public class H5LoadingView extends RelativeLayout implements ILoadingListener {
    public Context mContext;
    public View h5LoadingRoot;
    public WenkuCommonLoadingView h5LoadingImg;
    public WKTextView h5LoadingText;
    /**
     * Bound to the main looper, so the delayed hide in startLoadingShort runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public H5LoadingView(Context context) {
        super(context);
        mContext = context;
        setupView();
    }

    public H5LoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        setupView();
    }

    private void setupView() {
        View top = LayoutInflater.from(mContext).inflate(R.layout.h5_loading_view, this);
        h5LoadingRoot = top.findViewById(R.id.h5_loading_root);
        h5LoadingImg = (WenkuCommonLoadingView) top.findViewById(R.id.h5_loading_img);
        h5LoadingImg.setLoadingColor(Color.parseColor("#26c1c1c1"), Color.parseColor("#c1c1c1"));
        // Posted so the spinner gets another layout pass later on the main thread, after inflation
        // has finished.
        top.post(new Runnable() {
            @Override
            public void run() {
                h5LoadingImg.requestLayout();
            }
        });
        h5LoadingText = (WKTextView) top.findViewById(R.id.h5_loading_img_text);
    }

    public void setLoadingColorBg(int colorId) {
        if(getResources() != null){
            // colorId is a colour resource id, resolved here, not a colour value.
            h5LoadingRoot.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    @Override
    public void startLoading() {
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(true);
        }
    }

    @Override
    public void startLoadingShort(final AnimationEndCallBack back) {
        if (h5LoadingImg != null) {
            h5LoadingImg.showLoadingView(true);
            // This runnable is never removed, so stop or a later start does not cancel it. The
            // spinner still hides and back still fires 2000 ms after each call.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    h5LoadingImg.showLoadingView(false);
                    if (back != null) {
                        back.onAnimationEnd();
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
    public void setLoadingText(String text) {
        // Null or empty text leaves the label untouched, so earlier text stays visible.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        h5LoadingText.setVisibility(VISIBLE);
        h5LoadingText.setText(text);
    }

    public interface AnimationEndCallBack {
        void onAnimationEnd();
    }
}
