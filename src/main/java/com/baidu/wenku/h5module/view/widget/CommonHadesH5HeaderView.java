/*
 * A header bar for a web page: it inflates a layout with a normal title bar (title, back icon,
 * right text or icon, divider) and a white set of back icon, title and right text, and sends every
 * tap to one HeaderBtnListener. In "naviClear" mode, scroll offsets from the web view crossfade
 * the two sets: over the first 80dp of scroll, the bar and normal controls fade in while the white
 * ones fade out. setNaviType and setShowRightWhiteTxt store the flags that the title, right-text,
 * scroll and alpha methods read, so set them before those calls. Other setters restyle the bar for
 * night, dark-background or reader looks.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * Implements the web view's scroll callback so this header can be registered to receive scroll
 * offsets in onScrollChanged.
 */
public class CommonHadesH5HeaderView extends RelativeLayout implements WKHWebView.OnScrollChangedCallback {
    public View headerLine;
    public HeaderBtnListener btnListener;
    public View titleBar;

    public WKTextView titleText;
    public WKTextView whiteTitleText;

    public WKTextView rightTitle;
    public WKTextView rightWhiteTitle;

    public WKImageView backButton;
    public ImageView whiteBackButton;
    public WKImageView rightButton;

    /**
     * Pixel paddings applied to the icons by setReadMode, converted from 21dp (horizontal) and
     * 15dp (vertical) in initView.
     */
    public int iconPadding;
    public int iconPaddingVertical;
    /**
     * Scroll distance in pixels (80dp) over which onScrollChanged runs the crossfade.
     */
    public int scrollRange;
    /**
     * Only the value 1 mirrors right text into rightWhiteTitle and adds it to the crossfade; any
     * other value leaves the white right text alone.
     */
    public int rightWhiteTxtMode;
    /**
     * Only "naviClear" turns on white-title mirroring and the scroll fade; any other value, null
     * included, skips both.
     */
    public String naviType;
    // The command whose share icon is shown; a tap on the icon shares with its fields.
    public H5RequestCommand shareCommand;

    public CommonHadesH5HeaderView(Context context) {
        super(context);
        initView();
    }

    public CommonHadesH5HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonHadesH5HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by every tappable child; it picks a callback by view id. Taps are dropped while no
     * HeaderBtnListener is set. initView registers no view with the image-text id, so that branch
     * runs only if this listener is attached to such a view.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (null == btnListener) {
                return;
            }
            if (i == R.id.online_h5_title_back_button || i == R.id.online_h5_title_white_button) {
                btnListener.onBackClick();
            } else if (i == R.id.online_h5_right_btn) {
                btnListener.onRightBtnClick();
            } else if (i == R.id.online_h5_right_title || i == R.id.online_h5_right_title_white) {
                btnListener.onRightTextClick();
            } else if (i == R.id.common_h5_header_image_text) {
                btnListener.onImageTextClick();
            } else if (i == R.id.online_h5_title_text) {
                btnListener.onTitleClick();
            }
        }
    };

    /**
     * Inflating with this as root attaches the children, so lookups on v and on this search the
     * same tree. Must finish before any other method, because every setter dereferences these
     * fields.
     */
    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.view_common_hades_h5_header, this);
        titleText = (WKTextView) v.findViewById(R.id.online_h5_title_text);
        whiteTitleText = (WKTextView) v.findViewById(R.id.online_h5_title_text_white);
        headerLine = findViewById(R.id.online_h5_header_line);
        backButton = (WKImageView) v.findViewById(R.id.online_h5_title_back_button);
        whiteBackButton = (ImageView) v.findViewById(R.id.online_h5_title_white_button);

        rightButton = (WKImageView) v.findViewById(R.id.online_h5_right_btn);
        rightTitle = (WKTextView) v.findViewById(R.id.online_h5_right_title);
        titleBar = v.findViewById(R.id.common_h5_right_root);
        rightWhiteTitle = (WKTextView) v.findViewById(R.id.online_h5_right_title_white);

        StatusBarUtil.setTitleBar(getContext(), titleBar);
        backButton.setOnClickListener(mOnClickListener);
        whiteBackButton.setOnClickListener(mOnClickListener);
        rightButton.setOnClickListener(mOnClickListener);
        rightTitle.setOnClickListener(mOnClickListener);

        rightWhiteTitle.setOnClickListener(mOnClickListener);
        titleText.setOnClickListener(mOnClickListener);

        // The bar starts white; the mode setters below replace this colour.
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));

        iconPadding = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 21.0f);
        iconPaddingVertical = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 15.0f);
        scrollRange = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 80.0f);
    }

    /**
     * Changes only the bar and divider colours; title text and icons keep theirs, unlike
     * setTitleBarModel.
     */
    public void setNightMode(boolean isNightModel) {
        if (isNightModel) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.color_1D1D1F));
            headerLine.setBackgroundColor(getResources().getColor(R.color.separate_line_night_color));
        } else {
            titleBar.setBackgroundColor(getResources().getColor(R.color.color_F7F8F2));
            headerLine.setBackgroundColor(getResources().getColor(R.color.separate_line_color));
        }
    }

    /**
     * True gives the bar the VIP drawable with a white title and back icon; false restores the
     * white bar, dark title and standard back icon.
     */
    public void setTitleBarModel(boolean isNightModel) {
        if (isNightModel) {
            titleBar.setBackgroundResource(R.drawable.vip_head_bg);
            if (null != headerLine && null != backButton) {
                headerLine.setBackgroundColor(getResources().getColor(R.color.separate_line_night_color));
                titleText.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                backButton.setImageResource(R.drawable.ic_white_back);
                rightTitle.setTextColor(getResources().getColor(R.color.color_999999));
            }
        } else {
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            headerLine.setBackgroundColor(getResources().getColor(R.color.separate_line_color));
            titleText.setTextColor(getResources().getColor(R.color.color_222222));
            backButton.setImageResource(R.drawable.btn_back);
            rightTitle.setTextColor(getResources().getColor(R.color.color_777777));
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException otherwise. The divider gets the same colour, so it blends into the
     * bar.
     */
    public void seHeaderBackground(String color) {
        titleBar.setBackgroundColor(Color.parseColor(color));
        headerLine.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * icon is a drawable resource id. Shows the right button, swaps in the reader back icon and
     * uses the larger paddings on both icons.
     */
    public void setReadMode(int icon) {
        rightButton.setVisibility(VISIBLE);
        rightButton.setImageResource(icon);
        rightButton.setPadding(iconPadding, iconPaddingVertical, iconPadding, iconPaddingVertical);
        backButton.setImageResource(R.drawable.h5_reader_back);
        backButton.setPadding(iconPadding, iconPaddingVertical, iconPadding, iconPaddingVertical);
        titleText.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleText.setTextSize(16);
    }

    /**
     * Replaces any earlier listener; later taps go to this one.
     */
    public void setBtnListener(HeaderBtnListener clickListener, boolean isBold) {
        this.btnListener = clickListener;
        if (isBold) {
            titleText.setBoldText();
        } else {
            titleText.setNormalText();
        }
    }

    /**
     * Always returns null.
     */
    public WKTextView getFortuneTextView() {
        return null;
    }

    public void setTitleText(String txt) {
        titleText.setText(txt);
        if ("naviClear".equals(naviType)) {
            whiteTitleText.setText(txt);
        }
    }

    public String getRightTitleText() {
        return rightTitle.getText().toString().trim();
    }

    /**
     * Always a two-slot array; the second slot stays null unless naviType is "naviClear", so
     * callers must skip null entries.
     */
    public TextView[] getTitleTextView() {
        TextView[] views = new WKTextView[2];
        views[0] = titleText;
        if ("naviClear".equals(naviType)) {
            views[1] = whiteTitleText;
        }
        return views;
    }

    /**
     * Null or empty text hides only rightTitle; rightWhiteTitle keeps its earlier text and
     * visibility.
     */
    public void setRightTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            rightTitle.setVisibility(View.GONE);
        } else {
            rightTitle.setText(title);
            rightTitle.setVisibility(View.VISIBLE);
            if (rightWhiteTxtMode == 1) {
                rightWhiteTitle.setText(title);
                rightWhiteTitle.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * color is a colour resource id, not an ARGB value, because it passes through
     * getResources().getColor.
     */
    public void setRightTitleText(String title, int color) {
        if (TextUtils.isEmpty(title)) {
            rightTitle.setVisibility(View.GONE);
        } else {
            rightTitle.setText(title);
            rightTitle.setTextColor(getResources().getColor(color));
            rightTitle.setVisibility(View.VISIBLE);
            if (rightWhiteTxtMode == 1) {
                rightWhiteTitle.setText(title);
                rightWhiteTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * -1 hides the button; any other value must be a drawable resource id.
     */
    public void setRightBtnRes(int res) {
        if (res == -1) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageResource(res);
        }
    }

    public void setRightShareIconShow(H5RequestCommand command, HadesWebview webView) {
        // The share icon shows when the command asks for it; otherwise the right button is cleared.
        shareCommand = command != null && command.showTitleRightShareIcon ? command : null;
        setRightBtnRes(shareCommand != null ? R.drawable.ic_right_share : -1);
    }

    @Override
    public void onScrollChanged(int l, int t) {
        if ("naviClear".equals(naviType)) {
            // The scroll offset is capped at scrollRange, so the fade stops once the page has
            // scrolled that far; the horizontal offset l is ignored.
            t = t > scrollRange ? scrollRange : t;

            // This reduces to t / scrollRange. Example: with scrollRange 240px (80dp at 3x
            // density), t = 120 gives a = 0.5, and t = 300 is capped to 240, giving a = 1.
            float a = 1 - (scrollRange - t) / (1.0f * scrollRange);
            titleBar.setAlpha(a);
            backButton.setAlpha(a);
            titleText.setAlpha(a);
            // The right texts crossfade only in mode 1; otherwise rightTitle keeps its current
            // alpha.
            if (rightWhiteTxtMode == 1) {
                rightTitle.setAlpha(a);
                rightWhiteTitle.setAlpha(1 - a);
            }

            whiteBackButton.setAlpha(1 - a);
            whiteTitleText.setAlpha(1 - a);
        }
    }

    /**
     * Sets the fully transparent state that onScrollChanged reaches at t = 0. It also makes the
     * white controls visible, which onScrollChanged never does because it changes only alpha.
     */
    public void setHeadAlpha0() {
        titleBar.setAlpha(0);
        whiteBackButton.setVisibility(View.VISIBLE);
        whiteTitleText.setVisibility(View.VISIBLE);
        if (rightWhiteTxtMode == 1) {
            rightWhiteTitle.setVisibility(View.VISIBLE);
            rightWhiteTitle.setAlpha(1);
            rightTitle.setAlpha(0);
        }
        whiteBackButton.setAlpha(1f);
        whiteTitleText.setAlpha(1);
        backButton.setAlpha(0f);
        titleText.setAlpha(0);
    }

    /**
     * Like setHeadAlpha0 but hides the white back icon and leaves backButton and the right texts
     * unchanged, so only the white title shows.
     */
    public void setHeadAlphaNoBack() {
        titleBar.setAlpha(0);
        whiteBackButton.setVisibility(View.GONE);
        whiteTitleText.setVisibility(View.VISIBLE);
        whiteTitleText.setAlpha(1);
        titleText.setAlpha(0);
    }

    public void hideBackBtn() {
        backButton.setVisibility(View.GONE);
    }

    /**
     * Read on each call, not cached, so a change affects only later title and scroll updates.
     */
    public void setNaviType(String naviType) {
        this.naviType = naviType;
    }

    public void setShowRightWhiteTxt(int mode) {
        this.rightWhiteTxtMode = mode;
    }

    /**
     * One callback for each tappable header area, invoked from mOnClickListener on the UI thread.
     */
    public interface HeaderBtnListener {
        void onBackClick();

        void onRightBtnClick();

        void onRightTextClick();

        void onTitleClick();

        void onImageTextClick();
    }
}
