/*
 * Holds one book's reading state as fastjson reads or writes it, with each field bound to a
 * snake_case JSON key through @JSONField; UpdateBookResponse collects these in its book_info list.
 */
package com.baidu.wenku.book.bookshelf.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class UpdateBook implements Serializable {
    public static Interceptable $ic;
    /**
     * Marked transient, so Java serialization of this Serializable model leaves the field holder
     * out.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "read_schedule")
    public double progress;

    @JSONField(name = "book_version")
    public int version;

    @JSONField(name = "read_time")
    public long readTime;

    @JSONField(name = "doc_id")
    public String docId;

    /**
     * Filled from the lastchapter key; the annotation, not the field name, decides the JSON key,
     * so renaming desc keeps the mapping.
     */
    @JSONField(name = "lastchapter")
    public String desc;

    @JSONField(name = "read_position")
    public String readPosition;

    public UpdateBook() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }
}
