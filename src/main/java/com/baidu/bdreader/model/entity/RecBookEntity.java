/*
 * Serializable recommended-book record that fastjson fills from the keys ebook_id, summary, title,
 * author and cover_url; RecBookList.DataBean keeps a list of these.
 */
package com.baidu.bdreader.model.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

/**
 * 推荐图书实体
 */

public class RecBookEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The wire key ebook_id binds to docId, so renaming the field leaves the JSON mapping
     * unchanged as long as the annotation stays.
     */
    @JSONField(name = "ebook_id")
    public String docId;
    @JSONField(name = "summary")
    public String summary;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "author")
    public String author;
    @JSONField(name = "cover_url")
    public String coveryUrl;

    public RecBookEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptor in $ic sets bit 1 of the flag, it runs the body with this
            // object and the empty default is skipped.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }
}
