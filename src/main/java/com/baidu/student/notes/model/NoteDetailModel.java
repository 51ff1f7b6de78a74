/*
 * Serializable response model for a note detail, filled by fastjson through the JSONField names.
 * The data object holds a title and a list of strings read from the JSON key noteDetail, and the
 * status object holds a numeric code and a message. Each of the three classes has a no-argument
 * constructor that lets its static $ic interceptor run another body and return early. Otherwise
 * construction leaves every field at its default until parsing fills it.
 */
package com.baidu.student.notes.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class NoteDetailModel implements Serializable {
    public static Interceptable $ic;
    /**
     * The fixed serialVersionUID keeps Java serialization compatible while the field set stays the
     * same; $fh is transient and is never serialized.
     */
    public static final long serialVersionUID = 4956382158838323191L;
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public DataEntity data;
    @JSONField(name = "status")
    public StatusEntity status;

    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 3874965640358144014L;
        public transient FieldHolder $fh;
        @JSONField(name = "noteDetail")
        public List<String> imgList;
        @JSONField(name = "title")
        public String title;

        public DataEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // Bit 1 of the context flag means the interceptor replaced the constructor body;
                // without an interceptor nothing runs and the fields stay null.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 8810076524233332178L;
        public transient FieldHolder $fh;
        @JSONField(name = "code")
        public int code;
        @JSONField(name = "msg")
        public String msg;

        public StatusEntity() {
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

    public NoteDetailModel() {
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
