package com.baidu.wenku.feed.template.model;

import com.baidu.searchbox.feed.model.FeedItemData;

/**
 * 视频模板条目的内容
 */
public class TemplateData extends FeedItemData {
    public Object videoEntity;
}
