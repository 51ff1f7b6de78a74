/*
 * A LinearLayout that inflates widget_reader_ads into itself, keeps its child views in public
 * fields, and starts GONE. Construction runs initView, which applies the default closeVisible and
 * isNight settings. After that, setIsNight recolours the title and the two divider lines for day
 * or night, and setBackground sets the whole layout's colour. The layout stays hidden until some
 * caller changes its visibility.
 */
package com.baidu.wenku.adscomponent.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.adscomponent.R;
import com.baidu.wenku.base.view.widget.WKTextView;

/**
 * 阅读页广告layout
 */
public class ReaderAdsLayout extends LinearLayout {
    public WKTextView titleView;
    public View bottomLine;
    public ImageView adImage;
    public ImageView logoImage;
    public ImageView closeButton;
    public View topLine;
    public boolean closeVisible = false;
    public boolean isNight = false;
    public int adState = 0;

    public ReaderAdsLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ReaderAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ReaderAdsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly under this
        // LinearLayout, so the findViewById calls below can find them.
        layoutInflater.inflate(R.layout.widget_reader_ads, this);

        adImage = (ImageView) findViewById(R.id.reader_ads_image);
        logoImage = (ImageView) findViewById(R.id.iv_ads_logo);
        titleView = (WKTextView) findViewById(R.id.reader_ads_title);
        closeButton = (ImageView) findViewById(R.id.reader_ads_close);
        topLine = findViewById(R.id.reader_ads_top_line);
        bottomLine = findViewById(R.id.reader_ads_bottom_line);

        // Field initializers have already run by now, so closeVisible is false and isNight is
        // false; the close button starts GONE and the day colours are applied.
        updateCloseButton();
        setIsNight(isNight);

        setVisibility(View.GONE);
    }


    /**
     * Applies closeVisible to the close button; the null check covers a layout that lacks
     * reader_ads_close.
     */
    private void updateCloseButton() {
        if (closeButton != null) {
            if (closeVisible) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The id goes to getColor, so it must name a colour resource; a drawable id fails to resolve.
     */
    public void setBackground(int drawableResId) {
        this.setBackgroundColor(getContext().getResources().getColor(drawableResId));
    }

    /**
     * Stores the flag, then picks the night or day colour for the title text, the bottom line and
     * the top line. Each view is null-checked, so this is harmless before inflation or when the
     * layout lacks that view.
     */
    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
        if (titleView != null) {
            if (isNight) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.ads_color_83868a));
            } else {
                titleView.setTextColor(getContext().getResources().getColor(R.color.color_222222));
            }
        }
        if (bottomLine != null) {
            if (isNight) {
                bottomLine.setBackgroundColor(getContext().getResources().getColor(R.color.ads_color_070b0f));
            } else {
                bottomLine.setBackgroundColor(getContext().getResources().getColor(R.color.color_f1f1f1));
            }
        }
        if (topLine != null) {
            if (isNight) {
                topLine.setBackgroundColor(getContext().getResources().getColor(R.color.ads_color_070b0f));
            } else {
                topLine.setBackgroundColor(getContext().getResources().getColor(R.color.color_f1f1f1));
            }
        }
    }
}
