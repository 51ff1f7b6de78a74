/*
 * Serializable holder filled by fastjson from each item of the pack-info data array. Counts and
 * prices stay as server strings, while buyStatus is an int.
 */
package com.baidu.wenku.wkcorpus.manager.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CorpusBean implements Serializable {

    @JSONField(name = "docCount")
    public String docCount;

    @JSONField(name = "viewCount")
    public String viewCount;

    @JSONField(name = "cover")
    public String cover;

    @JSONField(name = "packId")
    public String packId;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "router")
    public String router;

    @JSONField(name = "buyStatus")
    public int buyStatus;

    @JSONField(name = "price")
    public String price;

    @JSONField(name = "originalPrice")
    public String originalPrice;

    /**
     * Public no-argument constructor that fastjson can use to create instances before setting
     * fields.
     */
    public CorpusBean() {

    }
}
