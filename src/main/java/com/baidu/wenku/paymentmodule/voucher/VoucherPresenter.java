/*
 * Holds the voucher choice for one goods item and starts a VIP order with or without a voucher. A
 * caller first records the goods, sources and payment callback with setPayInfo. It then passes the
 * server's voucher list to setVoucherData, which also picks the selected voucher from the isSelect
 * flags. selectVoucher and toggleExpanded change the selection and the expanded state and push
 * updates to the attached VoucherView when one is set. pay builds a VipOrder from the stored
 * fields plus the selected voucher id and launches it through PayLauncher, so pay must follow
 * setPayInfo or its order fields are null.
 */
package com.baidu.wenku.paymentmodule.voucher;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.paymentmodule.model.bean.VoucherEntity;
import com.baidu.wenku.paymentmodule.model.bean.VoucherGoods;
import com.baidu.wenku.paymentmodule.model.callback.VoucherRequest;
import com.baidu.wenku.paymentmodule.model.impl.PaymentModelImpl;
import com.baidu.wenku.paymentmodule.view.voucher.VoucherView;
import com.baidu.wenku.paywizardservicecomponent.PayLauncher;
import com.baidu.wenku.paywizardservicecomponent.order.VipOrder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class VoucherPresenter {
    // Set by the Titan hotfix runtime to intercept calls
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String btnClickSource;
    public String docId;
    /**
     * Starts false. It is flipped by toggleExpanded, and by selectVoucher only while a view is
     * attached.
     */
    public boolean expanded;
    public String goodsId;
    public String goodsType;
    public VoucherRequest model;
    public String mDiscountType;
    public String pageTag;
    /**
     * Set by setPayInfo; pay registers it with PaymentManager and also passes it to PayLauncher.
     */
    public PaymentDispatcher payCallback;
    public String paySource;
    /**
     * null means pay launches without a voucher. It is set by setVoucherData from the isSelect
     * flags, or by selectVoucher.
     */
    public VoucherEntity selectedVoucher;
    public VoucherView view;
    public VoucherGoods voucherData;

    /**
     * Leaves view and mDiscountType null. setView can attach a view later, but nothing here sets
     * the discount type afterwards.
     */
    public VoucherPresenter() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.expanded = false;
        this.model = new PaymentModelImpl();
    }

    public VoucherEntity getSelectedVoucher() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048581, this)) != null) {
            return (VoucherEntity) invokeV.objValue;
        }
        return this.selectedVoucher;
    }

    /**
     * pay reads every field stored here, so this must run before pay.
     */
    public void setPayInfo(String goodsId, String goodsType, String paySource, String btnClickSource, String pageTag, String docId, PaymentDispatcher payCallback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048578, this, new Object[]{goodsId, goodsType, paySource, btnClickSource, pageTag, docId, payCallback}) == null) {
            this.goodsId = goodsId;
            this.goodsType = goodsType;
            this.payCallback = payCallback;
            this.paySource = paySource;
            this.btnClickSource = btnClickSource;
            this.pageTag = pageTag;
            this.docId = docId;
        }
    }

    public VoucherPresenter(VoucherView voucherView, String discountType) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            newInitContext.initArgs = args;
            args[0] = voucherView;
            args[1] = discountType;
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.expanded = false;
        this.view = voucherView;
        this.mDiscountType = discountType;
        this.model = new PaymentModelImpl();
    }

    /**
     * A null voucherGoods clears voucherData but leaves selectedVoucher untouched.
     */
    public void setVoucherData(VoucherGoods voucherGoods) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, voucherGoods) == null) {
            this.voucherData = voucherGoods;
            // The loop keeps the last entry with isSelect == 1; for example, flags [1, 0, 1]
            // select index 2. If no entry is flagged, an earlier selection is kept rather than
            // cleared.
            if (voucherGoods != null && voucherGoods.vouchers != null) {
                for (int i = 0; i < this.voucherData.vouchers.size(); i++) {
                    if (this.voucherData.vouchers.get(i).isSelect == 1) {
                        this.selectedVoucher = this.voucherData.vouchers.get(i);
                    }
                }
            }
        }
    }

    public void setView(VoucherView voucherView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, voucherView) == null) {
            this.view = voucherView;
        }
    }

    public void pay(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048582, this, activity) != null) {
            return;
        }
        // Both branches register payCallback with PaymentManager first. They differ only in the
        // voucher id (the selected voucher's id, or an empty string) and in the last PayLauncher
        // argument (1 with a voucher, 0 without).
        VoucherEntity voucherEntity = this.selectedVoucher;
        if (voucherEntity != null) {
            PaymentManager.getInstance().setListener(this.payCallback);
            VipOrder vipOrder = new VipOrder(this.goodsId, this.goodsType, this.paySource, this.btnClickSource, voucherEntity.voucherId, this.pageTag, this.docId);
            vipOrder.setContext(activity);
            vipOrder.setReferSource(WKConfig.getInstance().referSource);
            vipOrder.setDiscountType(this.mDiscountType);
            LogUtils2.d("-----------1--discountType:" + this.mDiscountType);
            PayLauncher.launch(vipOrder, this.payCallback, 1);
            return;
        }
        PaymentManager.getInstance().setListener(this.payCallback);
        VipOrder vipOrder2 = new VipOrder(this.goodsId, this.goodsType, this.paySource, this.btnClickSource, "", this.pageTag, this.docId);
        vipOrder2.setContext(activity);
        vipOrder2.setReferSource(WKConfig.getInstance().referSource);
        vipOrder2.setDiscountType(this.mDiscountType);
        LogUtils2.d("-----------2--discountType:" + this.mDiscountType);
        PayLauncher.launch(vipOrder2, this.payCallback, 0);
    }

    public void refreshVoucherList() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            VoucherView voucherView = this.view;
            // Does nothing until both a view and voucher data exist. A null vouchers list is
            // passed on to showVouchers as is.
            if (!(voucherView == null || this.voucherData == null)) {
                voucherView.showVouchers(voucherData.vouchers);
            }
        }
    }

    public void selectVoucher(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048583, this, i) == null) {
            VoucherGoods voucherGoods = this.voucherData;
            // A missing list or an index outside 0..size-1 is ignored, with no state change and no
            // view update.
            if (voucherGoods != null && voucherGoods.vouchers != null && i >= 0 && voucherGoods.vouchers.size() > i) {
                VoucherEntity voucherEntity = this.voucherData.vouchers.get(i);
                VoucherEntity previous = this.selectedVoucher;
                // Tapping the already selected voucher deselects it
                if (previous == null || voucherEntity == null || !voucherEntity.voucherId.equals(previous.voucherId)) {
                    this.selectedVoucher = voucherEntity;
                } else {
                    this.selectedVoucher = null;
                }
                // Rewrites every isSelect flag so that at most the tapped index is 1. Example:
                // with three vouchers and none selected, tapping index 1 gives [0, 1, 0]. Tapping
                // 1 again gives [0, 0, 0].
                for (int i2 = 0; i2 < this.voucherData.vouchers.size(); i2++) {
                    if (this.selectedVoucher != null) {
                        if (i2 == i) {
                            this.voucherData.vouchers.get(i2).isSelect = 1;
                        } else {
                            this.voucherData.vouchers.get(i2).isSelect = 0;
                        }
                    } else {
                        this.voucherData.vouchers.get(i2).isSelect = 0;
                    }
                }
                VoucherView voucherView = this.view;
                if (voucherView != null) {
                    // The view receives goodsPrice together with the new selection, which is null
                    // after a deselect.
                    this.expanded = !this.expanded;
                    voucherView.setSelectedVoucher(this.voucherData.goodsPrice, this.selectedVoucher);
                }
            }
        }
    }

    public void toggleExpanded() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // The new expanded value is what showLoading receives, so the view gets true right
            // after expanding.
            boolean z = !this.expanded;
            this.expanded = z;
            VoucherView voucherView = this.view;
            if (voucherView != null) {
                voucherView.showLoading(z);
            }
        }
    }
}
