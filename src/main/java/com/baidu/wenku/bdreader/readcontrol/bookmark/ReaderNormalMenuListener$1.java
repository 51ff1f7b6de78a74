/*
 * Listener that forwards the result of a data request to the reader controller's item listener. It
 * always uses the fixed code 20010, together with the current book's id and the captured context
 * cast to Activity. Success and failure both go through the same call and differ only in which
 * status code they pass.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import android.app.Activity;
import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;

public class ReaderNormalMenuListener$1 implements IBasicDataLoadListener<BasicErrorModel, String> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderNormalMenuListener owner;
    /**
     * Context captured at creation. Both callbacks cast it to Activity, so a non-Activity context
     * causes a ClassCastException.
     */
    public Context val$context;

    public ReaderNormalMenuListener$1(ReaderNormalMenuListener readerNormalMenuListener, Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{readerNormalMenuListener, context};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.owner = readerNormalMenuListener;
        this.val$context = context;
    }

    public void onSuccess(BasicErrorModel basicErrorModel) {
        Interceptable interceptable = $ic;
        // With no book loaded on the controller, the result is dropped without notifying anyone.
        if ((interceptable == null || interceptable.invokeL(1048578, this, basicErrorModel) == null) && this.owner.readerController.mBook != null) {
            // On success, the status code is taken from the response model's mStatus.
            this.owner.readerController.itemListener.onItemResult(basicErrorModel.mStatus.mCode, 20010, this.owner.readerController.mBook.mWkId, (Activity) this.val$context);
        }
    }

    public void onFailed(int i, String str) {
        Interceptable interceptable = $ic;
        // Same null-book guard as onSuccess.
        if ((interceptable == null || interceptable.invokeIL(1048577, this, i, str) == null) && this.owner.readerController.mBook != null) {
            // On failure, the error code i fills the slot the success path fills with the response
            // status.
            this.owner.readerController.itemListener.onItemResult(i, 20010, this.owner.readerController.mBook.mWkId, (Activity) this.val$context);
        }
    }
}
