/*
 * Wraps a JSON reply whose book_info array fastjson turns into a list of UpdateBook entries.
 */
package com.baidu.wenku.book.bookshelf.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class UpdateBookResponse {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Stays null when the reply has no book_info key, since the constructor assigns nothing.
     */
    @JSONField(name = "book_info")
    public List<UpdateBook> updateBooks;

    /**
     * Builds an empty object; apart from the hook check, no field is set here.
     */
    public UpdateBookResponse() {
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
