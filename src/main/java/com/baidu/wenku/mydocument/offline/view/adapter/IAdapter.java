package com.baidu.wenku.mydocument.offline.view.adapter;

import android.view.View;

import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the document lists: the base list adapter with the list data and the click on the
 * button at the right of a row.
 */
public interface IAdapter extends com.baidu.wenku.base.view.adapter.IAdapter {
    void setOnItemClickListener(OnItemClickListener listener);

    void setData(ArrayList<WenkuItem> items);

    void setData(List<WenkuBookItem> items);

    interface OnItemClickListener extends com.baidu.wenku.base.view.adapter.IAdapter.OnItemClickListener {
        void onItemRightBtnClick(WenkuBookItem item, View view, int position);
    }
}
