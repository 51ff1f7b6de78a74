/*
 * Callback pair that reads and updates the filter Info for an int key passed as pC.
 */
package com.baidu.wenku.onlineclass.filter.listener;

import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;

public interface FilterChangeListener {

    FilterPackageItem.Info getInfo(int pC);

    void onChanged(int pC, FilterPackageItem.Info info);
}
