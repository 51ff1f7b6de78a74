/*
 * Base Android feed-card view that hands most of its work to a FeedTemplateImplBase created in its
 * constructor, and keeps only the view wiring. Font-size and night-mode changes first go to the
 * delegate, then to overridable hook methods fed from global settings. Data binding runs update on
 * the delegate, then applies a config that is built lazily per instance. Measure, layout and draw
 * passes are timed and recorded under the runtime class name. Lifecycle callbacks, initialize and
 * applyRoundUiPolicy are empty hooks for subclasses.
 */
package com.baidu.searchbox.feed.template;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.base.FeedTemplate;
import com.baidu.searchbox.feed.controller.FeedChannelController;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.monitor.PerformanceMonitor;
import com.baidu.searchbox.feed.util.FeedViewUtils;
import com.baidu.searchbox.ui.listener.NightModeListener;

import java.util.Map;

/**
 * Feed模板View基类
 */
public class FeedRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener, FeedTemplate, NightModeListener {

    /**
     * Shared state holder: the model, channel id, bottom divider, click listener and monitor tag
     * all live here, and every delegating method below reads or writes it.
     */
    public FeedTemplateImplBase mFeedTemplateImplBase;

    /**
     * Cached by getConfig on first use, so createConfig runs at most once per instance unless this
     * field is reset to null.
     */
    public FeedTemplateImplBase.FeedTemplateConfig mConfig;

    public FeedRelativeLayout(Context context) {
        this(context, null);
    }

    public FeedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built before any subclass constructor body runs, so subclasses can use the delegate
        // straight away in their own constructors.
        mFeedTemplateImplBase = new FeedTemplateImplBase(context);
    }

    /**
     * 实例化后调用，不可重写该方法
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Marked final so subclasses cannot skip this call; they put their setup in initialize
        // instead.
        initialize(getContext());
    }

    @Override
    public void setOnChildViewClickListener(OnChildViewClickListener listener) {
        mFeedTemplateImplBase.setOnChildViewClickListener(listener);
    }

    /**
     * 注册PreDraw监听
     */
    @Override
    public void setOnPreDrawListener() {
        // The boolean that onPreDraw returns decides, under the ViewTreeObserver contract, whether
        // the pending draw pass goes ahead.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    /**
     * 更新刷新时间文案
     */
    @Override
    public void updateRefreshTime() {
        mFeedTemplateImplBase.updateRefreshTime();
    }

    /**
     * 返回 mFeedModel
     */
    @Override
    public FeedItem getFeedModel() {
        return mFeedTemplateImplBase.getFeedModel();
    }

    /**
     * 隐藏或显示Bottom分割线
     */
    @Override
    public void hideBottomDivider(boolean hide) {
        mFeedTemplateImplBase.hideBottomDivider(hide);
    }

    /**
     * 字号改变
     */
    @Override
    public void applyFontSize() {
        mFeedTemplateImplBase.applyFontSize();
        // The delegate is updated first, then the hook gets the size currently held in the global
        // FontSizeConfig, so a subclass override sees the delegate already updated.
        onFontSizeChanged(FeedConfig.FontSizeConfig.getInstance().getFontSize());
    }

    /**
     * 夜间模式变化
     */
    @Override
    public void applyFeedNightMode() {
        mFeedTemplateImplBase.applyFeedNightMode();
        // Same order as applyFontSize: the delegate first, then the hook with the app-wide
        // night-mode flag.
        onFeedNightModeChanged(FeedAppContext.getNightMode());
    }

    /**
     * 页面被点击
     */
    @Override
    public void onClick(View v) {
        mFeedTemplateImplBase.onClick(v);
    }

    @Override
    /**
     * PreDraw回调
     */
    public boolean onPreDraw() {
        // This view is passed both as the view and as the template, and the controller is looked
        // up by the channel id that setChannelId stored on the delegate.
        return FeedViewUtils.handlePreDraw(mFeedTemplateImplBase, this, this,
                FeedChannelController.forChannel(mFeedTemplateImplBase.mChannelId));
    }

    /**
     * 字号变化监听
     */
    public void onFontSizeChanged(int mode) {
        mFeedTemplateImplBase.onFontSizeChanged(mode);
    }

    /**
     * 不可重写该方法，此方法用于 时间统计，重写后不准
     */
    @Override
    public void draw(Canvas canvas) {
        long startTime = PerformanceMonitor.getTime();
        super.draw(canvas);
        long endTime = PerformanceMonitor.getTime();
        // Uses getClass().getName(), so each subclass is recorded under its own name rather than
        // this base class.
        PerformanceMonitor.getInstance().record(getClass().getName(), "draw",
                PerformanceMonitor.elapsed(startTime, endTime), mFeedTemplateImplBase.getMonitorTag());
    }

    /**
     * 不可重写该方法，此方法用于时间统计，重写后不准
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long startTime = PerformanceMonitor.getTime();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        long endTime = PerformanceMonitor.getTime();
        PerformanceMonitor.getInstance().record(getClass().getName(), "onMeasure",
                PerformanceMonitor.elapsed(startTime, endTime), mFeedTemplateImplBase.getMonitorTag());
    }

    /**
     * 不可重写该方法，此方法用于时间统计，重写后不准
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        long startTime = PerformanceMonitor.getTime();
        super.onLayout(changed, l, t, r, b);
        long endTime = PerformanceMonitor.getTime();
        PerformanceMonitor.getInstance().record(getClass().getName(), "onLayout",
                PerformanceMonitor.elapsed(startTime, endTime), mFeedTemplateImplBase.getMonitorTag());
    }

    /**
     * 设置 ChannelId
     */
    @Override
    public void setChannelId(String channelId) {
        // Writes straight to the delegate field, which onPreDraw later reads to pick the channel
        // controller.
        mFeedTemplateImplBase.mChannelId = channelId;
    }

    /**
     * 夜间模式变化监听
     */
    public void onFeedNightModeChanged(boolean nightMode) {
        mFeedTemplateImplBase.onFeedNightModeChanged(nightMode);
        // The divider exists only if the delegate created one, so the recolor is skipped when it
        // is null.
        if (mFeedTemplateImplBase.mBottomDivider != null) {
            mFeedTemplateImplBase.mBottomDivider.setBackgroundColor(getResources().getColor(R.color.feed_divider_color_cu));
        }
    }

    /**
     * 实例创建完成后调用
     */
    @Override
    public void onViewCreate() {
        // 子类重写
    }

    /**
     * View销毁时调用,子类重写
     */
    @Override
    public void onViewDestroy() {
        // 子类重写
    }

    /**
     * View 暂停时调用,子类重写。
     */
    @Override
    public void onViewPause() {
        // 子类重写
    }

    /**
     * View 恢复时调用,子类重写。
     */
    @Override
    public void onViewResume() {
        // 子类重写
    }

    /**
     * View 启动时调用,子类重写。
     */
    @Override
    public void onViewStart() {
        // 子类重写
    }

    /**
     * View 关闭时调用,子类重写。
     */
    @Override
    public void onViewStop() {
        // 子类重写
    }

    /**
     * Feed模板更新数据时调用
     */
    @Override
    public void update(final FeedItem model, final Map<String, Object> extraData) {
        mFeedTemplateImplBase.update(model, extraData);
        // Runs after the delegate update, so the config is applied to the new model; the first
        // update also triggers lazy config creation through getConfig.
        mFeedTemplateImplBase.applyConfig(model, this, getConfig());
    }

    /**
     * 返回 FeedTemplateConfig
     */
    public final FeedTemplateImplBase.FeedTemplateConfig getConfig() {
        if (mConfig == null) {
            mConfig = createConfig();
        }
        return mConfig;
    }

    /**
     * 创建FeedTemplateConfig
     * 子类可重写此方法，以设置不同的config
     * @return FeedTemplateConfig
     */
    public FeedTemplateImplBase.FeedTemplateConfig createConfig() {
        // Default config with no type argument; subclasses override this method to supply their
        // own.
        return new FeedTemplateImplBase.FeedTemplateConfig<>();
    }

    /**
     * 应用Round UI风格
     */
    @Override
    public void applyRoundUiPolicy() {
        // 子类重写
    }

    /**
     *  获取底部divider风格
     */
    @Override
    public DividerPolicy getFeedDividerPolicy() {
        // Returns null, meaning this base class supplies no divider policy.
        return null;
    }

    /**
     * 在onFinishInflate时调用
     */
    @Override
    public void initialize(Context context) {
        // 子类重写
    }
}
