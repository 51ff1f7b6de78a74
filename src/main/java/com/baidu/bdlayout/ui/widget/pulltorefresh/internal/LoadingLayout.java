package com.baidu.bdlayout.ui.widget.pulltorefresh.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The strip shown before (header) or after (footer) the pages while the reader is pulled past
 * either end. It shows one label for each stage of the pull.
 */
public class LoadingLayout extends FrameLayout {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    private final TextView mLabel;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private int mState = STATE_PULL;

    public LoadingLayout(Context context) {
        super(context);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPullLabel(CharSequence label) {
        mPullLabel = label;
        refreshLabel();
    }

    public void setReleaseLabel(CharSequence label) {
        mReleaseLabel = label;
        refreshLabel();
    }

    public void setRefreshingLabel(CharSequence label) {
        mRefreshingLabel = label;
        refreshLabel();
    }

    public void setCustormBackground(Drawable background) {
        setBackground(background);
    }

    public void setState(int state) {
        mState = state;
        refreshLabel();
    }

    private void refreshLabel() {
        CharSequence label = mState == STATE_RELEASE ? mReleaseLabel
                : mState == STATE_REFRESHING ? mRefreshingLabel : mPullLabel;
        mLabel.setText(label);
    }
}
