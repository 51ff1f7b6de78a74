package com.baidu.wenku.uniformcomponent.listener;

/**
 * Click on one item of a list: its position and its entity.
 */
public interface IOnItemClickListener<T> {
    void onItemClick(int position, T entity);
}
