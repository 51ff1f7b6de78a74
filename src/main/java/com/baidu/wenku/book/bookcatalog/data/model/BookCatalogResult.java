/*
 * Holds a book catalog response as mapped by fastjson: each public field is filled from the JSON
 * key named in its annotation, and the nested type wraps the array of catalog entries.
 */
package com.baidu.wenku.book.bookcatalog.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogUpdateInfoEntity;

import java.io.Serializable;

/**
 * 书籍目录的结果
 */
public class BookCatalogResult implements Serializable {

    @JSONField(name = "wangwen_info")
    public CatalogUpdateInfoEntity bookCatalogUpdateEntity;
    @JSONField(name = "has_paid")
    public int bookHasPaid;
    @JSONField(name = "strategy_type")
    public int strategyType;
    @JSONField(name = "publish_type")
    public int publishType;
    @JSONField(name = "read_whole")
    public int readWhole;
    @JSONField(name = "bdjson")
    public BookBdJson bookBdJson;

    /**
     * Matches the nested bdjson object, whose only mapped key is catalogs; if that key is absent,
     * the array stays null.
     */
    public static class BookBdJson implements Serializable {
        @JSONField(name = "catalogs")
        public CatalogEntity[] bookCatalogEntityList;
    }

}
