/*
 * Receives a server search history reply. fastjson fills mData from the "data" array with one
 * DataBean per entry, and mStatus from the "status" object. None of these classes is Serializable,
 * and each holds only bound fields plus the interceptor hand-off in its constructor.
 */
package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class SearchHistoryServerBean {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Entries keep the order of the JSON array; the list is null until the parser assigns it.
     */
    @JSONField(name = "data")
    public List<DataBean> mData;
    @JSONField(name = "status")
    public StatusBean mStatus;

    public static class DataBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "keyword")
        public String mKeyword;
        @JSONField(name = "source")
        public String mSource;
        /**
         * mTime is an int here, while SearchHistoryBean keeps mTime as a String, so copying
         * between the two needs an explicit conversion.
         */
        @JSONField(name = "time")
        public int mTime;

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

    public static class StatusBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "code")
        public int mCode;
        /**
         * Typed as Object, so the parsed value keeps whatever type the parser gives it. Callers
         * must check its runtime type before treating it as text.
         */
        @JSONField(name = "msg")
        public Object mMsg;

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

    public SearchHistoryServerBean() {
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
