/*
 * Builds the feed tab bar: a sliding tab strip on the left and a right area holding a plus button
 * and, when the TTS module is enabled, a divider line and a TTS icon. Construction inflates the
 * layout, applies a FeedTabConfig, lazily inflates the right-side views from stubs and registers a
 * one-shot layout listener that sizes the tab strip next to the right area. In the top-show mode,
 * setHomeViewState plays one of two lazily built animator sets. One widens the strip to the full
 * display width and slides the right area out; the other reverses this. draw paints a thin
 * underline across the bottom when the tab config's indicator flag is on.
 */
package com.baidu.searchbox.feed.tab.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.android.ext.widget.iconfont.IconFontImageView;
import com.baidu.android.util.devices.screen.ScreenUtils;
import com.baidu.searchbox.common.app.CommonAppContext;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.tab.SlidingTabLayout;
import com.baidu.searchbox.feed.tab.config.FeedTabConfig;
import com.baidu.searchbox.feed.tab.model.TabController;
import com.baidu.searchbox.feed.util.TtsController;
import com.baidu.searchbox.ui.indicatormenu.MenuItem;
import com.baidu.searchbox.widget.touch.TouchAreaExpander;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the plus button and the TTS icon come back to onClick, which forwards them to the
 * registered OnFeedTabLayoutViewClickListener.
 */
public class FeedTabLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Height of the underline in raw pixels, not dp; it is subtracted straight from the measured
     * height in draw.
     */
    private static final int BOTTOM_LINE_HEIGHT = 2;

    /**
     * In this mode, setHomeViewState drives the show and hide animations and setRightShowType
     * hides the right area.
     */
    public static final int RIGHT_TYPE_TOP_SHOW = 1;
    public static final int RIGHT_TYPE_SHOW = 0;

    /**
     * Source-only marker for int parameters that take one of the two RIGHT_TYPE values; nothing
     * checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RIGHT_SHOW_TYPE {}
    public static final int TTS_ICON_V2 = 2;
    public static final int TTS_ICON_V3 = 3;
    public IconFontImageView rightPlusView;
    public View ttsIconView;
    public View seizeView;
    public View spaceLine;
    public SlidingTabLayout slidingTabLayout;

    public Paint mPaint;
    /**
     * Starts at zero and is replaced by the config's alpha in bindConfig.
     */
    public int bottomLineAlpha = 0;
    /**
     * Rebuilt on each draw pass while the indicator shows; setBottomLineAlpha uses it to
     * invalidate only the line's region.
     */
    public Rect bottomLineRect;
    public boolean bottomLineDirty = true;
    public int bottomLineMargin = 0;

    public OnFeedTabLayoutViewClickListener viewClickListener;

    public OnFeedTabAnimationEndListener animationEndListener;
    public FeedTabConfig feedTabConfig;
    public View tabRightButtonArea;
    public View rightArea;
    /**
     * Left edge of the right area when it is fully shown, i.e. display width minus right area
     * width. With a 1080 px display and a 200 px right area this is 880.
     */
    public int rightAreaOffset;
    public int rightAreaWidth;

    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    public int rightShowType = RIGHT_TYPE_SHOW;
    /**
     * Guards setHomeViewState so the animator sets are built once, using the right-area sizes
     * known at that moment.
     */
    public boolean animationInitialized = false;

    public boolean initializing;

    public interface OnFeedTabAnimationEndListener {
        void onTabAnimationEnd();
    }

    public interface OnFeedTabLayoutViewClickListener {
        void onTtsClick(View view);
        void onRightPlusClick(View view);
    }

    public FeedTabLayout(Context context, FeedTabConfig config) {
        super(context);
        // A null config is replaced by a default FeedTabConfig, so later code can read
        // feedTabConfig without null checks.
        bindConfig(config);
    }

    private void bindConfig(FeedTabConfig config) {
        initializing = true;
        if (config == null) {
            feedTabConfig = new FeedTabConfig();
        } else {
            feedTabConfig = config;
        }
        // Inflation must come first because every lookup below uses findViewById on the inflated
        // children.
        inflate(getContext(), R.layout.feed_tab_sliding, this);
        tabRightButtonArea = findViewById(R.id.tab_right_button_area);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        bottomLineAlpha = feedTabConfig.getBottomLineAlpha();
        // Clears the will-not-draw flag so the framework runs the overridden draw that paints the
        // bottom line.
        setWillNotDraw(false);
        // Must run before observeLayoutWidth. That method returns early unless rightArea and
        // slidingTabLayout are set, and setupRightViews sets the strip through
        // getSlidingTabLayout.
        initRightArea();
        updateBackground();
        observeLayoutWidth();
    }

    private void initRightArea() {
        rightArea = tabRightButtonArea;
        rightPlusView = (IconFontImageView) getRightPlus();
        rightPlusView.setOnClickListener(this);
        setupRightViews();
        // Measures the right area with no size limit before any layout pass, so its natural width
        // is known up front. The animators and rightAreaOffset use that width.
        rightArea.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        rightAreaWidth = rightArea.getMeasuredWidth();
        rightAreaOffset = ScreenUtils.getDisplayWidth(getContext()) - rightAreaWidth;
    }

    /**
     *        width
     *                  |
     *  | ------------ | ------------ |
     *                           displayWidth
     */
    private void buildShowAnimator() {
        showAnimator = new AnimatorSet();
        showAnimator.setInterpolator(new DecelerateInterpolator());
        final int displayWidth = ScreenUtils.getDisplayWidth(getContext());
        // Widens the tab strip from rightAreaOffset to the full display width by rewriting its
        // layout width on every frame. For example, it goes from 880 to 1080 over 240 ms.
        ValueAnimator va = ValueAnimator.ofInt(rightAreaOffset, displayWidth)
                .setDuration(240);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offsetWidth = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (LayoutParams) slidingTabLayout.getLayoutParams();
                lp.width = offsetWidth;
                slidingTabLayout.setLayoutParams(lp);
            }
        });
        showAnimator.playTogether(va);

        if (rightArea != null) {
            // Slides the right area by its own width, which moves it just past its right edge, in
            // step with the widening strip.
            ObjectAnimator rightMove = ObjectAnimator
                    .ofFloat(rightArea, "translationX", 0f, rightAreaWidth)
                    .setDuration(240);
            showAnimator.playTogether(rightMove);
        }

        if (rightPlusView != null) {
            ObjectAnimator rightMove = ObjectAnimator
                    .ofFloat(rightPlusView, "alpha", 1.0f, 0.0f)
                    .setDuration(160);
            showAnimator.playTogether(rightMove);
        }

        if (spaceLine != null) {
            ObjectAnimator rightMove = ObjectAnimator
                    .ofFloat(spaceLine, "alpha", 1.0f, 0.0f)
                    .setDuration(160);
            showAnimator.playTogether(rightMove);
        }

        if (ttsIconView != null) {
            ObjectAnimator rightMove = ObjectAnimator
                    .ofFloat(ttsIconView, "alpha", 1.0f, 0.0f)
                    .setDuration(160);
            showAnimator.playTogether(rightMove);
        }
    }

    /**
     * width
     *                      |
     *  | --------  | ---- | -------- |
     *    rightAreaOffset       displayWidth
     */
    private void buildHideAnimator() {
        hideAnimator = new AnimatorSet();
        hideAnimator.setInterpolator(new DecelerateInterpolator());
        // After the set ends, the listener is told first. Then, because the strip is now narrower,
        // the current tab is scrolled into view if it is cut off.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndListener != null) {
                    animationEndListener.onTabAnimationEnd();
                }
                scrollToCurrentTab();
            }
        });

        final int displayWidth = ScreenUtils.getDisplayWidth(getContext());
        // Reverse of the show animator, and faster at 160 ms. It shrinks the strip from the
        // display width back to rightAreaOffset, e.g. from 1080 to 880.
        ValueAnimator va = ValueAnimator.ofInt(displayWidth, rightAreaOffset)
                .setDuration(160);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offsetWidth = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams lp = (LayoutParams) slidingTabLayout.getLayoutParams();
                lp.width = offsetWidth;
                slidingTabLayout.setLayoutParams(lp);
            }
        });
        hideAnimator.playTogether(va);

        if (rightArea != null) {
            ObjectAnimator rightMove = ObjectAnimator
                    .ofFloat(rightArea, "translationX", rightAreaWidth, 0f)
                    .setDuration(240);
            rightMove.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
            hideAnimator.playTogether(rightMove);
        }

        if (rightPlusView != null) {
            ObjectAnimator rightMove = ObjectAnimator
                    .ofFloat(rightPlusView, "alpha", 0.0f, 1.0f)
                    .setDuration(360);
            hideAnimator.playTogether(rightMove);
        }

        if (spaceLine != null) {
            ObjectAnimator rightMove = ObjectAnimator
                    .ofFloat(spaceLine, "alpha", 0.0f, 1.0f)
                    .setDuration(360);
            hideAnimator.playTogether(rightMove);
        }

        if (ttsIconView != null) {
            ObjectAnimator rightMove = ObjectAnimator
                    .ofFloat(ttsIconView, "alpha", 0.0f, 1.0f)
                    .setDuration(480);

            // Moves the TTS icon's parent in from 40 dp to the right while the icon fades in over
            // a longer 480 ms.
            ObjectAnimator leftMove = ObjectAnimator
                    .ofFloat((View)ttsIconView.getParent(), "translationX",
                            ScreenUtils.dp2px(FeedAppContext.getAppContext(), 40f), 0f)
                    .setDuration(360);
            hideAnimator.playTogether(rightMove, leftMove);
        }
    }

    /**
     * 监听 RightView 的 Measure 结束后，重新设置左边TabView 的width
     */
    private void observeLayoutWidth() {
        if (rightArea == null || slidingTabLayout == null) {
            return;
        }
        // Waits for a layout pass so the measured widths are real, then sets the strip's width
        // once. The listener removes itself after the first call; updateFoldLayout registers it
        // again.
        rightArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rightWidth = rightArea.getMeasuredWidth();
                int selfWidth = getMeasuredWidth();
                LayoutParams lp = (LayoutParams) slidingTabLayout.getLayoutParams();
                boolean fillParent = feedTabConfig.isFillWidth();
                // The strip stops at the right area only when the area is shown and the config
                // asks to fill the width. For example, with 1080 and 200 it gets 880; otherwise it
                // spans all 1080.
                lp.width = (rightShowType == RIGHT_TYPE_SHOW && fillParent) ?
                        selfWidth - rightWidth : selfWidth;
                slidingTabLayout.setLayoutParams(lp);
                rightArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void scrollToCurrentTab() {
        int position = TabController.INSTANCE.getCurrentPosition();
        // Scrolls only when the tab is partly off screen, so a fully visible tab does not jump.
        if (!slidingTabLayout.isTabFullDisplay(position)) {
            slidingTabLayout.scrollToTab(position, 1);
        }
    }

    /**
     * Builds the right-menu entries. Id 1 is always the add-tab item. Id 2, the TTS item, is added
     * only when the feed module is enabled, and it uses the playing icon while TtsController
     * reports playback.
     */
    private List<MenuItem> getMenuEntranceData() {
        List<MenuItem> data = new ArrayList<>();
        data.add(new MenuItem(getContext(), 1, R.string.feed_tab_right_menu_entrance_add_tab, R.drawable.feed_tab_right_menu_entrance_add_tab));
        if (FeedConfig.Module.getInstance().isEnabled() && isTtsEnabled()) {
            int entranceTts = R.drawable.feed_tab_right_menu_entrance_tts;
            if (TtsController.getInstance().isPlaying()) {
                entranceTts = R.drawable.feed_tab_right_tts_playing_icon;
            }
            data.add(new MenuItem(getContext(), 2, R.string.feed_tab_right_menu_entrance_tts, entranceTts));
        }
        return data;
    }

    private boolean isTtsEnabled() {
        return FeedConfig.Module.getInstance().isEnabled();
    }

    private void updateBackground() {
        setBackgroundColor(feedTabConfig.getBackgroundColor());
    }

    private void setupRightViews() {
        // With TTS on, the divider and icon stubs are inflated, shown and wired to clicks, and the
        // button area's padding is reset to zero. With TTS off, they are hidden only if they
        // already exist.
        if (isTtsEnabled()) {
            spaceLine = getSpaceLine();
            seizeView = getSeizeView();
            ttsIconView = getTTSIconView();
            if (ttsIconView != null) {
                ttsIconView.setOnClickListener(this);
            }

            tabRightButtonArea.setPadding(0, 0, 0, 0);

            if (spaceLine != null) {
                spaceLine.setVisibility(View.VISIBLE);
            }
            if (ttsIconView != null) {
                ttsIconView.setVisibility(View.VISIBLE);
            }
            updateTtsIcon();
        } else {
            if (spaceLine != null) {
                spaceLine.setVisibility(View.GONE);
            }
            if (ttsIconView != null) {
                ttsIconView.setVisibility(View.GONE);
            }
        }
        int marginCommon = FeedConfig.Tab.getInstance().getMarginCommon();
        // Calling getSlidingTabLayout here also looks up and configures the strip. This is what
        // makes slidingTabLayout non-null for observeLayoutWidth.
        getSlidingTabLayout().setTabDistance(marginCommon);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The flag is cleared on the first measure pass after construction.
        if (initializing) {
            initializing = false;
        }
    }

    public View getTabRightButtonArea() {
        return tabRightButtonArea;
    }

    public View getRightPlus() {
        // Looked up and styled once; later calls return the cached view. When the config hides the
        // button, sizing and icon setup are skipped.
        if (rightPlusView == null) {
            rightPlusView = (IconFontImageView) findViewById(R.id.tab_right_plus);
            int rightPlusVisibility = feedTabConfig.getRightPlusVisibility();
            rightPlusView.setVisibility(rightPlusVisibility);
            if (rightPlusVisibility == View.GONE) {
                return rightPlusView;
            }
            int size = feedTabConfig.getRightPlusSize();
            rightPlusView.getLayoutParams().width = size;
            rightPlusView.getLayoutParams().height = size;
            int padding = feedTabConfig.getRightPlusPadding();
            rightPlusView.setPadding(padding, padding, padding, padding);
            // A non-zero image resource id takes priority. Otherwise the icon font is used with
            // the config's colors, and only then is the touch area expanded.
            if (feedTabConfig.getRightPlusImageResId() != 0) {
                rightPlusView.setImageResource(feedTabConfig.getRightPlusImageResId());
            } else {
                rightPlusView.setIconFont(R.string.feed_tab_right_plus_icon);
                rightPlusView.setIconFontColor(feedTabConfig.getIconFontColor());
                rightPlusView.setPressedIconFontColor(feedTabConfig.getPressedIconFontColor());
                int expandSize = getResources().getDimensionPixelSize(R.dimen.feed_tab_btn_expand_size);
                TouchAreaExpander.expandTouchArea(this, rightPlusView, expandSize);
            }
        }
        return rightPlusView;
    }

    /**
     * True only on a single-item home config with TTS enabled and the TTS icon, divider and plus
     * button all visible. getRightPlus may perform its one-time setup here.
     */
    public boolean isReadyRightMove() {
        boolean result = false;
        if (FeedConfig.HomeConfig.getInstance().getMaxItems() == 1
                && isTtsEnabled()
                && ttsIconView != null
                && ttsIconView.getVisibility() == View.VISIBLE
                && spaceLine != null
                && spaceLine.getVisibility() == View.VISIBLE
                && getRightPlus().getVisibility() == View.VISIBLE) {
            result = true;
        }
        return result;
    }

    /**
     * Shifts the right-side views by dp offsets scaled by percent. At 1 the TTS icon and seize
     * view move 13.5 dp, the divider 11 dp and the plus 9.5 dp; at 0 all return to place.
     */
    public void setRightMove(float percent) {
        if (!isReadyRightMove()) {
            return;
        }
        if (ttsIconView != null) {
            ttsIconView.setTranslationX(ScreenUtils.dp2pxFloat(CommonAppContext.getAppContext(), 13.5f * percent));
        }
        if (spaceLine != null) {
            spaceLine.setTranslationX(ScreenUtils.dp2pxFloat(CommonAppContext.getAppContext(), 11 * percent));
        }
        getRightPlus().setTranslationX(ScreenUtils.dp2pxFloat(CommonAppContext.getAppContext(), 9.5f * percent));
        getSeizeView().setTranslationX(ScreenUtils.dp2pxFloat(CommonAppContext.getAppContext(), 13.5f * percent));
    }

    public View getSpaceLine() {
        // When TTS is disabled, the current field is returned as is, possibly null, and the stub
        // is left uninflated.
        if (!isTtsEnabled()) {
            return spaceLine;
        }
        // A ViewStub replaces itself when inflated, so the null check stops a second lookup of a
        // stub that is no longer in the tree.
        if (spaceLine == null) {
            spaceLine = ((ViewStub) findViewById(R.id.feed_tab_spacing_line)).inflate();
            spaceLine.setBackgroundColor(feedTabConfig.getSpaceLineColor());
        }
        return spaceLine;
    }

    public View getTTSIconView() {
        if (!isTtsEnabled()) {
            return ttsIconView;
        }
        if (ttsIconView == null) {
            // The stub's layout is set right before inflating; the inflated icon is then found by
            // its own id, not by the stub's return value.
            ViewStub ivTts = (ViewStub) findViewById(R.id.tab_right_stub_tts);
            ivTts.setLayoutResource(R.layout.feed_tab_sliding_viewstub_iv_tts);
            ivTts.inflate();
            ttsIconView = findViewById(R.id.tab_right_tts);
            ttsIconView.setOnClickListener(this);
            Drawable ic = feedTabConfig.getTtsIconDrawable();
            ((ImageView) ttsIconView).setImageDrawable(ic);
            int expandSize = getResources().getDimensionPixelSize(R.dimen.feed_tab_btn_expand_size);
            TouchAreaExpander.expandTouchArea(this, ttsIconView, expandSize);
        }
        return ttsIconView;
    }

    private void updateTtsIcon() {
        setTtsDrawable(feedTabConfig.getTtsPlayingDrawable(), feedTabConfig.getTtsIconDrawable());
    }

    private void setTtsDrawable(Drawable playingDrawable, Drawable normalDrawable) {
        Drawable iconDrawable = normalDrawable;
        // Picks the playing or normal drawable from the TtsController state at the time of the
        // call. It does not follow later playback changes unless updateUi runs again.
        if (TtsController.getInstance().isPlaying()) {
            iconDrawable = playingDrawable;
        }
        ((ImageView)ttsIconView).setImageDrawable(iconDrawable);
    }

    public View getSeizeView() {
        // Inflated once from its stub on first use, including from setRightMove.
        if (seizeView == null) {
            ViewStub seizeStub = (ViewStub) findViewById(R.id.tab_right_seize_view);
            seizeView = seizeStub.inflate();
        }
        return seizeView;
    }

    public SlidingTabLayout getSlidingTabLayout() {
        if (slidingTabLayout == null) {
            // The config is pushed into the strip only on the first lookup.
            slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
            slidingTabLayout.setSlidingTabConfig(feedTabConfig);
        }
        return slidingTabLayout;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        boolean showIndicator = FeedConfig.Tab.getInstance().isShowIndicator();
        // The line is drawn on every draw pass while the indicator is shown, and bottomLineDirty
        // is cleared after drawing. setBottomLineMargin and updateFoldLayout set it again.
        if (showIndicator) {
            mPaint.setShader(null);
            mPaint.setColor(getResources().getColor(R.color.feed_tab_under_line));
            // The alpha is the config's until setBottomLineAlpha sets another.
            mPaint.setAlpha(bottomLineAlpha);
            // Spans the full width inset by bottomLineMargin on both sides, along the last
            // BOTTOM_LINE_HEIGHT pixels. For example, a 1080×120 view with margin 16 gives (16,
            // 118, 1064, 120).
            bottomLineRect = new Rect(
                    bottomLineMargin,
                    getMeasuredHeight() - BOTTOM_LINE_HEIGHT,
                    getMeasuredWidth() - bottomLineMargin,
                    getMeasuredHeight());
            canvas.drawRect(bottomLineRect, mPaint);
            bottomLineDirty = false;
        }
    }

    /**
     * Reapplies config colors to every existing child and the background, then redraws. It is for
     * use after the config's colors change, e.g. on a theme switch.
     */
    public void updateUi() {
        if (getSlidingTabLayout() != null) {
            getSlidingTabLayout().updateUi();
        }
        if (spaceLine != null) {
            spaceLine.setBackgroundColor(feedTabConfig.getSpaceLineColor());
        }
        if (rightPlusView != null) {
            rightPlusView.setIconFontColor(feedTabConfig.getIconFontColor());
            rightPlusView.setPressedIconFontColor(feedTabConfig.getPressedIconFontColor());
        }
        if (ttsIconView != null) {
            updateTtsIcon();
        }
        updateBackground();
        invalidate();
    }

    public void setBottomLineAlpha(int bottomLineAlpha) {
        this.bottomLineAlpha = bottomLineAlpha;
        // Before the first draw, no rect exists and only the field changes; the new alpha appears
        // on the next full draw.
        if (bottomLineRect != null) {
            invalidate(bottomLineRect);
        }
    }

    /**
     * The state is always forwarded to the tab strip. Only in the top-show mode do states 2 and 1
     * animate, running the hide and show sets respectively; other states only reach the strip.
     */
    public void setHomeViewState(int newState) {
        if (slidingTabLayout != null) {
            slidingTabLayout.setHomeFeedViewState(newState);
        }
        if (rightShowType == RIGHT_TYPE_TOP_SHOW) {
            if (!animationInitialized) {
                initAnimation();
                animationInitialized = true;
            }
            if (newState == 2) {
                playHideAnimation();
            } else if (newState == 1) {
                playShowAnimation();
            }
        }
    }

    public void setOnViewClickListener(OnFeedTabLayoutViewClickListener l) {
        viewClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks on the TTS icon and the plus button are ignored.
        if (viewClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tab_right_tts) {
            viewClickListener.onTtsClick(v);
        } else if (id == R.id.tab_right_plus) {
            viewClickListener.onRightPlusClick(v);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setBottomLineMargin(int margin) {
        // Setting the same margin again does not mark the line dirty.
        if (margin != bottomLineMargin) {
            bottomLineMargin = margin;
            bottomLineDirty = true;
        }
    }

    /**
     * The right area is shown only for RIGHT_TYPE_SHOW. The strip's width follows on the next run
     * of the layout listener, which also reads rightShowType.
     */
    public void setRightShowType(@RIGHT_SHOW_TYPE int type) {
        this.rightShowType = type;
        if (type == RIGHT_TYPE_SHOW) {
            rightArea.setVisibility(VISIBLE);
        } else {
            rightArea.setVisibility(GONE);
        }
    }

    private void playHideAnimation() {
        // Relies on setHomeViewState having built the animator sets first.
        hideAnimator.start();
    }

    private void playShowAnimation() {
        showAnimator.start();
    }

    public void setOnFeedTabAnimationEndListener(OnFeedTabAnimationEndListener l) {
        this.animationEndListener = l;
    }

    /**
     * Registers the one-shot width listener again so the strip is resized on the next layout, and
     * marks the bottom line for redrawing.
     */
    public void updateFoldLayout() {
        observeLayoutWidth();
        bottomLineDirty = true;
    }

    public FeedTabConfig getFeedTabConfig() {
        return feedTabConfig;
    }

    /**
     * Builds both sets from the current rightAreaOffset and rightAreaWidth; later size changes are
     * not reflected in them.
     */
    private void initAnimation() {
        buildShowAnimator();
        buildHideAnimator();
    }
}
