/*
 * Load listener that reports the outcome of a single operation to an OnWenkuItemListener, together
 * with the fixed code 20010, the book's mWkId and an Activity. On success it reports the status
 * code from the returned model. On failure it reports the numeric error code and ignores the
 * message.
 */
package com.baidu.wenku.h5module.hades.bridge;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.listener.OnWenkuItemListener;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public final class WenkuBridge$3 implements IBasicDataLoadListener<BasicErrorModel, String> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity val$activity;
    public OnWenkuItemListener val$listener;
    public WenkuBook val$book;

    /**
     * Parameters arrive in the order listener, book, activity; this order is also the order of the
     * initArgs passed to the hook.
     */
    public WenkuBridge$3(OnWenkuItemListener onWenkuItemListener, WenkuBook wenkuBook, Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = onWenkuItemListener;
            objArr[1] = wenkuBook;
            objArr[2] = activity;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.val$listener = onWenkuItemListener;
        this.val$book = wenkuBook;
        this.val$activity = activity;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener
    public void onSuccess(BasicErrorModel basicErrorModel) {
        Interceptable interceptable = $ic;
        // A null listener makes this a no-op. Otherwise basicErrorModel and its mStatus must be
        // non-null, or reading mCode throws NullPointerException.
        if ((interceptable == null || interceptable.invokeL(1048578, this, basicErrorModel) == null) && this.val$listener != null) {
            // Success and failure both pass the same 20010 and book id, so the receiver can tell
            // the two outcomes apart only by the first argument.
            this.val$listener.onItemResult(basicErrorModel.mStatus.mCode, 20010, this.val$book.mWkId, this.val$activity);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener
    public void onFailed(int i, String str) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeIL(1048577, this, i, str) == null) && this.val$listener != null) {
            // Only the numeric error code is forwarded; the message str is dropped. val$book must
            // be non-null here too.
            this.val$listener.onItemResult(i, 20010, this.val$book.mWkId, this.val$activity);
        }
    }
}
