/*
 * A Runnable bound to a SourceDocView that runs after VIP is opened, per its class comment. It
 * logs the view's refresh info, asks the reader menu manager to show the download-source layer
 * again for the view's context, and then turns the mask on. Both steps go through the same
 * BDReaderMenuManager singleton, with the layer requested before the mask. When $ic returns
 * non-null, it replaces run entirely.
 */
package com.baidu.student.onlinewenku.view.widget;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 开通vip回调
 */
public class SourceDocView$7 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public SourceDocView sourceDocView;

    public SourceDocView$7(SourceDocView this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{this$0};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // When the interceptor's init step sets bit 0 of the flag, it runs the constructor
            // body and the outer view is not stored here.
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.sourceDocView = this$0;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            LogUtils2.d("onEvent:....成功开通vip...再次显示下载浮层，刷新信息:" + SourceDocView.getRefreshInfo(this.sourceDocView));
            BDReaderMenuManager.getInstance().toDownloadSourceDoc(SourceDocView.getContext(this.sourceDocView));
            BDReaderMenuManager.getInstance().showMask(true);
        }
    }
}
