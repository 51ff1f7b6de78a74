/*
 * Carries one privilege purchase through the PayRequest interface. Goods id, goods type, pay
 * source and button-click source come from the constructor, and type is fixed at "56". Trade id,
 * description, error message, refer source and the Activity are filled in later through setters.
 * PrivilegeChannelBuilder reads oldTradeId from the public field and mDiscountType through
 * getDiscountType. Each accessor first consults the static $ic and uses its non-null result
 * instead of the field.
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;

public class PrivilegeOrder implements PayRequest {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String description;
    public String referSource;
    /**
     * Assignable only as a public field; PrivilegeChannelBuilder sends it as oldtd when non-empty.
     */
    public String oldTradeId;
    public String errorMessage;
    public Activity mContext;
    /**
     * This class has no setter for it, so getDiscountType returns null unless the public field is
     * assigned, and PrivilegeChannelBuilder then omits discount_type.
     */
    public String mDiscountType;
    public String tradeId;
    public String goodsId;
    public String goodsType;
    public String paySource;
    public String btnClickSource;
    /**
     * Fixed to "56" by the constructor and sent as the type parameter. Unlike PayOrder, goodsType
     * is taken from the caller and is not copied into type.
     */
    public String type;

    /**
     * No argument is checked; nulls are stored as given. When $ic sets bit 1 of the InitContext
     * flag, invokeInitBody takes over and none of these fields, type included, is assigned here.
     */
    public PrivilegeOrder(String goodsId, String goodsType, String paySource, String btnClickSource) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {goodsId, goodsType, paySource, btnClickSource};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.goodsId = goodsId;
        this.goodsType = goodsType;
        this.paySource = paySource;
        this.btnClickSource = btnClickSource;
        this.type = "56";
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getPaySource() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // PrivilegeChannelBuilder reads paySource through this getter, so an intercepted value
        // reaches its map.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.paySource;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getGoodsId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // PrivilegeChannelBuilder reads the goodsId field directly, so a value returned here by
        // $ic does not reach its parameter map.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048579, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.goodsId;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getTradeId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048580, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.tradeId;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public void setTradeId(String tradeId) {
        Interceptable interceptable = $ic;
        // The write is skipped whenever $ic returns a non-null result, leaving the previous trade
        // id in place.
        if (interceptable == null || interceptable.invokeL(1048587, this, tradeId) == null) {
            this.tradeId = tradeId;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getGoodsType() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.goodsType;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getDescription() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048585, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.description;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getErrorMessage() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048586, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.errorMessage;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public void setDescription(String description) {
        Interceptable interceptable = $ic;
        // The plain path just overwrites; a null description is stored like any other value.
        if (interceptable == null || interceptable.invokeL(1048589, this, description) == null) {
            this.description = description;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public void setErrorMessage(String errorMessage) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048590, this, errorMessage) == null) {
            this.errorMessage = errorMessage;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public Activity getContext() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            // An intercepted objValue must be an Activity, or the cast fails with
            // ClassCastException.
            return (Activity) invokeV.objValue;
        }
        return this.mContext;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public void setContext(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, activity) == null) {
            this.mContext = activity;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getBtnClickSource() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // PrivilegeChannelBuilder calls this twice, once to test for empty and once to read, so
        // $ic is consulted twice per build.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.btnClickSource;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getReferSource() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048582, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.referSource;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public void setReferSource(String referSource) {
        Interceptable interceptable = $ic;
        // Refer source is not among the keys PrivilegeChannelBuilder sends.
        if (interceptable == null || interceptable.invokeL(1048588, this, referSource) == null) {
            this.referSource = referSource;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getDiscountType() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Called up to three times per buildParams run: for the log, the emptiness test and the
        // value.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048583, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mDiscountType;
    }
}
