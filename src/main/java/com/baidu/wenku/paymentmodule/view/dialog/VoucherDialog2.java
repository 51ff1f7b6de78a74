/*
 * Shows a purchase's vouchers in a full-width dialog pinned to the bottom of the screen. It serves
 * as the view for a VoucherPresenter and as the click listener of a VoucherShowWidget. The
 * constructor builds the dialog, widget and presenter, and callers pass payment details through
 * submitPayment and voucher data through setVoucherData. The presenter updates the widget through
 * the VoucherView methods, and widget clicks go back to the presenter. show() attaches this view
 * to the presenter and dismiss() clears it.
 */
package com.baidu.wenku.paymentmodule.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.wenku.paymentmodule.R;
import com.baidu.wenku.paymentmodule.model.bean.VoucherEntity;
import com.baidu.wenku.paymentmodule.model.bean.VoucherGoods;
import com.baidu.wenku.paymentmodule.view.listener.VoucherWidgetClickListener;
import com.baidu.wenku.paymentmodule.view.widget.VoucherShowWidget;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paymentmodule.voucher.VoucherPresenter;
import com.baidu.wenku.paymentmodule.view.voucher.VoucherView;

import java.util.List;

public class VoucherDialog2 implements VoucherView, VoucherWidgetClickListener {
    public AlertDialog.Builder dialogBuilder;
    public Activity mActivity;
    public Dialog mDialog;
    public Window mWindow;
    public VoucherPresenter presenter;
    public VoucherShowWidget voucherWidget;

    /**
     * If the activity is missing or finishing, this returns with every field null. Any exception
     * during setup is caught, so an instance may keep only the fields set before the failure; the
     * null checks in each method cover the rest.
     */
    public VoucherDialog2(Activity activity, String discountType) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            this.mActivity = activity;
            this.dialogBuilder = new AlertDialog.Builder(this.mActivity);
            this.mDialog = this.dialogBuilder.create();
            this.mDialog.setOwnerActivity(this.mActivity);
            this.mWindow = this.mDialog.getWindow();
            Display defaultDisplay = this.mWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = this.mWindow.getAttributes();
            // Using the display width with bottom gravity makes the dialog span the screen along
            // its lower edge.
            attributes.width = defaultDisplay.getWidth();
            this.mWindow.setAttributes(attributes);
            this.mWindow.setWindowAnimations(R.style.payment_dialog_anim_style);
            this.mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            LayoutInflater layoutInflater = getLayoutInflater();
            // Returning here leaves the widget and presenter null, so later calls do nothing.
            if (layoutInflater == null) {
                return;
            }
            this.voucherWidget = new VoucherShowWidget(this.mActivity);
            this.mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override // android.content.DialogInterface.OnKeyListener
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back key closes the dialog; every key event is consumed
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        VoucherDialog2.this.mDialog.dismiss();
                        return true;
                    }
                    return true;
                }
            });
            // The presenter is created last and gets the discount type as passed in.
            this.presenter = new VoucherPresenter(this, discountType);
        } catch (Exception e2) {
        }
    }

    public void show() {
        Dialog dialog = this.mDialog;
        if (dialog != null) {
            dialog.show();
            if (this.presenter != null) {
                this.presenter.setView(this);
            }
            if (this.voucherWidget != null) {
                // The content is set after dialog.show() because AlertDialog installs its own
                // layout when first shown, which would replace a view set earlier.
                this.mDialog.setContentView(this.voucherWidget);
            }
            this.mWindow = this.mDialog.getWindow();
            Display defaultDisplay = this.mWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = this.mWindow.getAttributes();
            // The full width is applied again once the window is showing with its content.
            attributes.width = defaultDisplay.getWidth();
            this.mWindow.setAttributes(attributes);
        }
    }

    /**
     * This detaches the view from the presenter before closing; a later show() attaches it again.
     */
    public void dismiss() {
        if (this.presenter != null) {
            this.presenter.setView(null);
        }
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

    public LayoutInflater getLayoutInflater() {
        if (this.mActivity == null) {
            return null;
        }
        return this.mActivity.getLayoutInflater();
    }

    public void submitPayment(String goodsId, String goodsType, String paySource, String btnClickSource, String pageTag, String docId, PaymentDispatcher paymentDispatcher) {
        if (this.presenter != null) {
            this.presenter.setPayInfo(goodsId, goodsType, paySource, btnClickSource, pageTag, docId, paymentDispatcher);
        }
    }

    /**
     * voucherGoods must not be null. With a null or empty voucher list, the dialog is not shown
     * and nothing else happens.
     */
    public void setVoucherData(VoucherGoods voucherGoods) {
        if (voucherGoods.vouchers != null && voucherGoods.vouchers.size() > 0) {
            // show() runs first, so the presenter already has this view attached when it receives
            // the data.
            show();
            if (this.presenter != null && this.voucherWidget != null) {
                this.presenter.setVoucherData(voucherGoods);
                this.voucherWidget.setVoucherWidgetClickListener(this);
                // The widget gets its click listener before its data. Its initial selection is
                // read from the presenter after the presenter has taken the goods.
                this.voucherWidget.initData(voucherGoods, this.presenter.getSelectedVoucher());
            }
        }
    }

    /**
     * The VoucherView callbacks pass straight to the widget and are skipped if the widget was
     * never created.
     */
    @Override // com.baidu.wenku.paymentmodule.view.voucher.VoucherView
    public void showVouchers(List<VoucherEntity> list) {
        if (this.voucherWidget != null) {
            this.voucherWidget.initVoucherListData(list);
        }
    }

    @Override // com.baidu.wenku.paymentmodule.view.voucher.VoucherView
    public void showLoading(boolean show) {
        if (this.voucherWidget != null) {
            this.voucherWidget.showVoucherList(show);
        }
    }

    @Override // com.baidu.wenku.paymentmodule.view.voucher.VoucherView
    public void setSelectedVoucher(String goodsPrice, VoucherEntity voucherEntity) {
        if (this.voucherWidget != null) {
            this.voucherWidget.setSelectedVoucher(goodsPrice, voucherEntity);
        }
    }

    @Override // com.baidu.wenku.paymentmodule.view.listener.VoucherWidgetClickListener
    public void onMoreClick() {
        if (this.presenter != null) {
            this.presenter.toggleExpanded();
        }
    }

    @Override // com.baidu.wenku.paymentmodule.view.listener.VoucherWidgetClickListener
    public void onUseClick() {
        if (this.presenter != null) {
            this.presenter.refreshVoucherList();
        }
    }

    @Override // com.baidu.wenku.paymentmodule.view.listener.VoucherWidgetClickListener
    public void onCloseClick() {
        dismiss();
    }

    /**
     * A login request from the widget is answered by calling presenter.pay with the given
     * activity.
     */
    @Override // com.baidu.wenku.paymentmodule.view.listener.VoucherWidgetClickListener
    public void onRequestLogin(Activity activity) {
        if (this.presenter != null) {
            this.presenter.pay(activity);
        }
    }

    @Override // com.baidu.wenku.paymentmodule.view.listener.VoucherWidgetClickListener
    public void onVoucherSelected(int i) {
        if (this.presenter != null) {
            this.presenter.selectVoucher(i);
        }
    }
}
