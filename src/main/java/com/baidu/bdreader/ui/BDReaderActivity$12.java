/*
 * View-pager listener that asks the outer activity to save its reading history when paging reaches
 * the end. A call passes through the static interceptor first, like the other handlers on this
 * activity.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdreader.ui.widget.readerviewpager.BDReaderViewPagerHelper;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderActivity$12 implements BDReaderViewPagerHelper.IViewPagerListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Activity whose history is saved. It is set once in the constructor and never reassigned.
     */
    public BDReaderActivity readerActivity;

    public BDReaderActivity$12(BDReaderActivity bDReaderActivity) {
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

    @Override // com.baidu.bdreader.ui.widget.readerviewpager.BDReaderViewPagerHelper.IViewPagerListener
    public void onReachEnd() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.readerActivity.onSaveHistory();
        }
    }
}
