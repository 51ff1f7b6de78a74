package com.baidu.wenku.h5module.view.activity.fragment;

import android.text.TextUtils;

import com.baidu.wenku.h5module.classification.model.bean.VipCategoryItem;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

/**
 * 会员频道分类的一页：按分类 id 打开分类列表页，频道的 data 一并带上
 */
public class VipClassifyItemFragment extends ClassifyItemFragment {

    public static VipClassifyItemFragment newInstance(VipCategoryItem.VipDataEntity entity) {
        VipClassifyItemFragment f = new VipClassifyItemFragment();
        f.mChildTitle = entity.mTitle;
        f.mUrlPath = ApiUrls.Urls.classifyListPath + "categoryId=" + entity.mId;
        if (!TextUtils.isEmpty(entity.data)) {
            f.mUrlPath += "&data=" + entity.data;
        }
        return f;
    }
}
