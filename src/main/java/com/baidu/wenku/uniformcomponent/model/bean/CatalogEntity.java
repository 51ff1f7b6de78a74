package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 书籍目录项, parsed from one entry of the catalogs list. href reads "page-paragraph"; the pm
 * fields are derived from it when the catalog is parsed.
 */
public class CatalogEntity implements Serializable {
    public String title;
    public int level;
    public String href;
    public int has_paid;
    public int add_energy;
    public int has_ad;
    public String price;
    public String total_words;

    @JSONField(serialize = false, deserialize = false)
    public String bookId;
    @JSONField(serialize = false, deserialize = false)
    public String pmPageNum;
    @JSONField(serialize = false, deserialize = false)
    public String pmParagraph;
    @JSONField(serialize = false, deserialize = false)
    public String pmOffset;
    @JSONField(serialize = false, deserialize = false)
    public int[] pmJsonContent;
}
