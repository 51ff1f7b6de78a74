/*
 * Presenter that links an ExtraInfoView to the extra-info model. The constructor stores the view
 * and creates its own model. loadExtraInfo hands a trade id to that model together with an
 * ExtraInfoLoader$1 callback, which reports back to the stored view.
 */
package com.baidu.wenku.h5module.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.classification.view.protocol.ExtraInfoView;

/**
 * Presenter that fetches extra info through the extra ExtraInfoLoader model and reports the result to
 * ExtraInfoView.
 */
public class ExtraInfoLoader {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public com.baidu.wenku.h5module.model.extra.ExtraInfoLoader model;
    public ExtraInfoView view;

    /**
     * Static accessor that ExtraInfoLoader$1 uses to read the view when a result arrives. Passing
     * null throws NullPointerException.
     */
    public static ExtraInfoView getView(ExtraInfoLoader extraInfoLoader) {
        return extraInfoLoader.view;
    }

    public ExtraInfoLoader(ExtraInfoView extraInfoView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hot-fix hook: a patch may take over the constructor body
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = extraInfoView;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.view = extraInfoView;
        this.model = new com.baidu.wenku.h5module.model.extra.ExtraInfoLoader();
    }

    public void loadExtraInfo(String tradeId) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the call was handled elsewhere, so no fetch is made.
        // Otherwise each call creates a new callback bound to this presenter.
        if (interceptable == null || interceptable.invokeL(1048576, this, tradeId) == null) {
            this.model.fetchExtraInfo(tradeId, new ExtraInfoLoader$1(this));
        }
    }
}
