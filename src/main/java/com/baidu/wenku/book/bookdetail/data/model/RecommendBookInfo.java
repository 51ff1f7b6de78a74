/*
 * One recommended book from the recInfo list, shown as a row by RecommendAdapter.
 */
package com.baidu.wenku.book.bookdetail.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RecommendBookInfo implements Serializable {
    @JSONField(name = "ebook_id")
    public String docId;
    @JSONField(name = "cover_url")
    public String coverUrl;
    @JSONField(name = "title")
    public String bookName;
    @JSONField(name = "summary")
    public String summary;
    @JSONField(name = "author")
    public String author;
    /**
     * Without JSONField, fastjson matches this field by its own name, addTime.
     */
    public long addTime;
}
