/*
 * Second half of FallbackDownloadTask, run on the UI thread after the old files are gone. PPT
 * books go to PptDownloadManager with the flags true and false; every other book gets mCacheSource
 * 2 and a DownloadServiceProxy.downloadBook call with source "room".
 */
package com.baidu.wenku.bdreader.book;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.pptdownload.PptDownloadManager;

public class FallbackDownloadUiTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FallbackDownloadTask parent;

    public FallbackDownloadUiTask(FallbackDownloadTask fallbackDownloadTask) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {fallbackDownloadTask};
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
        this.parent = fallbackDownloadTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            if (this.parent.book.isPPT()) {
                // PptDownloadManager gets the context only when it is an Activity; any other
                // context is replaced by null.
                if (this.parent.context instanceof Activity) {
                    PptDownloadManager.getInstance().download((Activity) this.parent.context, this.parent.book, true, false);
                    return;
                } else {
                    PptDownloadManager.getInstance().download(null, this.parent.book, true, false);
                    return;
                }
            }
            // PPT books return above and never get this cache source.
            this.parent.book.mCacheSource = 2;
            DownloadServiceProxy.getInstance().downloadBook(this.parent.context, this.parent.book, "room", 0);
        }
    }
}
