/*
 * Shared RecyclerView adapter for the favorites lists. Subclasses create the holders, and this
 * class keeps the CheckableBean rows. It maps each row to a view type by the row's class name
 * through typeList. On bind it passes the row and the one click callback to the holder.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mydocument.online.view.mydayabase.holder.BaseMyDatabaseViewHolder;
import com.baidu.wenku.mydocument.online.view.mydayabase.holder.ItemClickListener;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMyDatabaseAdapter extends RecyclerView.Adapter<BaseMyDatabaseViewHolder> {
    public ArrayList<CheckableBean> items = new ArrayList<>();
    public ItemClickListener callback;
    public ArrayList<String> typeList = new ArrayList<>();

    public void setOnItemClickListener(ItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseMyDatabaseViewHolder holder, int position) {
        if (position >= 0 && items.size() > position) {
            holder.setModel(items.get(position));
            // The row position is stored as the item view's tag before the click callback is
            // attached. The callback is null until setOnItemClickListener has been called.
            holder.itemView.setTag(position);
            holder.bindViewClickEvent(callback);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (typeList.isEmpty()) {
            return 0;
        }
        // For example, typeList ["A","B"] with an item of class B gives type 1. An empty typeList,
        // an out-of-range position or no matching name gives 0.
        int size = items.size();
        int viewType = 0;
        for (String typeName : typeList) {
            if (size > position && typeName.equals(items.get(position).getClass().getName())) {
                viewType = typeList.indexOf(typeName);
                break;
            }
        }
        return viewType;// 返回与当前条目类名匹配的类型下标，无匹配时返回0
    }

    /**
     * Replaces the rows without notifying the adapter, so the caller must refresh the list. A null
     * list leaves items unchanged.
     */
    public void setData(List<CheckableBean> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
    }

    /**
     * Java picks this overload for an ArrayList argument, so such calls append to the current rows
     * and notify, unlike the List version.
     */
    public void setData(ArrayList<CheckableBean> list) {
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setChecked(ArrayList<CheckableBean> list) {
        items.addAll(list);
        this.notifyDataSetChanged();
    }
}
