/*
 * Reports a failed next-page search to the view on the UI thread through onLoadFail, and does
 * nothing when the presenter has no view.
 */
package com.baidu.wenku.onlineclass.myonlineclass;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class MyAnswerPresenter$2$2 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public MyAnswerPresenter$2 this$1;

    public MyAnswerPresenter$2$2(MyAnswerPresenter$2 this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{this$1};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // this$1.this$0 is the presenter whose view is read in run.
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The presenter's pageNum was already raised by loadNextPage and is not lowered here,
            // so the next loadNextPage asks for the page after the one that failed.
            if (MyAnswerPresenter.getView(this.this$1.this$0) != null) {
                MyAnswerPresenter.getView(this.this$1.this$0).onLoadFail();
            }
        }
    }
}
