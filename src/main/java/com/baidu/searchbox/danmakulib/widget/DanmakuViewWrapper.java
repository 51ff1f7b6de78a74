/*
 * Hosts a DanmakuView that fills this FrameLayout, and passes praise-float creation, dismissal
 * listening and recycling to a PraiseFloatManager. Every constructor runs the same setup, so both
 * fields are set before any method can be called.
 */
package com.baidu.searchbox.danmakulib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DanmakuViewWrapper extends FrameLayout {
    public PraiseFloatManager praiseManager;
    public DanmakuView danmakuView;
    public Context mContext;

    public DanmakuViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public DanmakuViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.danmakuView = new DanmakuView(this.mContext);
        // The danmaku view is added before the manager exists, which makes it this frame's first
        // child, sized to fill the whole layout.
        addView(this.danmakuView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The manager receives this wrapper as well as the context.
        this.praiseManager = new PraiseFloatManager(this.mContext, this);
    }

    public DanmakuView getDanmakuView() {
        return this.danmakuView;
    }

    public PraiseFloatView createPraiseFloat() {
        return this.praiseManager.create();
    }

    public void setPraiseFloatDismissListener(PraiseFloatView.DismissListener listener) {
        this.praiseManager.setDismissListener(listener);
    }

    /**
     * Hands the float back to the manager for recycling.
     */
    public void recyclePraiseFloat(PraiseFloatView floatView) {
        this.praiseManager.recycle(floatView);
    }
}
