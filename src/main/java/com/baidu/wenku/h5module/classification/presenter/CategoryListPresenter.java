/*
 * Connects a CategoryListView to a CategoryListModel. loadCategory shows the loading view and
 * starts the request, and the model later calls onLoadSuccess or onLoadError, which update the
 * view. The presenter keeps its own items list and hands that list to the view.
 */
package com.baidu.wenku.h5module.classification.presenter;

import com.baidu.wenku.h5module.classification.model.CategoryListModel;
import com.baidu.wenku.h5module.classification.view.protocol.CategoryListView;
import com.baidu.wenku.uniformcomponent.exception.WKError;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItemList;

import java.util.ArrayList;
import java.util.List;

public class CategoryListPresenter implements CategoryListModel.OnCategoryListLoadListener {
    public CategoryListModel model;
    public List<WenkuItem> items;
    public CategoryListView view;

    public CategoryListPresenter(CategoryListView view) {
        this.view = view;
        this.model = new CategoryListModel(this);
        this.items = new ArrayList();
    }

    public void loadCategory(String str) {
        this.view.showLoadingView();
        this.model.requestCategories(str);
    }

    @Override // com.baidu.wenku.h5module.classification.model.CategoryListModel.OnCategoryListLoadListener
    public void onLoadSuccess(WenkuItemList wenkuItemList) {
        List<WenkuItem> itemList = wenkuItemList.getItemList();
        // When the model gives no list, items keeps its earlier contents and updateData is
        // skipped, so the empty-view choice reflects the last successful load.
        if (itemList != null) {
            if (this.items == null) {
                this.items = new ArrayList();
            } else {
                // The list is refilled in place, so the view gets the same list object on every
                // load.
                this.items.clear();
            }
            this.items.addAll(itemList);
            this.view.updateData(this.items);
        }
        if (this.items.isEmpty()) {
            this.view.showEmptyView();
        } else {
            this.view.hideEmptyView();
        }
        this.view.hideLoadingView();
    }

    @Override // com.baidu.wenku.h5module.classification.model.CategoryListModel.OnCategoryListLoadListener
    public void onLoadError(WKError.WenkuError wenkuError) {
        this.view.hideLoadingView();
        // Unlike the success path, items is not cleared here.
        this.view.showEmptyView();
    }
}
