/*
 * Deletes one bookmark from BookMarkDao storage inside a Runnable, so the activity can post the
 * deletion to run later. The bookmark is captured at construction in val$bookMark. No in-memory
 * bookmark list is touched here. When the static $ic hook takes over construction, neither field
 * is assigned.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

public class PDFActivity$13 implements Runnable {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ BookMark val$bookMark;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$13(PDFActivity pDFActivity, BookMark bookMark) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {pDFActivity, bookMark};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = pDFActivity;
        this.val$bookMark = bookMark;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Passes false as the second argument, matching the call in the bookmark panel
            // listener's onBookmarkDelete.
            BookMarkDao.getInstance().deleteBookMark(this.val$bookMark, false);
        }
    }
}
