/*
 * Runnable that deletes the bookmark given at construction through the BookMarkDao singleton when
 * it is run, so the caller decides which thread performs the delete.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

public class BookMarkClearTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BookPageController controller;
    public BookMark bookMark;

    /**
     * When the static interceptor $ic is installed and sets bit 1 of the returned flag,
     * invokeInitBody runs instead of this body and both fields stay unassigned. Otherwise both
     * arguments are stored as given, null included.
     */
    public BookMarkClearTask(BookPageController bookPageController, BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{bookPageController, bookMark};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.controller = bookPageController;
        this.bookMark = bookMark;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces this body. Otherwise the bookmark is deleted with
        // false as the second argument, the same call BookMarkDeleteTask and
        // BookMarkCatalogListener.onBookmarkDelete make.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            BookMarkDao.getInstance().deleteBookMark(this.bookMark, false);
        }
    }
}
