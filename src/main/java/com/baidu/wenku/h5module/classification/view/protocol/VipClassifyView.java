package com.baidu.wenku.h5module.classification.view.protocol;

import com.baidu.wenku.h5module.classification.model.bean.VipCategoryItem;

/**
 * VIP频道分类页：分类数据的展示
 */
public interface VipClassifyView {
    void onLoadClassifyCategory(VipCategoryItem vipCategoryItem);

    void loadError();
}
