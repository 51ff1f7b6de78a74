/*
 * Carries one page of shelf books from the presenter to the view: BookShelfActivity reads books in
 * onGetShelfBookSuccess, replacing the adapter data on page 0 and appending it on later pages.
 */
package com.baidu.wenku.book.bookshelf.data.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;

import java.util.List;

public class ShelfBookList {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public List<YueDuBookInfoBean> books;

    /**
     * If the hook is set and reports flag bit 1, the hook runs the constructor body and books is
     * not assigned here; otherwise the given list is stored by reference.
     */
    public ShelfBookList(List<YueDuBookInfoBean> books) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{books};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.books = books;
    }
}
