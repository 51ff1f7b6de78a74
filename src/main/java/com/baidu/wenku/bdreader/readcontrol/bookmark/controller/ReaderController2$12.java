/*
 * Runnable that behaves the same as ReaderController2$11: when run, it deletes its captured
 * bookmark through the BookMarkDao singleton unless the $ic interceptor answers first.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark.controller;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

public class ReaderController2$12 implements Runnable {
    public static Interceptable $ic;
    public BookMark val$bookMark;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    public ReaderController2$12(ReaderController2 readerController2, BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {readerController2, bookMark};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // When the interceptor sets bit 1 of the flag, it takes over initialisation and
            // returns, so both fields stay unset.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.controller = readerController2;
        this.val$bookMark = bookMark;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Nothing checks val$bookMark here; whatever was captured at construction, including
            // null, is passed to the DAO with false.
            BookMarkDao.getInstance().deleteBookMark(this.val$bookMark, false);
        }
    }
}
