/*
 * Supplies the amount for a VIP voucher tip dialog and reacts to its buttons. The amount string is
 * fixed at construction and returned by getAmount. The negative button does nothing. The positive
 * button opens a VIP page through the router, using a read URL built from the cached from_type
 * value and fixed codes.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.paywizardservicecomponent.view.VipVoucherTipDialog;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;

public class HadesVoucherActionListener implements VipVoucherTipDialog.OnActionClickListener {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String amount;
    public com.baidu.wenku.h5module.hades.view.HadesBaseActivity activity;

    public HadesVoucherActionListener(com.baidu.wenku.h5module.hades.view.HadesBaseActivity hadesBaseActivity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[2];
            newInitContext.initArgs = objArr;
            objArr[0] = hadesBaseActivity;
            objArr[1] = str;
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = hadesBaseActivity;
        this.amount = str;
    }

    @Override
    public String getAmount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // If the interceptor returns a result, its objValue is returned as the amount. Otherwise
        // the stored string is returned, which is null if the constructor body was replaced.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (String) invokeV.objValue;
        }

        return this.amount;
    }

    @Override
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        // The original body is empty, so declining has no effect from this listener.
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
        }
    }

    @Override
    public void onPositiveClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // from_type is read from ReaderController2's cache at click time, not at construction.
            String fromType = ReaderController2.getCacheValue("from_type");
            // buildReadUrl gets an empty first argument, the cached from_type, two fixed code
            // strings and 1. Its result, a fixed title, 7 and true go to openVipPage, opened from
            // this activity.
            BusinessServiceHub.getInstance().getWenkuRouter().openVipPage(this.activity, "不挂科会员", CommonUtils.buildReadUrl("", fromType, "1303", "1027", 1), 7, true);
        }
    }
}
