/*
 * A placeholder view for an empty or failed state: an icon, a title, an info line and a reload
 * button, all inflated from one layout into this RelativeLayout. initView looks up the four
 * children once, then applies a classic or dark scheme through setClassicUI. The other setters
 * each change one child. The title, info and button text and background setters skip the call when
 * their child was not found. setClassicUI and the icon and button visibility, image and click
 * setters use the child directly.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;

public class EmptyView extends RelativeLayout {
    private TextView infoView;
    private ImageView mIcon;
    private TextView mReloadButton;
    private TextView titleView;

    public EmptyView(Context context) {
        super(context);
        initView(context, true);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, true);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, true);
    }

    /**
     * This is the only constructor that lets the caller pick the scheme; the other three always
     * use the classic one.
     */
    public EmptyView(Context context, boolean classic) {
        super(context);
        initView(context, classic);
    }

    private void initView(Context context, boolean classic) {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just inflated into it.
        View loadingView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("aps_center_discovery_empty_view_layout"), this, true);
        this.titleView = (TextView) loadingView.findViewById(ResourceUtils.getViewId("aps_center_detail_title"));
        this.infoView = (TextView) loadingView.findViewById(ResourceUtils.getViewId("aps_center_detail_info"));
        this.mReloadButton = (TextView) loadingView.findViewById(ResourceUtils.getViewId("aps_center_empty_btn_reload"));
        this.mIcon = (ImageView) loadingView.findViewById(ResourceUtils.getViewId("aps_center_empty_icon"));
        // This runs last because it styles all four children, so they must already be assigned.
        setClassicUI(classic);
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public TextView getInfoView() {
        return this.infoView;
    }

    public void setBtnBackground(int res) {
        if (this.mReloadButton != null) {
            this.mReloadButton.setBackgroundResource(res);
        }
    }

    public void setBtnColor(int color) {
        if (this.mReloadButton != null) {
            this.mReloadButton.setTextColor(color);
        }
    }

    public void setBtnText(CharSequence text) {
        if (this.mReloadButton != null) {
            this.mReloadButton.setText(text);
        }
    }

    /**
     * Each branch picks one text colour for the title, info and button, one icon and one button
     * background. Calling it later overwrites any colour, background or image set earlier through
     * setBtnColor, setBtnBackground or setEmptyViewImage.
     */
    public void setClassicUI(boolean classic) {
        int textColorId = ResourceUtils.getColorId(classic ? "aps_center_novel_comment_empty_color" : "aps_center_home_theme_not_classic_textview_color");
        this.titleView.setTextColor(getResources().getColor(textColorId));
        this.infoView.setTextColor(getResources().getColor(textColorId));
        this.mReloadButton.setTextColor(getResources().getColor(textColorId));
        int iconId = ResourceUtils.getDrawableId(classic ? "aps_center_common_icon_no_wifi" : "aps_center_common_icon_no_wifi_black");
        this.mIcon.setBackgroundResource(iconId);
        int btnId = ResourceUtils.getDrawableId(classic ? "aps_center_common_empty_btn_bg_selector" : "aps_center_common_empty_btn_bg_black_selector");
        this.mReloadButton.setBackgroundResource(btnId);
    }

    public void setDeatilInfoHide() {
        if (this.infoView != null) {
            this.infoView.setVisibility(View.GONE);
        }
    }

    public void setDeatilInfoShow() {
        if (this.infoView != null) {
            this.infoView.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailInfoText(String text) {
        if (this.infoView != null) {
            this.infoView.setText(text);
        }
    }

    public void setDetailTitleHide() {
        if (this.titleView != null) {
            this.titleView.setVisibility(View.GONE);
        }
    }

    public void setDetailTitleShow() {
        if (this.titleView != null) {
            this.titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailTitleText(String text) {
        if (this.titleView != null) {
            this.titleView.setText(text);
        }
    }

    public void setDetailTitleTextColor(int color) {
        if (this.titleView != null) {
            this.titleView.setTextColor(color);
        }
    }

    /**
     * Takes a View visibility constant, such as View.VISIBLE (0) or View.GONE.
     */
    public void setEmptyButtonVisiblity(int visiblity) {
        this.mReloadButton.setVisibility(visiblity);
    }

    public void setEmptyViewImage(int resourceId) {
        this.mIcon.setBackgroundResource(resourceId);
    }

    /**
     * Despite the name, only the icon's visibility changes; the title, info text and button keep
     * their own.
     */
    public void setEmptyViewVisiblity(int visiblity) {
        this.mIcon.setVisibility(visiblity);
    }

    public void setReloadClickListener(View.OnClickListener clickListener) {
        this.mReloadButton.setOnClickListener(clickListener);
    }
}
