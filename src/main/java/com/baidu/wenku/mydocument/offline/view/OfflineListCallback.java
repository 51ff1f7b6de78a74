/*
 * Contract between the offline list logic and its view: the logic pushes loaded items, title text
 * and header ads to the view, asks it to open a nested list from a Bundle, and reads back the
 * multi-selected items.
 */
package com.baidu.wenku.mydocument.offline.view;

import android.os.Bundle;

import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;

/**
 * 离线下载文库列表功能
 */
public interface OfflineListCallback {

    /**
     * 展开广告
     */
    void showHeaderAds();

    /**
     * 加载数据
     *
     * @param offlineItems 文档列表
     */
    void loadOfflineDataSuccess(ArrayList<WenkuItem> offlineItems);

    void setTitleTitle(String str);

    void startNewFragment(Bundle bundle);

    /**
     * 多选文档集合
     *
     * @return ArrayList<WenkuItem>
     */
    ArrayList<WenkuItem> getmCheckedItems();

}
