package com.baidu.wenku.h5module.classification.view.protocol;

import com.baidu.wenku.h5module.classification.model.bean.CourseCategoryItem;
import com.baidu.wenku.h5module.model.bean.ClassifyPlateBean;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.List;

/**
 * 分类页：分类、课程分类、板块数据的展示
 */
public interface ClassifyView {
    void showLoadingView();

    void updateData(List<WenkuItem> categoryItems);

    void loadCourseData(CourseCategoryItem.DataEntity dataEntity);

    void loadPlateData(ClassifyPlateBean.PlateBean plateBean);

    void loadError();

    void showEmptyView();

    void hideEmptyView();

    void hideLoadingView();
}
