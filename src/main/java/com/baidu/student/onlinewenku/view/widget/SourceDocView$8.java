/*
 * A listener that runs before the download popup closes and may show a recall dialog to keep the
 * user. It captures an activity and a book at construction. On the dismiss attempt it passes the
 * activity and the book's view count to SourceDocView.showRecallDialog. onDismissBefore returns
 * true when that method reports the dialog was shown, and false otherwise.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.AnimatorPopupWindow;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

/**
 * 下载弹层关闭之前弹窗挽留
 */
public final class SourceDocView$8 implements AnimatorPopupWindow.OnDismissBeforeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity val$activity;
    public WenkuBook val$book;

    public SourceDocView$8(Activity activity, WenkuBook book) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = activity;
            initArgs[1] = book;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // Bit 0 of the flag means the interceptor ran the constructor body, so both captured
            // fields stay unset here.
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.val$activity = activity;
        this.val$book = book;
    }

    @Override
    public boolean onDismissBefore() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result supplies the boolean directly, and showRecallDialog is not
        // called.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return invokeV.booleanValue;
        }
        // mViewCount is read from the captured book, so val$book must be non-null by the time the
        // popup is about to close.
        boolean show = SourceDocView.showRecallDialog(this.val$activity, this.val$book.mViewCount);
        if (show) {
            return true;
        }
        return false;
    }
}
