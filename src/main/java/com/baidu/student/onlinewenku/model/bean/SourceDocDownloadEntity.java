/*
 * Holds the JSON reply of a source-document download request, which fastjson binds through the
 * @JSONField names into a top-level object with a data part and a status part. All three classes
 * use the same constructor pattern. When the static $ic interceptor is set, the constructor passes
 * a fresh InitContext to invokeUnInit. If that context's lowest flag bit is set, it hands this
 * object to invokeInitBody and returns early. When $ic is null the constructors do nothing, so
 * every field keeps its Java default until the parser fills it.
 */
package com.baidu.student.onlinewenku.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class SourceDocDownloadEntity implements Serializable {
    public static Interceptable $ic;
    /**
     * $fh is transient, so Java serialization skips it and writes only the bound reply fields.
     */
    public transient FieldHolder $fh;

    /**
     * The data key fills the nested DataEntity; a reply without that key leaves this field null,
     * so readers must check it before use.
     */
    @JSONField(name = "data")
    public DataEntity data;

    @JSONField(name = "status")
    public StatusEntity status;

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * code is a primitive int, so a reply that omits the key reads as 0 rather than null.
         */
        @JSONField(name = "code")
        public int code;

        @JSONField(name = "msg")
        public String msg;

        public StatusEntity() {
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

    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @JSONField(name = "copy_doc_id")
        public String copyDocId;

        @JSONField(name = "error_no")
        public String errorNo;

        /**
         * headerInfo binds a JSON array of strings and stays null, not an empty list, when the key
         * is absent.
         */
        @JSONField(name = "headerInfo")
        public List<String> headerInfo;

        @JSONField(name = "share_url")
        public String shareUrl;

        public DataEntity() {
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

    public SourceDocDownloadEntity() {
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
