/*
 * Chooses which reader vip card view to build. The new view is used when the global WKConfig
 * reports ads enabled, and the old view otherwise. An installed interceptor can supply the view
 * instead.
 */
package com.baidu.wenku.bdreader.ui.widget.vipcard;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.config.WKConfig;

public class ReaderVipCardFactory {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static ReaderVipCardBaseView createCardView(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result's objValue is cast and returned as the card. A null result falls
            // through to the config-based choice.
            InterceptResult result = interceptable.invokeL(65536, null, context);
            if (result != null) {
                return (ReaderVipCardBaseView) result.objValue;
            }
        }
        return WKConfig.getInstance().isAdEnabled() ? new ReaderVipCardViewNew(context) : new ReaderVipCardViewOld(context);
    }
}
