/*
 * Holds the parsed reply of the union goods detail request. The reply has a data object, holding a
 * goods name, a button label and a list of title-and-description content entries, and a status
 * object with a code and a message. GoodsDetailModel passes a response body to fastjson with this
 * class and hands the result to its ResultCallback unchanged. Each JSON key is bound by JSONField,
 * so renaming a Java field does not change which key is read.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class ExtraBuyTypeFourInfo implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * mData is null when the body has no data key, so readers must check it before reaching into
     * it.
     */
    @JSONField(name = "data")
    public DataBean mData;
    @JSONField(name = "status")
    public StatusBean mStatus;

    /**
     * One content row; either string may be null if the server omits it.
     */
    public static class ContentItem implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "desc")
        public String desc;
        @JSONField(name = "title")
        public String title;

        public ContentItem() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // When the interceptor reports bit 1 of the flag, it runs its own constructor body
                // on this object and construction ends here. Otherwise nothing is set, and
                // fastjson fills the fields afterward.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class DataBean implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "buttonText")
        public String buttonText;
        /**
         * Entries are kept in the order of the JSON array; the list is null rather than empty when
         * the key is missing.
         */
        @JSONField(name = "content")
        public List<ContentItem> content;
        @JSONField(name = "goodsName")
        public String goodsName;

        public DataBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class StatusBean implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * This uses the same code and msg keys as ExtraBuyInfo.StatusBean but is a separate type,
         * so the two are not interchangeable.
         */
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;

        public StatusBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public ExtraBuyTypeFourInfo() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
