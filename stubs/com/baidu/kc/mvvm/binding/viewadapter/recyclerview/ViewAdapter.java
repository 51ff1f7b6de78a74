// Stand-in for the maker's MVVM library list bindings (com.baidu.kc.mvvm.binding.viewadapter.recyclerview):
// gives a RecyclerView the layout manager its factory makes.
package com.baidu.kc.mvvm.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public class ViewAdapter {
    public static void setLayoutManager(RecyclerView recyclerView, LayoutManagers.LayoutManagerFactory factory) {
        if (recyclerView != null && factory != null) {
            recyclerView.setLayoutManager(factory.create(recyclerView));
        }
    }

    public static void init(RecyclerView recyclerView, LayoutManagers.LayoutManagerFactory factory) {
        setLayoutManager(recyclerView, factory);
    }
}
