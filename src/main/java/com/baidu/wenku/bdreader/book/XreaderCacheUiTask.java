/*
 * UI-thread half of XreaderCacheTask: it sets the book's cache source to 2 and starts a "read"
 * download of type 1 through DownloadServiceProxy, the same type prepareDownloadForRead uses for
 * xreader books.
 */
package com.baidu.wenku.bdreader.book;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.service.DownloadServiceProxy;

public class XreaderCacheUiTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public XreaderCacheTask parent;

    public XreaderCacheUiTask(XreaderCacheTask xreaderCacheTask) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {xreaderCacheTask};
            iic.initArgs = objArr;
            $ic.invokeUnInit(65536, iic);
            int flag = iic.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                iic.thisArg = this;
                $ic.invokeInitBody(65536, iic);
                return;
            }
        }
        this.parent = xreaderCacheTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            this.parent.book.mCacheSource = 2;
            DownloadServiceProxy.getInstance().downloadBookWithType(this.parent.context, this.parent.book, "read", 0, 1);
        }
    }
}
