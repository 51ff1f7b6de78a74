package com.baidu.wenku.findanswer.filter.listener;

import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;

/**
 * Filter修改监听
 */
public interface FilterChangeListener {

    /**
     * 更新Filter
     * @param mapType 修改Filter的类型
     * @param filterInfo 修改Filter的内容
     */
    void onFilterChanged(int mapType, FilterPackageItem.Info filterInfo);

    /**
     * 获取Filter的内容
     * @param mapType Filter的类型
     * @return 获取Filter内容
     */
    FilterPackageItem.Info getInfoAt(int mapType);
}
