/*
 * Click handler that asks the reader controller to cache its current book, using the context
 * captured when the handler was built.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import android.content.Context;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class ReaderNormalMenuListener$3 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderNormalMenuListener owner;
    /**
     * Context captured at construction and passed on unchanged to cacheBook.
     */
    public Context val$context;

    public ReaderNormalMenuListener$3(ReaderNormalMenuListener readerNormalMenuListener, Context context) {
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

    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The book is read from the controller at click time, not at construction, so it
            // reflects whatever book is loaded when the click happens.
            this.owner.readerController.cacheBook(this.owner.readerController.mBook, this.val$context);
        }
    }
}
