/*
 * Fastjson model of a recommended-book response: a status part with code and msg, and a data part
 * whose bookinfo key holds RecBookEntity items. The outer class and both nested beans each carry
 * their own static $ic, so an interceptor can take over each constructor separately; with none
 * set, each constructor does nothing and fields keep their defaults until parsing fills them.
 */
package com.baidu.bdreader.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐图书列表
 */
public class RecBookList implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Stays null if the parsed JSON has no data key, since nothing else sets it.
     */
    @JSONField(name = "data")
    public DataBean data;
    @JSONField(name = "status")
    public StatusBean status;

    public RecBookList() {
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

    public static class DataBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * Holds the books in JSON array order; null if bookinfo is absent.
         */
        @JSONField(name = "bookinfo")
        public List<RecBookEntity> bookinfo;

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

        /**
         * Defaults to 0 when the code key is missing, since an int field cannot be null.
         */
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;

        public StatusBean() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // Bit 1 hands construction to the interceptor with this object, skipping the empty
                // default body.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }
}
