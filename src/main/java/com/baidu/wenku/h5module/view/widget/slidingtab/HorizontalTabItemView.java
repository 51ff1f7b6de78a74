/*
 * Implements one tab as a Checkable layout with a title, a split line and an optional badge icon.
 * Checking a tab switches the title to the bold 18sp size and the theme colour, and unchecking
 * restores the 15sp normal style. The "new" badge (display type 1) stores its state in
 * SharedPreferenceCache under keys that end with the tab title. The badge hides itself the first
 * time the tab is selected, and it shows again when a different times value arrives.
 * setChannelTitle, setIconUrl and setIconTimesTemp must run before setIconDisplay, because that
 * method reads mTitle, mIconUrl and iconTimesTemp.
 */
package com.baidu.wenku.h5module.view.widget.slidingtab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

public class HorizontalTabItemView extends LinearLayout implements Checkable {

    public View mView;
    public WKTextView titleView;
    public View splitLine;
    //显示new/vip的图标
    public ImageView iconView;
    /**
     * Backs isChecked and toggle; it is updated by every setChecked call.
     */
    public boolean isChecked;
    public boolean checkedFontStyle = true;
    //是否显示分隔符
    public boolean showSplitLine;
    //Icon次数
    public String iconTimesTemp;
    //Icon地址
    public String mIconUrl;
    //Icon显示类型，vip还是new
    public int mIconDisplay;
    //title
    public String mTitle;

    public HorizontalTabItemView(Context context) {
        this(context, null);
    }

    public HorizontalTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 选中状态下的字号
     */
    public int selectedTextSize;
    /**
     * 正常状态下的字号
     */
    public int normalTextSize;

    /**
     * Both sizes are pixel values read from dimension resources. The title starts in the
     * unselected style until setChecked runs.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.online_search_sliding_tab_item, this);

        mView = findViewById(R.id.sliding_tab_item_layout);
        titleView = (WKTextView) findViewById(R.id.horizontal_bar_channel_title);
        splitLine = findViewById(R.id.horizontal_bar_channel_split);
        iconView = (ImageView) findViewById(R.id.item_icon);

        selectedTextSize = ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDimensionPixelSize(R.dimen.wk_font_18sp);
        normalTextSize = ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDimensionPixelSize(R.dimen.wk_font_15sp);
        titleView.setNormalText();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
    }

    /**
     * Removes all padding from the inner layout; the sliding tab uses this for its last tab.
     */
    public void setViewPadding(){
        mView.setPadding(0,0,0,0);
    }

    /**
     * mTitle becomes part of the preference keys, so it must be set before setIconDisplay.
     */
    public void setChannelTitle(String title, int drawableLeft) {
        titleView.setText(title);
        mTitle = title;
    }


    public void isShowSplitLine(boolean isShow) {
        this.showSplitLine = isShow;
    }

    public void setIconTimesTemp(String iconTimesTemp) {
        this.iconTimesTemp = iconTimesTemp;
    }


    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }


    /**
     * Type 1 shows the badge unless the stored flag says it was already dismissed, with the flag
     * defaulting to true. The stored times string is then compared with iconTimesTemp. For
     * example, if the stored value is "3" and iconTimesTemp is "4", the new value is saved, the
     * icon becomes visible and the flag is reset to true. If the values match, or nothing was
     * stored yet, only the times string is saved.
     */
    public void setIconDisplay(int display) {
        this.mIconDisplay = display;
        switch (display) {
            case 1:
                loadIcon(R.drawable.sliding_icon_new);
                boolean imageShow = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("online_sliding_icon_is_show" + mTitle, true);
                if (imageShow) {
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.INVISIBLE);
                }
                //红点消除了之后，次数还会增加，变红点再次显示
                String iconAgainShow = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("online_sliding_icon_again_show" + mTitle, "");
                if (!iconAgainShow.equals("")) {
                    //说明不是第一次，更新了次数
                    if (!iconAgainShow.equals(iconTimesTemp)) {
                        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("online_sliding_icon_again_show" + mTitle, iconTimesTemp);
                        iconView.setVisibility(View.VISIBLE);
                        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("online_sliding_icon_is_show" + mTitle, true);

                    } else {
                        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("online_sliding_icon_again_show" + mTitle, iconTimesTemp);

                    }
                } else {
                    //第一次
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("online_sliding_icon_again_show" + mTitle, iconTimesTemp);
                }
                break;
            case 2:
                loadIcon(R.drawable.sliding_icon_vip);
                iconView.setVisibility(View.VISIBLE);
                break;
            default:
                iconView.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Loads only when a URL is set. The bundled drawable serves as both placeholder and error
     * fallback, and with no URL nothing is loaded into the icon.
     */
    private void loadIcon(int resource) {
        if (!TextUtils.isEmpty(mIconUrl)) {
            Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).load(mIconUrl).placeholder(resource).error(resource).into(iconView);
        }
    }


    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
        if (checked) {
            // The split line appears only when enabled. The bold font and 18sp size apply only
            // while checkedFontStyle is true, but the colour always changes.
            if (showSplitLine) {
                splitLine.setVisibility(VISIBLE);
            }
            if (checkedFontStyle) {
                titleView.setBoldText();
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            }
            titleView.setTextColor(getResources().getColor(R.color.main_theme_color));


            // Selecting a visible "new" badge hides it and stores false. Later setIconDisplay
            // calls keep it hidden until the times value changes.
            if (mIconDisplay == 1) {
                boolean imageShow = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("online_sliding_icon_is_show" + mTitle, true);
                if (iconView.getVisibility() == View.VISIBLE && imageShow) {
                    iconView.setVisibility(View.INVISIBLE);
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("online_sliding_icon_is_show" + mTitle, false);
                }
            }
        } else {
            // Unchecking always restores the normal style and hides the split line, whatever the
            // flags are. The badge's visibility is left as it is.
            titleView.setNormalText();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            titleView.setTextColor(getResources().getColor(R.color.color_222222));
            splitLine.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    public void setCheckedFontStyle(boolean checkedFontStyle) {
        this.checkedFontStyle = checkedFontStyle;
    }
}
