/*
 * Hosts a vertical RecyclerView list of filter options, built from a layout resource with an
 * adapter created once during construction. Data and a change listener can arrive later through
 * the setters, which store them here and pass them to the adapter; notifyData only redraws the
 * list from what the adapter already holds.
 */
package com.baidu.wenku.findanswer.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.filter.adapter.FindAnswerFilterListAdapter;
import com.baidu.wenku.findanswer.filter.listener.FilterChangeListener;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;

public class FindAnswerFilterItemView extends FrameLayout {
    /**
     * Created in setupAdapter during construction, so it is non-null once any constructor returns.
     */
    public FindAnswerFilterListAdapter adapter;
    public FilterChangeListener filterChangeListener;
    public FilterPackageItem filterPackageItem;
    public RecyclerView recyclerView;

    public FindAnswerFilterItemView(Context context) {
        super(context);
        init(context);
    }

    public FindAnswerFilterItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public FindAnswerFilterItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children to this FrameLayout, which
        // must happen before findViewById can locate the list.
        LayoutInflater.from(context).inflate(R.layout.layout_find_answer_filter_item, this);
        this.recyclerView = (RecyclerView) findViewById(R.id.find_answer_filter_listview);
        setupAdapter(context);
    }

    private void setupAdapter(Context context) {
        this.adapter = new FindAnswerFilterListAdapter();
        this.recyclerView.setAdapter(this.adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Lets the list size itself to its rows when its parent does not fix its height.
        linearLayoutManager.setAutoMeasureEnabled(true);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // When reached from a constructor, both fields are still null, so the adapter starts with
        // null data and no listener; real values arrive later through setData and
        // setFilterChangeListener.
        this.adapter.setData(this.filterPackageItem);
        if (this.filterChangeListener != null) {
            this.adapter.setFilterChangeListener(this.filterChangeListener);
        }
    }

    public void setData(FilterPackageItem filterPackageItem) {
        this.filterPackageItem = filterPackageItem;
        if (this.adapter != null) {
            this.adapter.setData(filterPackageItem);
            // Every row is redrawn, since a new package may differ in any row.
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
        if (this.adapter != null) {
            this.adapter.setFilterChangeListener(filterChangeListener);
        }
    }

    public void notifyData() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
