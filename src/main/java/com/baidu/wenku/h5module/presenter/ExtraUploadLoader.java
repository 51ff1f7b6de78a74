/*
 * Presenter for the extra upload. The constructor keeps the ExtraBuyCallback, held in the field
 * named view, and creates its own ExtraUploader. uploadExtra forwards its four string arguments to
 * that uploader with an ExtraUploadLoader$1. That callback reads the view through the static
 * getView and reports either success with a trade id or failure.
 */
package com.baidu.wenku.h5module.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.classification.view.protocol.ExtraBuyCallback;
import com.baidu.wenku.h5module.model.extra.ExtraUploader;

/**
 * Presenter that sends the upload request through ExtraUploader and reports the result to
 * ExtraBuyCallback.
 */
public class ExtraUploadLoader {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ExtraUploader model;
    public ExtraBuyCallback view;

    public static ExtraBuyCallback getView(ExtraUploadLoader extraUploadLoader) {
        return extraUploadLoader.view;
    }

    public ExtraUploadLoader(ExtraBuyCallback extraBuyCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hot-fix hook: a patch may take over the constructor body
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = extraBuyCallback;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.view = extraBuyCallback;
        this.model = new ExtraUploader();
    }

    public void uploadExtra(String channel, String phone, String goodsId, String uid) {
        Interceptable interceptable = $ic;
        // The arguments are passed in the order received. A non-null interceptor result skips the
        // upload entirely, so no callback is created.
        if (interceptable == null || interceptable.invokeLLLL(1048576, this, channel, phone, goodsId, uid) == null) {
            this.model.upload(channel, phone, goodsId, uid, new ExtraUploadLoader$1(this));
        }
    }
}
