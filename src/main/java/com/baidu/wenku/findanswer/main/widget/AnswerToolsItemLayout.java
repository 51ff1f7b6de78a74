/*
 * One page of a tools list: a non-scrolling 5-column grid showing the given tool items through
 * MyToolsAnswerAdapter. Only the constructor that takes a list calls init, which inflates the
 * layout, creates the adapter, hands it the list and installs the grid. Views built through the
 * AttributeSet constructors skip init, so their recyclerView, adapter and layoutManager stay null.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.main.adapter.MyToolsAnswerAdapter;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;

import java.util.List;

/**
 * 工具列表分页布局
 */
public class AnswerToolsItemLayout extends FrameLayout {
    public RecyclerView recyclerView;
    public MyToolsAnswerAdapter adapter;
    public GridLayoutManager layoutManager;
    public List<AnswerClasifyData.ToolsItem> mDataList;

    public AnswerToolsItemLayout(Context context, List<AnswerClasifyData.ToolsItem> list) {
        super(context);
        // The list must be stored before init, because initRecyclerView passes mDataList to the
        // adapter.
        this.mDataList = list;
        init(context);
    }

    public AnswerToolsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerToolsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_answer_tools_item_page, this);
        recyclerView = findViewById(R.id.my_answer_item_page_listview);
        initRecyclerView(context);
    }


    /**
     * Returns null when the view was never initialised, when the adapter reports -1 for an unknown
     * name, or when that position currently has no laid-out view.
     */
    public View getToolViewByName(String name) {
        if (layoutManager == null) {
            return null;
        }
        // layoutManager and adapter are assigned together in initRecyclerView, so the null check
        // above also covers the adapter.
        int position = adapter.getToolItemPositionByName(name);
        if (position == -1) {
            return null;
        }
        return layoutManager.findViewByPosition(position);
    }

    private void initRecyclerView(Context context) {
        adapter = new MyToolsAnswerAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setAllData(mDataList);
        // Five items per row; vertical scrolling is turned off so the page shows its items in
        // place without scrolling.
        layoutManager = new GridLayoutManager(context, 5) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scroll always disabled
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        // Does nothing on an uninitialised layout, so the listener is not stored for later.
        if (adapter != null) {
            adapter.setOnItemClickListener(mListener);
        }
    }

}
