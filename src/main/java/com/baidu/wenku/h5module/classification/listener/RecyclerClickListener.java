package com.baidu.wenku.h5module.classification.listener;

/**
 * 分类列表 item 点击
 */
public interface RecyclerClickListener<T> {
    void onItemClickListener(int position, T data);
}
