/*
 * Top menu bar of the reader, inflated from a layout with a back button whose clicks reach the
 * registered header listener through mOnClickListener. setNightModel swaps the back icon and runs
 * a 500 ms color animation whose frames call setBackgroundColor. setTopPadding shifts the contents
 * below the status bar.
 */
package com.baidu.bdreader.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdreader.ui.BDReaderMenuInterface;

import com.baidu.wenku.readermodule.R;

public class BDReaderHeaderMenu extends RelativeLayout{

    public ViewGroup menuContainer;

    public BDReaderMenuInterface.OnHeaderMenuClickListener headerMenuListener;

    public ImageView backButton;

    /**
     * Static accessors the click handler uses to read the listener and the back button.
     */
    public static BDReaderMenuInterface.OnHeaderMenuClickListener getHeaderMenuListener(BDReaderHeaderMenu menu) {
        return menu.headerMenuListener;
    }

    public static ImageView getBackButton(BDReaderHeaderMenu menu) {
        return menu.backButton;
    }

    public BDReaderHeaderMenu(Context context) {
        super(context);
        init(context);
    }

    public BDReaderHeaderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderHeaderMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.bdreader_pro_menu_header, this);
        menuContainer = (ViewGroup) findViewById(R.id.rl_menu_header_container);
        backButton = (ImageView) findViewById(R.id.yt_menu_header_back);
        // mOnClickListener is set by a field initializer, which runs before the constructor body,
        // so it is already assigned when init attaches it.
        backButton.setOnClickListener(mOnClickListener);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setOnHeaderMenuClickListener(BDReaderMenuInterface.OnHeaderMenuClickListener listener) {
        headerMenuListener = listener;
    }

    public View.OnClickListener mOnClickListener = new BDReaderHeaderMenu$1(this);

    public void setNightModel(boolean isNight) {
        int startColor;
        int endColor;
        // Night mode animates from the d8d8d8 resource color toward 555555, and day mode does the
        // reverse.
        if (isNight) {
            startColor = getResources().getColor(R.color.color_d8d8d8);
            endColor = getResources().getColor(R.color.color_555555);
            backButton.setImageResource(R.drawable.ic_back_reader_night);
        } else {
            backButton.setImageResource(R.drawable.ic_back_reader);
            endColor = getResources().getColor(R.color.color_d8d8d8);
            startColor = getResources().getColor(R.color.color_555555);
        }
        ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        anim.setDuration(500);
        anim.addUpdateListener(new BDReaderHeaderMenu$2(this));
        anim.start();
    }

    public void setTopPadding(int statusBarHeight) {
        if (statusBarHeight > 0 && menuContainer != null) {
            // Half the status bar height goes on top, so 48 gives 24. Zero or negative heights, or
            // a missing container, leave padding untouched; side and bottom padding are reset to
            // 0.
            menuContainer.setPadding(0, statusBarHeight / 2, 0, 0);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Every color passed in, including each animation frame, is replaced by fully transparent.
        super.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
