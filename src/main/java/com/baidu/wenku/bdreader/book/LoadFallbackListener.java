/*
 * Listener that loadDocInfoFallback passes to loadDocInfo when the local doc.info is missing or
 * unreadable, or covers only the trial pages while online. Once the server info is in, a book
 * whose trial page count equals its page count is marked online and a FallbackDownloadTask
 * refreshes its cache in the background. The reader opens through showReader in every case, and
 * errors show the load-error toast.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class LoadFallbackListener implements ILoadingDocInfoListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBookManager manager;

    public LoadFallbackListener(WenkuBookManager wenkuBookManager) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {wenkuBookManager};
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
        this.manager = wenkuBookManager;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener
    public void onDocInfoLoaded(Context context, WenkuBook wenkuBook) {
        if ($ic == null || $ic.invokeLL(1048576, this, context, wenkuBook) == null) {
            // Example: 20 trial pages of 20 starts the download; 5 of 30 skips it and only opens
            // the reader.
            if (wenkuBook.getTrialPageCount() == wenkuBook.mPageNum) {
                wenkuBook.mType = 1;
                // The task runs on TaskExecutor2 while showReader goes on in this thread, so the
                // download and the open overlap.
                TaskExecutor2.executeTask(new FallbackDownloadTask(this, wenkuBook, context));
            }
            WenkuBookManager.openReaderFromListener(this.manager, context, wenkuBook);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener
    public void onError(int i) {
        if ($ic == null || $ic.invokeI(1048577, this, i) == null) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.operation_load_error);
        }
    }
}
