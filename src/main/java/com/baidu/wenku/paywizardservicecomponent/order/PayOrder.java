/*
 * Holds one purchase request behind the PayRequest interface. The request carries goods id, pay
 * source, button-click source, goods type and type, plus a trade id, description, error message,
 * refer source, voucher id and Activity that are filled in later through setters. Every accessor
 * and both init helpers first consult the static $ic. When $ic is set and returns a result, that
 * result replaces the normal body; otherwise the field is read or written directly. Both
 * constructors end in initFields, the two-argument one by way of initWithDefaults, and unless
 * intercepted initFields sets goodsType and type to "1".
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class PayOrder implements PayRequest {
    /**
     * Static, so one value governs every PayOrder; while it is null, each method below runs only
     * its plain field read or write.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String description;
    public String referSource;
    public String errorMessage;
    public Activity mContext;
    /**
     * Returned by getDiscountType; no method in this class assigns it, so it stays null unless the
     * public field is set directly.
     */
    public String mDiscountType;
    /**
     * Written by setVoucherId and otherwise reachable only as a public field.
     */
    public String mVoucherId;
    public String tradeId;
    public String goodsId;
    public String paySource;
    public String goodsType;
    /**
     * On the plain paths it is set together with goodsType and holds the same value, here and in
     * PayOrderWithType.
     */
    public String type;
    public String btnClickSource;

    /**
     * None of the three arguments is checked; nulls are stored as given.
     */
    public PayOrder(String goodsId, String paySource, String btnClickSource) {
        initFields(goodsId, paySource, btnClickSource);
    }

    /**
     * Routes through initWithDefaults, so on the plain path btnClickSource ends up as an empty
     * string rather than null.
     */
    public PayOrder(String goodsId, String paySource) {
        initWithDefaults(goodsId, paySource);
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getPaySource() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null InterceptResult from $ic wins and its objValue is returned in place of the
        // field; a null result falls through to the plain read.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.paySource;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getGoodsId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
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
        // The assignment happens only when $ic is absent or its invokeL returns null, so a
        // non-null result leaves tradeId unchanged.
        if (interceptable == null || interceptable.invokeL(1048588, this, tradeId) == null) {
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
        if (interceptable != null && (invokeV = interceptable.invokeV(1048586, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.description;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getErrorMessage() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048587, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.errorMessage;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public void setDescription(String description) {
        Interceptable interceptable = $ic;
        // Same gate as setTradeId: a non-null result from $ic suppresses the write.
        if (interceptable == null || interceptable.invokeL(1048590, this, description) == null) {
            this.description = description;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public void setErrorMessage(String errorMessage) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048591, this, errorMessage) == null) {
            this.errorMessage = errorMessage;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public Activity getContext() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The cast requires the intercepted objValue to hold an Activity; anything else throws
        // ClassCastException here.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (Activity) invokeV.objValue;
        }
        return this.mContext;
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public void setContext(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, activity) == null) {
            // Keeps a reference to the given Activity on this order until it is replaced; null is
            // accepted and stored.
            this.mContext = activity;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getBtnClickSource() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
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
        if (interceptable == null || interceptable.invokeL(1048589, this, referSource) == null) {
            this.referSource = referSource;
        }
    }

    @Override // com.baidu.wenku.paywizardservicecomponent.base.PayRequest
    public String getDiscountType() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048583, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.mDiscountType;
    }

    /**
     * Not part of PayRequest, so callers need a PayOrder-typed reference to reach it.
     */
    public void setVoucherId(String voucherId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, voucherId) == null) {
            this.mVoucherId = voucherId;
        }
    }

    /**
     * Shared body of both constructors. With $ic set, the InitContext flag decides the path: if
     * bit 1 is set, invokeInitBody handles initialization and this method returns before any field
     * is assigned; otherwise it falls through to the plain assignments.
     */
    private void initFields(String goodsId, String paySource, String btnClickSource) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {goodsId, paySource, btnClickSource};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // On this path goodsType and type always start as "1"; PayOrderWithType replaces both
        // right afterwards.
        this.goodsType = "1";
        this.type = "1";
        this.goodsId = goodsId;
        this.paySource = paySource;
        this.btnClickSource = btnClickSource;
    }

    /**
     * Supplies the missing btnClickSource. On the intercepted path it instead takes three values
     * from callArgs, so that array must hold at least three Strings. It then calls initFields,
     * which consults $ic again on its own.
     */
    private void initWithDefaults(String goodsId, String paySource) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {goodsId, paySource};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                Object[] objArr2 = newInitContext.callArgs;
                initFields((String) objArr2[0], (String) objArr2[1], (String) objArr2[2]);
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Example: new PayOrder("42", "home") with $ic null gives goodsId "42", paySource "home",
        // btnClickSource "", goodsType "1" and type "1", then logs one debug line.
        initFields(goodsId, paySource, "");
        LogUtils2.d("-------------------构造方法重载-------创建订单");
    }
}
