/*
 * A serializable fastjson bean for one chat reply, parsed from the "response" string inside the
 * chat request's data. skill_id and action_id map from snake-case keys, and extra can carry a list
 * of news items.
 */
package com.baidu.wenku.keke.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class KeKeChatEntity implements Serializable {

    public int confidence;
    public ExtraBean extra;
    public String say;
    public String sessionId;
    @JSONField(name = "skill_id")
    public String skillId;
    public String type;
    @JSONField(name = "action_id")
    public String actionId;

    public static class ExtraBean implements Serializable {
        public List<NewsListBean> newsList;

        public static class NewsListBean implements Serializable {
            public Integer clickable;
            public Integer hotness;
            public String id;
            public String publishTime;
            public String summary;
            public String title;
            public String url;
        }
    }
}
