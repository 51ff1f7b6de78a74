package com.baidu.wenku.audio.detail.model.entity;

import java.io.Serializable;

/**
 * 详情列表的一行：类型与数据
 */
public class DetailShowItem implements Serializable {
    public int mItemType;
    public Object mData;
}
