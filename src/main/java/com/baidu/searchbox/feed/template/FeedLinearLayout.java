/*
 * A LinearLayout that acts as a feed template by handing almost every FeedTemplate call to one
 * FeedTemplateImplBase, which holds the model, channel id and styling state. Font size and night
 * mode are applied in two steps: first the helper's apply method, then the matching change hook
 * with the current global value. Draw, measure and layout passes are timed and recorded with
 * PerformanceMonitor. A pre-draw listener, once registered, routes each frame through
 * FeedViewUtils together with the controller for the current channel. Lifecycle hooks and
 * initialize are empty here.
 */
package com.baidu.searchbox.feed.template;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.controller.FeedChannelController;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.monitor.PerformanceMonitor;
import com.baidu.searchbox.feed.util.FeedViewUtils;
import com.baidu.searchbox.ui.common.UiStyleAware;

import java.util.Map;

public class FeedLinearLayout extends LinearLayout implements ViewTreeObserver.OnPreDrawListener, FeedTemplate, UiStyleAware {
    /**
     * Created in the constructor, so it exists before inflation finishes and before any interface
     * call reaches it.
     */
    public FeedTemplateImplBase mFeedTemplateImplBase;

    public FeedLinearLayout(Context context) {
        this(context, null);
    }

    public FeedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFeedTemplateImplBase = new FeedTemplateImplBase(context);
    }

    /**
     * Marked final, so initialize is the hook that runs once the XML children are attached.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        initialize(getContext());
    }

    @Override
    public void setOnChildViewClickListener(OnChildViewClickListener listener) {
        mFeedTemplateImplBase.setOnChildViewClickListener(listener);
    }

    /**
     * Registers this view on its ViewTreeObserver, which makes onPreDraw run before every frame
     * from then on.
     */
    @Override
    public void setOnPreDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void updateRefreshTime() {
        mFeedTemplateImplBase.updateRefreshTime();
    }

    @Override
    public FeedItem getFeedModel() {
        return mFeedTemplateImplBase.getFeedModel();
    }

    @Override
    public void hideBottomDivider(boolean display) {
        mFeedTemplateImplBase.hideBottomDivider(display);
    }

    /**
     * Runs the helper's own font handling first, then onFontSizeChanged with the global font size;
     * that method also just forwards to the helper.
     */
    @Override
    public void applyFontSize() {
        mFeedTemplateImplBase.applyFontSize();
        onFontSizeChanged(FeedConfig.FontSizeConfig.getInstance().getFontSize());
    }

    @Override
    public void applyFeedNightMode() {
        mFeedTemplateImplBase.applyFeedNightMode();
        onFeedNightModeChanged(FeedAppContext.getNightMode());
    }

    @Override
    public void applyRoundUiPolicy() {

    }

    /**
     * Returns null, so callers get no divider policy from this layout.
     */
    @Override
    public DividerPolicy getFeedDividerPolicy() {
        return null;
    }

    @Override
    public void onClick(View v) {
        mFeedTemplateImplBase.onClick(v);
    }

    /** ------------------------------------View pre draw------------------------------------ **/
    @Override
    public boolean onPreDraw() {
        return FeedViewUtils.handlePreDraw(mFeedTemplateImplBase, this, this,
                FeedChannelController.forChannel(this.mFeedTemplateImplBase.mChannelId));
    }

    public void onFontSizeChanged(int fontSize) {
        mFeedTemplateImplBase.onFontSizeChanged(fontSize);
    }

    /** ------------------------------------ 耗时监测 ------------------------------------ **/
    @Override
    public void draw(Canvas canvas) {
        long s = PerformanceMonitor.getTime();
        super.draw(canvas);
        long e = PerformanceMonitor.getTime();
        PerformanceMonitor.getInstance().record(getClass().getName(), "draw", PerformanceMonitor.elapsed(s, e),
                mFeedTemplateImplBase.getMonitorTag());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long s = PerformanceMonitor.getTime();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        long e = PerformanceMonitor.getTime();
        PerformanceMonitor.getInstance().record(getClass().getName(), "onMeasure", PerformanceMonitor.elapsed(s, e),
                mFeedTemplateImplBase.getMonitorTag());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        long s = PerformanceMonitor.getTime();
        super.onLayout(changed, l, t, r, b);
        long e = PerformanceMonitor.getTime();
        PerformanceMonitor.getInstance().record(getClass().getName(), "onLayout", PerformanceMonitor.elapsed(s, e),
                mFeedTemplateImplBase.getMonitorTag());
    }

    @Override
    public void initialize(Context context) {

    }

    @Override
    public void setChannelId(String channelId) {
        // Writes the helper's field directly, and onPreDraw reads that same field.
        mFeedTemplateImplBase.mChannelId = channelId;
    }

    @Override
    public void onViewCreate() {


    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void onViewPause() {

    }

    @Override
    public void onViewResume() {

    }

    @Override
    public void onViewStart() {

    }

    @Override
    public void onViewStop() {

    }

    public void onFeedNightModeChanged(boolean isNightMode) {
        mFeedTemplateImplBase.onFeedNightModeChanged(isNightMode);
    }

    @Override
    public void update(FeedItem feedModel, Map<String, Object> extraData) {
        mFeedTemplateImplBase.update(feedModel, extraData);
    }
}
