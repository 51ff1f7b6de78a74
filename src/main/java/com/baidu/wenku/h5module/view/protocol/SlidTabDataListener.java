/*
 * Receives the list of tab items to be shown in the sliding tab.
 */
package com.baidu.wenku.h5module.view.protocol;

import com.baidu.wenku.h5module.model.bean.OnlineTabBean;

import java.util.List;

/**
 * 从slidTab获取显示数据的回调函数
 **/
public interface SlidTabDataListener {
    void addSlidTabData(List<OnlineTabBean.ItemData> list);
}
