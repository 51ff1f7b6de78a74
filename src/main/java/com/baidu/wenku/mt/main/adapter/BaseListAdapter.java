/*
 * Base for list adapters whose item count comes from the public mList, and is zero while mList is
 * null.
 */
package com.baidu.wenku.mt.main.adapter;

import android.view.View;

import java.util.List;

/**
 * Android adapter抽象基类
 */
public abstract class BaseListAdapter<T> {

    public List<T> mList;

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    abstract public View getView(int position);

}
