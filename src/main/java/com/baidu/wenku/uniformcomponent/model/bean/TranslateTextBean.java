/*
 * Holds a fastjson-decoded translation result: the from and to values plus a trans_result list of
 * source and target string pairs. Both classes pin serialVersionUID and mark $fh transient, and
 * their constructors consult the static $ic hook before anything else.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class TranslateTextBean implements Serializable {
    public static Interceptable $ic;
    /**
     * Pinned so that stored instances still load after compatible field changes. Changing this
     * number makes those stored instances unreadable.
     */
    public static final long serialVersionUID = 5786571285702587097L;
    public transient FieldHolder $fh;
    @JSONField(name = "from")
    public String from;
    @JSONField(name = "to")
    public String to;
    /**
     * JSON key "trans_result" maps to transResult. Each entry pairs one src string with its dst
     * translation, and the list is null when the key is absent.
     */
    @JSONField(name = "trans_result")
    public List<WordTranslateEntity> transResult;

    public static class WordTranslateEntity implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = -835075378013630701L;
        public transient FieldHolder $fh;
        @JSONField(name = "dst")
        public String dst;
        @JSONField(name = "src")
        public String src;

        /**
         * If the hook sets bit 1 of the context flag, invokeInitBody receives this object and the
         * constructor ends. Otherwise the body is empty, and src and dst stay null until decoding
         * fills them.
         */
        public WordTranslateEntity() {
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

    public TranslateTextBean() {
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
