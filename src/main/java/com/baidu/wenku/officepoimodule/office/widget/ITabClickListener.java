package com.baidu.wenku.officepoimodule.office.widget;

/**
 * Description: 表格底部sheet标签的点击回调
 **/
public interface ITabClickListener {
    void onTabClick(String name, String tag, int index);
}
