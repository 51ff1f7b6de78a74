/*
 * Holds a list of YueDuBookInfoBean records from the shared database component. Unlike the other
 * models here, it implements neither Serializable nor any JSON key mapping, so passing it through
 * Java serialization throws.
 */
package com.baidu.wenku.book.bookshop.data.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;

import java.util.List;

public class BookShopBookInfoList {
    // Titan hotfix interceptor, set only when a patch is loaded
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Starts null; nothing in this class fills it.
     */
    public List<YueDuBookInfoBean> bookInfoList;

    public BookShopBookInfoList() {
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
