package com.baidu.wenku.officepoimodule.office.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

/**
 * Description: 表格的sheet标签栏，一个sheet一个标签，点击切换sheet
 **/
public class ExcelTab extends LinearLayout {
    private static final int COLOR_ACTIVE = Color.parseColor("#1F7A4D");
    private static final int COLOR_NORMAL = Color.parseColor("#E8E8E8");

    public ExcelTab(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<String> tabs, final ITabClickListener listener) {
        removeAllViews();
        int padding = DeviceInfoUtils.dp2px(getContext(), 12f);
        for (int i = 0; i < tabs.size(); i++) {
            final String name = tabs.get(i);
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(name);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activateTab(index, true);
                    if (listener != null) {
                        listener.onTabClick(name, String.valueOf(index), index);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        activateTab(0, true);
    }

    /**
     * active为true时选中该sheet，为false时只标记该sheet已解析完成可点
     */
    public void activateTab(int index, boolean active) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        getChildAt(index).setEnabled(true);
        if (!active) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == index ? COLOR_ACTIVE : COLOR_NORMAL);
            tab.setTextColor(i == index ? Color.WHITE : Color.BLACK);
        }
    }
}
