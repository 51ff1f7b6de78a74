/*
 * Default loading listener of WenkuBookManager, which openDocument hands to loadDocInfo. Once the
 * server info is in, it opens the book through showReader, then writes "109" under "from_type"
 * into the bdlayout ReaderController2 cache and the doc id under "bd_book_pay_doc_id" into the
 * reader book service. Errors show the load-error toast. The ReaderController2 imported here is
 * the bdlayout class, not the opener class WenkuBookManager uses.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class PayLoadListener implements ILoadingDocInfoListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBookManager manager;

    public PayLoadListener(WenkuBookManager wenkuBookManager) {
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
            // The two cache values are written only after showReader returns.
            WenkuBookManager.openReaderFromListener(this.manager, context, wenkuBook);
            ReaderController2.putCacheValue("from_type", String.valueOf(109));
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", wenkuBook.mWkId);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoadingDocInfoListener
    public void onError(int i) {
        if ($ic == null || $ic.invokeI(1048577, this, i) == null) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.operation_load_error);
        }
    }
}
