/*
 * Listener for the result of adding a book to the shelf. It is created by the menu click handler
 * with that handler and an optional Callback2. On success it calls releaseActivity on the book
 * operation service with the handler's activity and reports success. On failure it shows a short
 * toast and reports an error.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BookOperationService;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import com.baidu.wenku.readermodule.R;

public class BDReaderActivity$16$1 implements BookOperationService.ResultListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Optional callback. It may be null, and both paths check it before use.
     */
    public Callback2 val$callback;
    public BDReaderActivity$16 this$1;

    public BDReaderActivity$16$1(BDReaderActivity$16 bDReaderActivity$16, Callback2 callback2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity$16, callback2};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = bDReaderActivity$16;
        this.val$callback = callback2;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookOperationService.ResultListener
    public void onResult(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048576, this, z) == null) {
            if (z) {
                // releaseActivity is called before the callback is notified, so the callback runs
                // after the service has been given the activity.
                BusinessServiceHub.getInstance().getBookOperationService().releaseActivity(this.this$1.readerActivity);
                Callback2 callback2 = this.val$callback;
                if (callback2 != null) {
                    // Success is reported as code 0 with no data.
                    callback2.onSuccess(0, null);
                    return;
                }
                return;
            }
            // The toast takes the application context from the service locator, not the activity,
            // and shows the shelf-add-failed string.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.reader_add_bookshelf_failed);
            Callback2 callback22 = this.val$callback;
            if (callback22 != null) {
                // Failure is reported as code -1 with no data.
                callback22.onError(-1, null);
            }
        }
    }
}
