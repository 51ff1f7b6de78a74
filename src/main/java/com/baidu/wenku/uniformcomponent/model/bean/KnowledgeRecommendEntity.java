/*
 * Maps a recommendation response with fastjson: the @JSONField names tie each field to a JSON key,
 * so the top level holds data and status, data holds the doc_list array, and each array element
 * becomes a DocListBean. The classes have no logic; a key missing from the JSON leaves its field
 * at the Java default, null for objects and lists and 0 or false for primitives. Each constructor
 * first checks the static $ic and may hand construction to it.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class KnowledgeRecommendEntity {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Null when the response has no data key.
     */
    @JSONField(name = "data")
    public DataBean data;
    /**
     * Carries the response code and message under the status key.
     */
    @JSONField(name = "status")
    public StatusBean status;

    public KnowledgeRecommendEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    public static class DataBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Element order follows the order of the JSON array.
         */
        @JSONField(name = "doc_list")
        public List<DocListBean> docList;

        public DataBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }

        /**
         * One recommended document; each annotated field below matches one key of a doc_list
         * element.
         */
        public static class DocListBean {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @JSONField(name = "brief")
            public String brief;
            @JSONField(name = "doc_id")
            public String docId;
            @JSONField(name = "title")
            public String title;
            /**
             * page, size, downloadCount, viewCount and pay_price are kept as strings, so callers
             * parse them before doing arithmetic.
             */
            @JSONField(name = "page")
            public String page;
            @JSONField(name = "docTicket")
            public int docTicket;
            @JSONField(name = "size")
            public String size;
            @JSONField(name = "type")
            public String type;
            @JSONField(name = "price")
            public int price;
            @JSONField(name = "goods_type")
            public int goodsType;
            @JSONField(name = "downloadCount")
            public String downloadCount;
            @JSONField(name = "value_count")
            public int valueCount;
            @JSONField(name = "value_average")
            public int valueAverage;
            @JSONField(name = "price_type")
            public int priceType;
            @JSONField(name = "viewCount")
            public String viewCount;
            @JSONField(name = "newadd_rrs_pay_doc")
            public int newaddRrsPayDoc;
            /**
             * The JSON key starts with an underscore; the annotation is what maps it onto this
             * field name.
             */
            @JSONField(name = "_order_num_weight")
            public int orderNumWeight;
            @JSONField(name = "pay_price")
            public String payPrice;
            /**
             * rankWeight and score are the only floating-point fields in this bean.
             */
            @JSONField(name = "rank_weight")
            public double rankWeight;
            @JSONField(name = "score")
            public float score;
            @JSONField(name = "valueRecRatio")
            public int valueRecRatio;
            public long advDelay;
            public boolean isShowAdv;
            /**
             * Null when the element has no pptUrls key.
             */
            @JSONField(name = "pptUrls")
            public List<String> pptUrls;

            public DocListBean() {
                Interceptable interceptable = $ic;
                if (interceptable != null) {
                    InitContext newInitContext = TitanRuntime.newInitContext();
                    interceptable.invokeUnInit(65536, newInitContext);
                    int flag = newInitContext.flag;
                    if ((flag & 1) != 0) {
                        int i = flag & 2;
                        newInitContext.thisArg = this;
                        interceptable.invokeInitBody(65536, newInitContext);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Has the same two fields as KnowledgeShopEntity.StatusBean but is a separate type and is not
     * Serializable.
     */
    public static class StatusBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * Status code of the response; 0 when the key is absent.
         */
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;

        public StatusBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }
}
