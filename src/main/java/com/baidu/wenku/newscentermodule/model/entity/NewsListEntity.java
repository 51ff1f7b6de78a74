/*
 * Message-list response model: a time string under new_time and the NewsEntity items under
 * msg_list.
 */
package com.baidu.wenku.newscentermodule.model.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class NewsListEntity implements Serializable {
    @JSONField(name = "new_time")
    public String newTime;
    @JSONField(name = "msg_list")
    public List<NewsEntity> msgList;

}
