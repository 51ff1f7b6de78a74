/*
 * Menu click handler for the reader activity. It routes each menu action to a different service.
 * The bookshelf action downloads the current book through the book operation service, and a nested
 * listener reports the result. The directory action forwards the book URI to the activity's static
 * event listener. The detail action records reading progress. The share action calls the static
 * share listener. A night-mode change is applied and then the body is refreshed. Each method
 * passes its own id, from 1048576 upward, to the static interceptor, which can take over that
 * method by returning non-null.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.ui.listener.IReaderEventListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

public class BDReaderActivity$16 implements BDReaderMenuInterface.OnMenuClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity readerActivity;

    public BDReaderActivity$16(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // With flag bit 1 set by the interceptor, the constructor returns before readerActivity is
            // assigned.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.readerActivity = bDReaderActivity;
    }

    @Override // com.baidu.bdreader.ui.BDReaderMenuInterface.OnMenuClickListener
    public void onBookShelfClick(Callback2 callback2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, callback2) == null) {
            BookEntity bookEntity = ReaderController.getInstance().getBookEntity();
            if (bookEntity != null) {
                // downloadBook saves the book to the shelf; the nested listener receives this
                // handler and the callback, and reports the shelf add's outcome to the callback.
                BusinessServiceHub.getInstance().getBookOperationService().downloadBook(bookEntity, new BDReaderActivity$16$1(this, callback2));
            }
        }
    }

    @Override // com.baidu.bdreader.ui.BDReaderMenuInterface.OnMenuClickListener
    public void onDirClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The click needs both a registered event listener and a loaded book. If either is
            // missing it does nothing.
            if (BDReaderActivity.getIReaderEventListener() != null && this.readerActivity.mWkBook != null) {
                IReaderEventListener listener = BDReaderActivity.getIReaderEventListener();
                BDReaderActivity bDReaderActivity = this.readerActivity;
                // The listener is read once into a local and receives the activity together with
                // the book's URI.
                listener.onDirClick(bDReaderActivity, bDReaderActivity.mWkBook.mUri);
            }
        }
    }

    @Override // com.baidu.bdreader.ui.BDReaderMenuInterface.OnMenuClickListener
    public void onGotoBookDetail() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            BookEntity bookEntity = ReaderController.getInstance().getBookEntity();
            if (bookEntity != null) {
                // The progress is saved under the book's pmBookId with the status "read". This
                // method does nothing else for the detail action.
                BusinessServiceHub.getInstance().getBookOperationService().saveBookProgress(bookEntity.pmBookId, "read");
            }
        }
    }

    @Override // com.baidu.bdreader.ui.BDReaderMenuInterface.OnMenuClickListener
    public void onShareClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // shareEventListener is a static field on the activity. When it is unset, the share
            // click is a no-op.
            if (BDReaderActivity.shareEventListener != null) {
                BDReaderActivity.shareEventListener.onShareClick(this.readerActivity);
            }
        }
    }

    @Override // com.baidu.bdreader.ui.BDReaderMenuInterface.OnMenuClickListener
    public void onNightChanged(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048579, this, z) == null) {
            // Night mode is applied before the body is refreshed with true, so the refresh happens
            // after the mode has changed.
            BDReaderActivity.applyNightMode(this.readerActivity, z);
            this.readerActivity.reFreshBody(true);
        }
    }
}
