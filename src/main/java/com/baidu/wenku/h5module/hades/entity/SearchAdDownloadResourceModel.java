/*
 * Serializable data holder for a search-page download-type ad payload. It holds a top-level object
 * with phone and ad id strings and a nested download area, which in turn holds a document list, a
 * package string and a market price string. The @JSONField names bind snake_case JSON keys such as
 * "ad_id" and "download_area" to the m-prefixed fields. Renaming a Java field therefore keeps the
 * binding, but editing a name string breaks it. The constructors have no logic beyond handing off
 * to the interceptable when one is installed.
 */
package com.baidu.wenku.h5module.hades.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索页广告下载类数据源实体
 *
 * String mPhone             : 手机号
 * String mAdId              : 广告业务id
 * DownloadArea mDownloadArea: 下载区信息结构体
 */
public class SearchAdDownloadResourceModel implements Serializable {
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization of the model skips this holder.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "phone")
    public String mPhone;
    @JSONField(name = "ad_id")
    public String mAdId;
    /**
     * Bound from the nested "download_area" object; it stays null when the JSON lacks that key.
     */
    @JSONField(name = "download_area")
    public DownloadArea mDownloadArea;

    public SearchAdDownloadResourceModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * 文档item结构体
     *
     * String mDocType  : 文档item类型
     * String mDocTitle : 文档item标题
     */
    public static class DocItemEntity implements Serializable {
        /**
         * Static fields belong to each class, so this nested class's interceptable is set
         * separately from the outer class's.
         */
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "type")
        public String mDocType;
        @JSONField(name = "title")
        public String mDocTitle;

        public DocItemEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    /**
     * 下载区信息结构体
     *
     * List<DocItemEntity> mDocList     : 文档列表
     * String              mDocPackage  : 文档包类型
     * String              mMarketPrice : 文档原价
     */
    public static class DownloadArea implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Elements are bound as DocItemEntity through the list's generic type, each reading its
         * own "type" and "title" keys.
         */
        @JSONField(name = "doc_list")
        public List<DocItemEntity> mDocList;
        @JSONField(name = "package")
        public String mDocPackage;
        /**
         * Kept as a string, so any numeric parsing or price formatting is left to the caller.
         */
        @JSONField(name = "market_price")
        public String mMarketPrice;

        public DownloadArea() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }
}
