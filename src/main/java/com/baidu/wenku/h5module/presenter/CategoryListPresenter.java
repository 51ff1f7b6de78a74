/*
 * Loads category data for a classification view and hands each result to ClassifyView. Category
 * item lists go through CategoryListModel, which reports back through this presenter's listener
 * methods. Course and plate data are fetched here with asynchronous GET requests and parsed with
 * fastjson. Every load first calls showLoadingView. Network failures for course and plate go to
 * loadError, and parse problems go to loadCourseData or loadPlateData with null. The items list is
 * shared state whose contents are replaced, not appended, on each successful list load.
 */
package com.baidu.wenku.h5module.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.classification.model.CategoryListModel;
import com.baidu.wenku.h5module.classification.model.bean.CourseCategoryItem;
import com.baidu.wenku.h5module.classification.model.request.ParentCategoryRequest;
import com.baidu.wenku.h5module.classification.model.request.PlateCategoryRequest;
import com.baidu.wenku.h5module.classification.view.protocol.ClassifyView;
import com.baidu.wenku.h5module.model.bean.ClassifyPlateBean;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.exception.WKError;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItemList;

import java.util.ArrayList;
import java.util.List;

public class CategoryListPresenter implements CategoryListModel.OnCategoryListLoadListener {
    public CategoryListModel model;
    public ClassifyView view;
    public List<WenkuItem> items;

    public CategoryListPresenter(ClassifyView view){
        this.view = view;
        // The model is given this presenter as its listener, so list results come back in
        // onLoadSuccess or onLoadError, and those are where the loading view is hidden.
        model = new CategoryListModel(this);
        items = new ArrayList<>();
    }

    public void loadCategoryList(String key, String offset){
        view.showLoadingView();
        model.requestCategoryItems(key, offset);
    }

    public void loadCourse(String categoryFid) {
        view.showLoadingView();
        ParentCategoryRequest request = new ParentCategoryRequest(categoryFid);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    CourseCategoryItem categoryData = JSON.parseObject(content, CourseCategoryItem.class);
                    // Null content, a missing data object or a missing list all send null to the
                    // view. An empty list makes get(0) throw, and the catch below also turns that
                    // into null. Only the first entry is ever used.
                    if (categoryData == null || categoryData.mData == null || categoryData.mData.mList == null) {
                        view.loadCourseData(null);
                    } else {
                        CourseCategoryItem.DataEntity courseData = categoryData.mData.mList.get(0);
                        view.loadCourseData(courseData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.loadCourseData(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failed request goes to loadError instead of loadCourseData(null), so the view
                // can tell a network failure from empty or unparseable data.
                super.onFailure(errorCode, errorMessage);
                view.loadError();
            }
        });
    }

    public void loadPlate(String plate, String fid) {
        view.showLoadingView();
        PlateCategoryRequest request = new PlateCategoryRequest(plate, fid);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    ClassifyPlateBean categoryData = JSON.parseObject(content, ClassifyPlateBean.class);
                    if (categoryData == null || categoryData.mData == null)
                        view.loadPlateData(null);
                    else {
                        // mData may arrive either as an array or as a single object
                        ClassifyPlateBean.PlateBean plateBean = null;
                        // If mData is a list, its first element is cast to JSONObject. An empty
                        // list throws and ends in the catch with null. If mData is neither a list
                        // nor a JSONObject, plateBean stays null and null reaches the view.
                        if (categoryData.mData instanceof List)
                            plateBean = JSONObject.toJavaObject((JSONObject) ((List) categoryData.mData).get(0), ClassifyPlateBean.PlateBean.class);
                        else if (categoryData.mData instanceof JSONObject)
                            plateBean = JSONObject.toJavaObject((JSONObject) categoryData.mData, ClassifyPlateBean.PlateBean.class);
                        view.loadPlateData(plateBean);
                    }
                } catch (Exception e) {
                    view.loadPlateData(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                view.loadError();
            }
        });
    }

    @Override
    public void onLoadSuccess(WenkuItemList items) {
        List<WenkuItem> wenkuItems = items.getItemList();
        if(wenkuItems != null){
            // The list is rebuilt if the public field was set to null, and otherwise cleared, so
            // the view only ever holds the latest response's items.
            if(this.items == null)
                this.items = new ArrayList<>();
            else
                this.items.clear();
            this.items.addAll(wenkuItems);
            view.updateData(this.items);
        }

        // When the response list is null, the previous items are kept, and the empty state is
        // judged on them.
        if(this.items.isEmpty())
            view.showEmptyView();
        else
            view.hideEmptyView();
        
        view.hideLoadingView();
    }

    @Override
    public void onLoadError(WKError.WenkuError error) {
        // On error the existing items are neither cleared nor pushed to the view again. The empty
        // view is shown on top of them.
        view.hideLoadingView();
        view.showEmptyView();
    }
}
