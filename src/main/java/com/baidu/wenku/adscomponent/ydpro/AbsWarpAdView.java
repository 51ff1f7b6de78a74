/*
 * Abstract RelativeLayout base for ad views that report a load result. It keeps the Context and
 * one LoadListener. notifySuccess and notifyFaild may be called from any thread; each posts the
 * callback to the UI thread through TaskExecutor2. onDestroy is an empty hook for subclasses.
 */
package com.baidu.wenku.adscomponent.ydpro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * 广告视图基类
 */
public abstract class AbsWarpAdView extends RelativeLayout {

    public LoadListener loadListener;
    public Context mContext;

    public AbsWarpAdView(Context context) {
        // Delegates to the two-argument constructor, which already stores the context, so the
        // extra assignment is redundant but harmless.
        this(context, null);
        mContext = context;
    }

    public AbsWarpAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AbsWarpAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }


    public void setLoadListener(LoadListener loadListener) {
        // a null listener keeps the current one
        if (loadListener != null) {
            this.loadListener = loadListener;
        }
    }

    /**
     * The listener is read when the runnable runs on the UI thread, not when it is posted, so the
     * latest non-null listener receives the callback.
     */
    public void notifySuccess() {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onLoadSuccess();
                }
            }
        });
    }

    /**
     * Like notifySuccess, the post is asynchronous; if no listener has been set, the result is
     * silently dropped.
     */
    public void notifyFaild() {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onLoadFail();
                }
            }
        });
    }

    public void onDestroy(){

    }



}
