/*
 * Models a recommendation response for fastjson: a list of book records under data and a status
 * block under status. The nested types mirror those in BookDetailResult field for field but are
 * separate classes, so code written against one DocInfo cannot take the other without copying.
 */
package com.baidu.wenku.book.bookdetail.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BookRecomResult implements Serializable {

    @JSONField(name = "data")
    public List<DocInfo> docInfos;

    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class StatusEntity implements Serializable {
        @JSONField(name = "code")
        public int mCode;

        /**
         * The message is typed Object, so it can hold a string, a number or a nested JSON value,
         * and readers must check its type before using it.
         */
        @JSONField(name = "msg")
        public Object mMsg;
    }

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
