/*
 * Shows a feed list footer that switches, by an integer state, among a loading row, a text row for
 * "no more data" style messages, a comment-specific row and a caller-supplied custom container.
 * setState picks which built-in container is visible and which string resource is shown, using the
 * free-traffic wording when FeedUtils.isFreeTraffic() is true. If the custom container holds any
 * views, it replaces the built-in rows and each FooterChild in it receives the state. update
 * reapplies theme colours and forwards the refresh to custom children. setDisplayStyle adjusts
 * bottom padding, and onTouchEvent dims the view while pressed unless useClickEffect turned that
 * off.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.template.FeedLinearLayout;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.ui.pullrefresh.LoadingAnimView;

public class FeedFooterView extends FeedLinearLayout {
    /**
     * State codes passed to setState; 5 has no constant but is handled there, and any other value
     * is stored but changes no visibility.
     */
    public static final int ALREADY_IN_THE_END = 4;
    public static final int DEFAULT_STATE = -1;
    public static final int LOADING_MORE_STATE = 1;
    public static final int LOAD_ERROR_STATE = 3;
    public static final int NO_MORE_DATA_STATE = 2;
    public ViewGroup loadFooterContainer;
    public ViewGroup noMoreDataContainer;
    public FrameLayout commentNoMoreContainer;
    public FrameLayout customContainer;
    public DisplayStyle displayStyle;
    public LoadingAnimView loadingAnimView;
    public int mCurrentState;
    public TextView mHintTextView;
    public TextView mTextView;
    /**
     * When false, onTouchEvent skips the alpha change but still passes the event to the
     * superclass.
     */
    public boolean clickEffectEnabled;
    public ImageView refreshCircleView;

    public FeedFooterView(Context context) {
        this(context, null);
    }

    public FeedFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The initial state is recorded as LOADING_MORE_STATE (1) without calling setState, so no
        // container visibility is changed and the animation is not started here.
        this.mCurrentState = LOADING_MORE_STATE;
        // This name is not "style_with_bottom_space", so padding is first touched by a
        // setDisplayStyle call with a different name.
        this.displayStyle = new DisplayStyle("style_normal");
        this.clickEffectEnabled = true;
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.feed_pull_to_load_footer_new, this);
        this.loadFooterContainer = (ViewGroup) findViewById(R.id.pull_to_load_footer_content);
        this.noMoreDataContainer = (ViewGroup) findViewById(R.id.pull_to_no_more_data_container);
        this.commentNoMoreContainer = (FrameLayout) findViewById(R.id.comment_no_more_data_container);
        this.customContainer = (FrameLayout) findViewById(R.id.custom_container);
        // Stays hidden until setState finds at least one child in it; addFooterChild alone does
        // not show it.
        this.customContainer.setVisibility(GONE);
        this.loadingAnimView = (LoadingAnimView) findViewById(R.id.pull_to_load_footer_progressbar);
        this.mHintTextView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        this.mTextView = (TextView) findViewById(R.id.time_line_text_new);
        this.refreshCircleView = (ImageView) findViewById(R.id.feed_refresh_circle);
        this.refreshCircleView.setVisibility(View.VISIBLE);
        // Gives the text row its wording before any setState call, using the free-traffic variant
        // when FeedUtils reports it.
        if (FeedUtils.isFreeTraffic()) {
            this.mTextView.setText(R.string.feed_pull_to_refresh_feed_no_more_data_for_free_traffic);
        } else {
            this.mTextView.setText(R.string.feed_pull_to_refresh_feed_no_more_data);
        }
    }

    public void update() {
        // Theme colours are reapplied before the children update, so one call refreshes both the
        // built-in views and the custom views; children that do not implement FooterChild are
        // skipped.
        applyThemeColors();
        if (this.customContainer != null && this.customContainer.getChildCount() > 0) {
            for (int i = 0; i < this.customContainer.getChildCount(); i++) {
                View customChild = this.customContainer.getChildAt(i);
                if (customChild instanceof FooterChild) {
                    ((FooterChild) customChild).update();
                }
            }
        }
    }

    public void setState(int state) {
        // The state is stored before the switch, so getState returns even values that match no
        // case, such as 0 or 6, while the visible containers stay as they were.
        this.mCurrentState = state;
        switch (this.mCurrentState) {
            case LOADING_MORE_STATE:
                this.loadFooterContainer.setVisibility(VISIBLE);
                this.noMoreDataContainer.setVisibility(GONE);
                this.commentNoMoreContainer.setVisibility(GONE);
                if (this.mHintTextView != null) {
                    if (FeedUtils.isFreeTraffic()) {
                        this.mHintTextView.setText(R.string.feed_pull_to_load_footer_message_for_free_traffic);
                    } else {
                        this.mHintTextView.setText(R.string.feed_pull_to_load_footer_message);
                    }
                }
                // Only this case starts the animation and none of the cases stops it;
                // stopAnimation has to be called to end it, for example when moving on to
                // NO_MORE_DATA_STATE.
                this.loadingAnimView.startAnim();
                break;
            // NO_MORE_DATA_STATE, LOAD_ERROR_STATE and ALREADY_IN_THE_END all show the same text
            // row and differ only in the string put into mTextView.
            case NO_MORE_DATA_STATE:
                this.loadFooterContainer.setVisibility(GONE);
                this.noMoreDataContainer.setVisibility(VISIBLE);
                this.commentNoMoreContainer.setVisibility(GONE);
                if (this.mTextView != null) {
                    if (FeedUtils.isFreeTraffic()) {
                        this.mTextView.setText(R.string.feed_pull_to_refresh_feed_no_more_data_for_free_traffic);
                    } else {
                        this.mTextView.setText(R.string.feed_pull_to_refresh_feed_no_more_data);
                    }
                }
                break;
            case LOAD_ERROR_STATE:
                this.loadFooterContainer.setVisibility(GONE);
                this.noMoreDataContainer.setVisibility(VISIBLE);
                this.commentNoMoreContainer.setVisibility(GONE);
                if (this.mTextView != null) {
                    if (FeedUtils.isFreeTraffic()) {
                        this.mTextView.setText(R.string.feed_pull_to_refresh_feed_occur_error_for_free_traffic);
                    } else {
                        this.mTextView.setText(R.string.feed_pull_to_refresh_feed_occur_error);
                    }
                }
                break;
            case ALREADY_IN_THE_END:
                this.loadFooterContainer.setVisibility(GONE);
                this.noMoreDataContainer.setVisibility(VISIBLE);
                this.commentNoMoreContainer.setVisibility(GONE);
                if (mTextView != null) {
                    // Unlike the other text states, this one uses the same string whether or not
                    // free traffic is on.
                    mTextView.setText(R.string.feed_pull_to_refresh_feed_in_the_end);
                }
                break;
            // Shows the same loading row as LOADING_MORE_STATE without starting the animation.
            case DEFAULT_STATE:
                this.loadFooterContainer.setVisibility(VISIBLE);
                this.noMoreDataContainer.setVisibility(GONE);
                this.commentNoMoreContainer.setVisibility(GONE);
                if (this.mHintTextView != null) {
                    if (FeedUtils.isFreeTraffic()) {
                        this.mHintTextView.setText(R.string.feed_pull_to_load_footer_message_for_free_traffic);
                    } else {
                        this.mHintTextView.setText(R.string.feed_pull_to_load_footer_message);
                    }
                }
                break;
            case 5:
                // Only the comment "no more data" container is shown.
                this.loadFooterContainer.setVisibility(GONE);
                this.noMoreDataContainer.setVisibility(GONE);
                this.commentNoMoreContainer.setVisibility(VISIBLE);
                break;
        }
        // Any child in the custom container overrides the switch above: for example, state 3 with
        // one custom child first makes noMoreDataContainer visible, then hides it here, shows the
        // custom container and forwards 3 to that child if it is a FooterChild.
        if (!(this.customContainer == null || this.customContainer.getChildCount() <= 0)) {
            this.loadFooterContainer.setVisibility(GONE);
            this.noMoreDataContainer.setVisibility(GONE);
            this.commentNoMoreContainer.setVisibility(GONE);
            this.customContainer.setVisibility(VISIBLE);
            for (int i = 0; i < this.customContainer.getChildCount(); i++) {
                View customChild = this.customContainer.getChildAt(i);
                if (customChild instanceof FooterChild) {
                    ((FooterChild) customChild).setState(this.mCurrentState);
                }
            }
        }
    }

    public void setDisplayStyle(DisplayStyle style) {
        // A null style, or one whose name equals the current one (compared null-safely by
        // TextUtils.equals), is ignored, so padding changes only when the name differs.
        if (style != null && !TextUtils.equals(style.styleName, this.displayStyle.styleName)) {
            this.displayStyle = style;
            if (TextUtils.equals(style.styleName, "style_with_bottom_space")) {
                // The dimension is truncated to int; in both branches left, top and right padding
                // are set to 0, replacing any padding set elsewhere.
                setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.feed_load_more_container_bottom_space));
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
    }

    public int getState() {
        return this.mCurrentState;
    }

    private void applyThemeColors() {
        // Colours and the drawable are read from FeedAppContext's application resources, not from
        // this view's context, and each child view is null-checked before use.
        setBackgroundColor(FeedAppContext.getAppContext().getResources().getColor(R.color.feed_loading_more_color_classic));
        if (this.noMoreDataContainer != null) {
            this.noMoreDataContainer.setBackgroundColor(FeedAppContext.getAppContext().getResources().getColor(R.color.feed_loading_more_color_classic_new));
        }
        if (this.mTextView != null) {
            this.mTextView.setTextColor(FeedAppContext.getAppContext().getResources().getColor(R.color.feed_no_date_text_normal_new));
            // Clears compound drawables, so icons set on the text row do not survive an update
            // call.
            this.mTextView.setCompoundDrawables(null, null, null, null);
        }
        if (this.refreshCircleView != null) {
            this.refreshCircleView.setImageDrawable(FeedAppContext.getAppContext().getResources().getDrawable(R.drawable.feed_refresh_icon_new));
        }
        if (this.loadFooterContainer != null) {
            this.loadFooterContainer.setBackgroundColor(FeedAppContext.getAppContext().getResources().getColor(R.color.feed_load_footer_bg));
        }
        if (this.mHintTextView != null) {
            this.mHintTextView.setTextColor(FeedAppContext.getAppContext().getResources().getColor(R.color.feed_load_footer_text_color));
        }
    }

    /**
     * Stops the animation that setState(LOADING_MORE_STATE) started; does nothing if the animation
     * view is absent.
     */
    public void stopAnimation() {
        if (this.loadingAnimView != null) {
            this.loadingAnimView.stopAnim();
        }
    }

    public void useClickEffect(boolean enabled) {
        this.clickEffectEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view is dimmed to 20% alpha while
        // pressed and restored on release or cancel.
        if (this.clickEffectEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.2f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setAlpha(1.0f);
                    break;
            }
        }
        // The event always reaches the superclass, so the alpha effect does not change whether the
        // touch is consumed.
        return super.onTouchEvent(event);
    }

    public void addFooterChild(View view) {
        // Each child fills the width and wraps its height; the container becomes visible only on
        // the next setState call.
        this.customContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void addViewToCommentNoMoreContainer(View view, FrameLayout.LayoutParams params) {
        // Does nothing when the container is absent; the caller's layout params are used as given,
        // and this container is shown only in state 5 when the custom container is empty.
        if (this.commentNoMoreContainer != null) {
            this.commentNoMoreContainer.addView(view, params);
        }
    }

    /**
     * setDisplayStyle compares styles only by styleName; "style_with_bottom_space" is the only
     * name given special handling.
     */
    public static class DisplayStyle {
        public String styleName;

        public DisplayStyle(String styleName) {
            this.styleName = styleName;
        }
    }

    /**
     * Implemented by views added through addFooterChild so they receive the raw state code from
     * setState and the refresh call from update.
     */
    public interface FooterChild {
        void setState(int i);

        void update();
    }
}
