package com.baidu.wenku.feed.template.data;

import com.baidu.searchbox.feed.model.FeedTemplateData;

/**
 * 文库模板的数据：模板展示的实体
 */
public class CommonTemplateData extends FeedTemplateData {
    public Object entity;
}
