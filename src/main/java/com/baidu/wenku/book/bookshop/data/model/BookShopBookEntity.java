/*
 * Carries one book entry shown in a shop column or a ranking: author, cover and picture URLs,
 * ebook id, note, summary, target and title. fastjson binds each field to the snake_case key named
 * in its annotation. Instances sit in the contents arrays of the column and ranking models.
 */
package com.baidu.wenku.book.bookshop.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class BookShopBookEntity implements Serializable {
    // Titan hotfix interceptor, set only when a patch is loaded
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @JSONField(name = "author")
    public String author;
    @JSONField(name = "cover_url")
    public String coverUrl;
    /**
     * The JSON key ebook_id lands in docId. Renaming the Java field keeps parsing intact as long
     * as the annotation stays.
     */
    @JSONField(name = "ebook_id")
    public String docId;
    @JSONField(name = "pic_url")
    public String picUrl;
    @JSONField(name = "special_note")
    public String specialNote;
    @JSONField(name = "summary")
    public String summary;
    @JSONField(name = "target")
    public String target;
    @JSONField(name = "title")
    public String title;

    /**
     * Leaves every field null; values come only from parsing or direct assignment.
     */
    public BookShopBookEntity() {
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
