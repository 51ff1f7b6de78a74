package com.baidu.wenku.feed.template.wrapper;

import com.baidu.searchbox.feed.model.FeedItemData;

/**
 * 信息流条目的内容：模板展示的文库实体
 */
public class SmallImgWrapper extends FeedItemData {
    public Object entity;
}
