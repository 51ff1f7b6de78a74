package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A book as the reader opens it: its info from the server (parsed with fastjson from the book
 * data), where its files lie locally, and the reading state.
 */
public class BookEntity implements Serializable {
    @JSONField(name = "doc_id")
    public String pmBookId;
    @JSONField(name = "title")
    public String pmBookName;
    @JSONField(name = "author")
    public String pmBookAuthor;
    @JSONField(name = "summary")
    public String pmBookSummary;
    @JSONField(name = "cover_url")
    public String pmBookSmallPic;
    public String pmCoverImageUrl;
    public String pmPublisher;
    public String pmCopyright;
    public String pmISBN;
    public String pmBookCurrentPrice;
    public String pmBookOrignalPrice;
    @JSONField(name = "book_version")
    public String pmNewestVersion;
    @JSONField(name = "publish_type")
    public String pmBookPublishType;
    // 解密页面内容的头信息，为空时页面为明文
    public String pmHeader;

    // 本地书籍文件目录
    public String pmBookPath;
    public String pmBookOwnUid;

    // 总页数、免费页数，以及免费试读范围
    public int pmBookPage;
    public int pmBookFreePage;
    public String pmParamFreePage;
    public String jsonOrder;
    @JSONField(name = "read_whole")
    public int pmCanReadWhole;
    @JSONField(name = "strategy_type")
    public int pmBookStrategyType;
    @JSONField(name = "has_paid")
    public boolean pmBookHasPaid;

    @JSONField(name = "read_position")
    public String pmBookReadPosition;
    public String pmBookReadPercentage;
    @JSONField(name = "read_time")
    public long readTime;

    // 目录，打开书籍时放入 CatalogModel
    @JSONField(serialize = false, deserialize = false)
    public transient Object pmCatalogModel;
}
