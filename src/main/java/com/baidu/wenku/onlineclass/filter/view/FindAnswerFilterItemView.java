/*
 * Shows one filter group as a vertical list: each constructor inflates the item layout, finds its
 * RecyclerView and attaches a new FindAnswerFilterListAdapter with a LinearLayoutManager. Because
 * the adapter already exists once construction ends, setData and setFilterChangeListener store
 * their argument and also hand it straight to that adapter. The view keeps the FilterPackageItem
 * and the listener in fields, and notifyData lets a parent force the list to redraw after the
 * shown data changed elsewhere.
 */
package com.baidu.wenku.onlineclass.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.filter.adapter.FindAnswerFilterListAdapter;
import com.baidu.wenku.onlineclass.filter.listener.FilterChangeListener;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;

/**
 * 搜索结果筛选单个筛选项
 */
public class FindAnswerFilterItemView extends FrameLayout {
    public FilterPackageItem filterPackage;
    public RecyclerView recyclerView;
    public FindAnswerFilterListAdapter adapter;

    public FilterChangeListener changeListener;

    /**
     * Stores the listener and forwards it to the adapter, so it applies whether it is set before
     * or after the list was built.
     */
    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        changeListener = filterChangeListener;
        if (adapter != null) {
            adapter.setFilterChangeListener(filterChangeListener);
        }
    }

    public FindAnswerFilterItemView(Context context) {
        super(context);
        init(context);
    }

    public FindAnswerFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindAnswerFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.olclass_filter_item, this);
        recyclerView = findViewById(R.id.find_answer_filter_listview);
        setupList(context);
    }

    /**
     * 设置显示列表
     */
    private void setupList(Context context) {
        adapter = new FindAnswerFilterListAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // At construction both filterPackage and changeListener are still null, since no setter
        // can run before init, so real content and the listener arrive later through setData and
        // setFilterChangeListener.
        adapter.setData(filterPackage);
        if (changeListener != null) {
            adapter.setFilterChangeListener(changeListener);
        }
    }

    public void notifyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the held package and rebuilds every row with notifyDataSetChanged rather than
     * per-item updates.
     */
    public void setData(FilterPackageItem filterPackage) {
        this.filterPackage = filterPackage;
        if (adapter != null) {
            adapter.setData(filterPackage);
            adapter.notifyDataSetChanged();
        }
    }
}
