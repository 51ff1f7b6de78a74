package com.baidu.wenku.uniformcomponent.listener;

/**
 * 基础数据加载接口
 */

public interface IBasicDataLoadListener<V, D> {

    /**
     * 加载失败
     *
     * @param errorNo  失败代码
     * @param errorMsg 失败信息
     */
    void onFailed(int errorNo, D errorMsg);

    /**
     * 加载成功
     *
     * @param data 返回通用数据类型
     */
    void onSuccess(V data);
}
