/*
 * Shows a refresh time line: the constructor calls init, which inflates the layout into this view
 * and stores its root, text and icon views in inherited fields. updateTime then passes the model
 * to processOriginData, sets the text built by processTime and restores the normal colours.
 * Touches on an enabled view switch between pressed and normal colours. resetTheme and the touch
 * code use the stored views without null checks, so init must run before them.
 */
package com.baidu.searchbox.feed.widget.feedflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.model.FeedModelHelper;

public class RefreshTimeLine extends BaseTimeLine {

    public RefreshTimeLine(Context context) {
        super(context);
        // Runs right after super so the views exist before updateTime, a touch or a theme change
        // reaches them.
        init();
    }

    /**
     * 更新时间
     *
     * @param time        上次刷新时间
     * @param feedModelHelper feedModel数据
     */
    @Override
    public void updateTime(long time, FeedModelHelper feedModelHelper) {
        processOriginData(feedModelHelper);
        String showText = processTime(time);
        mTextView.setText(showText);
        // Restores the normal colours and icon after the text changes, undoing any pressed
        // colours.
        resetTheme();
    }

    /**
     * 初始化View
     */
    @Override
    public void init() {
        // Inherited gap field, set to three spaces before any text is built.
        mTextGap = "   ";
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below search it.
        mRoot = LayoutInflater.from(getContext()).inflate(R.layout.feed_time_line_new, this);
        mRootLinearLayout = (LinearLayout) findViewById(R.id.time_line_b_root);
        mTextView = (TextView) findViewById(R.id.time_line_text_new);
        mImageView = (ImageView) findViewById(R.id.feed_refresh_circle);
        resetTheme();
    }

    /**
     * 重置色值
     */
    private void resetTheme() {
        mRootLinearLayout.setBackgroundColor(getResources().getColor(R.color.feed_time_line_bg_normal_new));
        mTextView.setTextColor(getResources().getColor(R.color.feed_time_line_text_normal_new));
        mImageView.setImageDrawable(getResources().getDrawable(R.drawable.feed_refresh_icon_new));
    }

    /**
     * 触摸事件
     *
     * @param event 触摸事件类型
     * @return true(生效),false(忽略)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            // A disabled view skips this colour feedback, but the event still goes to super below.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRootLinearLayout.setBackgroundColor(getResources().getColor(R.color.feed_time_line_bg_pressed_new));
                    mTextView.setTextColor(getResources().getColor(R.color.feed_time_line_text_pressed_new));
                    // 51 of 255 leaves the icon about 20% opaque while pressed. Up or cancel sets
                    // it back to fully opaque.
                    mImageView.setImageAlpha(51);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mRootLinearLayout.setBackgroundColor(getResources().getColor(R.color.feed_time_line_bg_normal_new));
                    mTextView.setTextColor(getResources().getColor(R.color.feed_time_line_text_normal_new));
                    mImageView.setImageAlpha(255);
                    break;
            }
        }
        // Returns super's result, so the colour change never decides whether the touch is
        // consumed.
        return super.onTouchEvent(event);
    }

    /**
     * 日夜间模式切换，与重置色系底层方法相同
     */
    @Override
    public void applyFeedNightMode() {
        // Unlike resetTheme, each view is null-checked, so a missing view is skipped.
        if (mRootLinearLayout != null) {
            mRootLinearLayout.setBackgroundColor(getResources().getColor(R.color.feed_time_line_bg_normal_new));
        }

        if (mTextView != null) {
            mTextView.setTextColor(getResources().getColor(R.color.feed_time_line_text_normal_new));
        }

        if (mImageView != null) {
            mImageView.setImageDrawable(getResources().getDrawable(R.drawable.feed_refresh_icon_new));
        }
    }
}
