/*
 * A PayOrder whose caller chooses the goods type. The PayOrder constructor first fills goodsId,
 * paySource and btnClickSource and sets goodsType and type to "1". This constructor then
 * overwrites both with the given goodsType.
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PayOrderWithType extends PayOrder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public PayOrderWithType(String goodsId, String goodsType, String paySource, String btnClickSource) {
        super(goodsId, paySource, btnClickSource);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {goodsId, goodsType, paySource, btnClickSource};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // If $ic sets bit 1 of the flag, initialization goes to invokeInitBody, and both
            // fields keep whatever the PayOrder constructor left.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.goodsType = goodsType;
        this.type = goodsType;
    }
}
