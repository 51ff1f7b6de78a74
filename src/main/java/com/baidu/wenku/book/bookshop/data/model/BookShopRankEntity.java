/*
 * Describes one ranking block using the same contents, column_id, column_name and listpage keys as
 * a column. It has no field for special_note or type, so those keys are not read into this class.
 */
package com.baidu.wenku.book.bookshop.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class BookShopRankEntity implements Serializable {
    // Titan hotfix interceptor, set only when a patch is loaded
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null when contents is missing. Each element is a book entry shared with the column model.
     */
    @JSONField(name = "contents")
    public BookShopBookEntity[] bookShopBookEntities;
    @JSONField(name = "column_id")
    public String columnId;
    @JSONField(name = "column_name")
    public String columnName;
    @JSONField(name = "listpage")
    public String listPage;

    /**
     * Leaves every field null.
     */
    public BookShopRankEntity() {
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
