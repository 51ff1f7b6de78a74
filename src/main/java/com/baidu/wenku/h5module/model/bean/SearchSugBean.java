/*
 * Maps a suggestion reply with short JSON keys. "q" fills query and "g" fills the list of SugItem,
 * and each SugItem reads its own "sa", "q" and "type". Both classes are Serializable and hold only
 * strings and a list, with no logic beyond the interceptor check in their constructors.
 */
package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class SearchSugBean implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @JSONField(name = "q")
    public String query;
    @JSONField(name = "g")
    public List<SugItem> sugItems;

    public static class SugItem implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "sa")
        public String sugPos;
        /**
         * The key "q" is read at two levels: the outer one fills query, and this one fills sugStr.
         */
        @JSONField(name = "q")
        public String sugStr;
        @JSONField(name = "type")
        public String type;

        public SugItem() {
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

    public SearchSugBean() {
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
