/*
 * Gives a DefaultItemSetter view a NewsListModel and asks the view to select item 0.
 */
package com.baidu.wenku.newscentermodule.presenter;

import com.baidu.wenku.newscentermodule.model.dao.NewsListModel;
import com.baidu.wenku.newscentermodule.view.callback.DefaultItemSetter;

public class NewsCenterTabPresenter {

    public DefaultItemSetter view;
    public NewsListModel model;

    public NewsCenterTabPresenter(DefaultItemSetter view) {
        this.view = view;
        this.model = new NewsListModel();
    }

    public void setView(DefaultItemSetter view) {
        this.view = view;
    }

    public void setCurrentItem() {
        // Assumes view is non-null, since nothing here checks it.
        view.setDefaultItem(0);
    }
}
