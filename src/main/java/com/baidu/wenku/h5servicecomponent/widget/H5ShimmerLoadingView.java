/*
 * Shows a shimmer placeholder list while H5 content loads, driven through the ILoadingListener
 * calls. setupView inflates the layout and wires a RecyclerView to an H5ShimmerAdapter built from
 * mLoadingType, so the type must be set before setupView runs. Loading state is expressed only
 * through this view's visibility. startLoadingShort also schedules a callback on the main-thread
 * handler.
 */
package com.baidu.wenku.h5servicecomponent.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.h5servicecomponent.R;
import com.baidu.wenku.h5servicecomponent.widget.protocol.ILoadingListener;

public class H5ShimmerLoadingView extends RelativeLayout implements ILoadingListener {
    /**
     * Null when built by the context-only or XML constructor; the adapter gets whatever value is
     * held at the moment setupView runs.
     */
    public String mLoadingType;
    public Context mContext;
    public RecyclerView myAnswerRecycleView;
    public H5ShimmerAdapter myAnswerRvAdapter;
    /**
     * Bound to the main looper, so delayed callbacks run on the UI thread whichever thread calls
     * startLoadingShort.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public H5ShimmerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    public H5ShimmerLoadingView(Context context, String type) {
        super(context);
        mContext = context;
        // Assigned before setupView because the adapter is created there from this value; a later
        // assignment would not reach the adapter.
        mLoadingType = type;
        setupView();
    }

    public H5ShimmerLoadingView(Context context) {
        super(context);
        mContext = context;
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(mContext).inflate(R.layout.h5_shimmer_loading_view, this);
        myAnswerRecycleView = findViewById(R.id.shimmer_recycle_view);
        myAnswerRvAdapter = new H5ShimmerAdapter(mContext, mLoadingType);
        // The shimmer placeholder list must not scroll
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        myAnswerRecycleView.setLayoutManager(layoutManager);
        myAnswerRecycleView.setAdapter(myAnswerRvAdapter);
    }

    @Override
    public void startLoading() {
        setVisibility(VISIBLE);
    }

    @Override
    public void startLoadingShort(final H5LoadingView.AnimationEndCallBack listener) {
        setVisibility(VISIBLE);
        // After 2000 ms the listener is told the animation ended, but the view stays visible until
        // stop or toSetVisibility hides it; with a null listener the delayed task does nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }, 2000);

    }

    @Override
    public void stop() {
        setVisibility(GONE);
    }

    @Override
    public void toSetVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void setLoadingText(String loadingText) {

    }

    public interface AnimationEndCallBack {
        void onAnimationEnd();
    }
}
