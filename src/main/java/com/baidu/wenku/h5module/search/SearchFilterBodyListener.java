/*
 * Callback that receives a filter view's label and numeric type.
 */
package com.baidu.wenku.h5module.search;

/**
 * 筛选文档结果回调
 */
public interface SearchFilterBodyListener {
     void onFilterSelected(String fileType, int type);
}
