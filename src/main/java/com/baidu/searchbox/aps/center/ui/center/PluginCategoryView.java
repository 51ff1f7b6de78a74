package com.baidu.searchbox.aps.center.ui.center;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;

/**
 * The header of a section of the plugin list (installed, not installed).
 */
public class PluginCategoryView extends LinearLayout {

    private TextView titleView;

    public PluginCategoryView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, padding / 2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(getResources().getColor(
                ResourceUtils.getColorId("aps_center_home_theme_not_classic_textview_color")));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
