/*
 * Holds the parsed book detail response: fastjson fills the top-level object with a list of
 * recommended books and one document record, and the nested types carry the chapter count and the
 * is_full flag. Each annotation names the JSON key a field is read from, so the Java field name
 * can differ from the key.
 */
package com.baidu.wenku.book.bookdetail.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BookDetailResult implements Serializable {
    @JSONField(name = "recInfo")
    public List<RecommendBookInfo> recommendBookInfoList;
    @JSONField(name = "docInfo")
    public DocInfo docInfo;

    public static class DocInfo implements Serializable {
        @JSONField(name = "ebook_id")
        public String docId;
        @JSONField(name = "big_cover_url")
        public String bigCoverUrl;
        @JSONField(name = "cover_url")
        public String coverUrl;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "author")
        public String author;
        @JSONField(name = "book_version")
        public String bookVersion;
        /**
         * Price is a plain int, so a missing key leaves it at zero rather than null.
         */
        @JSONField(name = "price")
        public int price;
        @JSONField(name = "bdjson")
        public BdJson bdJson;
        @JSONField(name = "summary")
        public String summary;
        @JSONField(name = "wangwen_info")
        public WanWenInfo wanWenInfo;
    }

    public static class BdJson implements Serializable {
        @JSONField(name = "chapter_counts")
        public String chapterCounts;
    }

    public static class WanWenInfo implements Serializable {
        @JSONField(name = "is_full")
        public String isFull;
    }
}
