/*
 * Turns a tap on a list row into a presenter onItemClick call with the tapped item, the list view
 * and the adapter's data.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.uniformcomponent.model.WenkuItem;

/**
 * 点击事件
 */
public class OnItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * activity
     */
    public final ImportBooksActivity activity;

    /**
     * 构造函数
     *
     * @param activity 导入界面
     */
    public OnItemClickListener(ImportBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes currentItems directly; the lock is held on that list while the item
        // is fetched and passed to the presenter.
        synchronized (activity.mPresenter.currentItems) {
            WenkuItem item = activity.mPresenter.currentItems.get(position);
            activity.mPresenter.onItemClick(item, ImportBooksActivity.getListView(activity),
                    ImportBooksActivity.getAdapter(activity).getData());
        }
    }
}
