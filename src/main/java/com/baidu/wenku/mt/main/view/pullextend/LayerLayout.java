/*
 * Abstract FrameLayout base for pull layers. Construction inflates the subclass's content and
 * hands it to bindView. setState records the previous state and routes RESET and EXPEND to onReset
 * and onArrivedListHeight. Two listener interfaces let the owner receive reset clicks, state
 * changes and pull progress, while subclasses supply the scroll view, the root, the up view, the
 * heights and the drag handling.
 */
package com.baidu.wenku.mt.main.view.pullextend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class LayerLayout extends FrameLayout implements ILayerLayout {
    /**
     * Current and previous state both start as NONE, and setState is the only method here that
     * updates them, always together.
     */
    public ILayerLayout.State state = ILayerLayout.State.NONE;
    public ILayerLayout.State preState = ILayerLayout.State.NONE;

    public ResetListener mResetLayout;

    public StateListener mStateLayout;

    public LayerLayout(Context context) {
        this(context, null);
    }

    public LayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Called from the constructor, so subclass overrides of createLoadingView and bindView run
     * before the subclass constructor body and before its field initializers. Fields set in
     * bindView must therefore have no initializers, or those would overwrite them. A null content
     * view adds nothing and skips bindView.
     */
    public void init(Context context, AttributeSet attrs) {
        View contentView = createLoadingView(context, attrs);
        if (contentView == null) {
            return;
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        bindView(contentView);
    }

    public void bindView(View content) {

    }

    public void setState(ILayerLayout.State state) {
        preState = this.state;
        this.state = state;
        onStateChanged(state, preState);
    }

    public ILayerLayout.State getState() {
        return state;
    }

    public ILayerLayout.State getPreState() {
        return preState;
    }

    /**
     * Only RESET and EXPEND trigger callbacks, and setting the same state again repeats them.
     */
    public void onStateChanged(ILayerLayout.State curState, ILayerLayout.State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case EXPEND:
                onArrivedListHeight();
                break;
            default:
                break;
        }
    }

    public abstract View getFgChildScrollView();

    public abstract View getFgViewRoot();

    public abstract View getUpView();

    public abstract void scaleViewRoot(float posProgress);

    public abstract View createLoadingView(Context context, AttributeSet attrs);

    public abstract int getContentHeight();

    public abstract int getListSize();

    public void restListSize(int listSize) {

    }

    //重置大小
    public void onReset() {

    }

    //点击了重置的按钮
    public abstract void clickReset();

    //到达了列表正常大小
    public void onArrivedListHeight() {

    }

    public void onPull(int heightOfCurrent) {

    }

    public abstract void onUpPull(int pureHeight);


    public void setmResetLayout(ResetListener mResetLayout) {
        this.mResetLayout = mResetLayout;
    }

    public void setStateLayout(StateListener mStateLayout) {
        this.mStateLayout = mStateLayout;
    }

    public interface ResetListener {
        void onResetClicked();
    }

    public interface StateListener {
        void onState(ILayerLayout.State state);

        /**
         * Receives the drag distance past the hint threshold as scale and the full drag height as
         * heightOfCurrent.
         */
        void onPull(float scale, float heightOfCurrent);
    }
}
