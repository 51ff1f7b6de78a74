/*
 * Shows the expanded price breakdown for a paid document: the original price, either a voucher row
 * or a discount row, the total reduction and the final price. It also holds an embedded
 * PayVoucherView that carries the buy button. Callers construct it with a Context, call
 * registerListener, and then call setData, which stores the book, voucher, theme and user type and
 * refreshes every text. Clicks on the close icon and on the embedded view's children all come back
 * to onClick, which closes the panel through the callback and starts payment only for the buy
 * button.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.student.onlinewenku.view.contract.VoucherSelectCallback;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class PayPriceDescView extends RelativeLayout implements View.OnClickListener {
    public VoucherSelectCallback payListener;
    public String voucherValue;
    public String theme;
    public TextView originPriceView;
    public TextView voucherNameView;
    public TextView voucherValueView;
    public TextView vipDiscountNameView;
    public TextView vipDiscountValueView;
    public TextView favourableVoucherView;
    public TextView confirmPriceView;
    public PayVoucherView voucherView;
    public WenkuBook mBook;
    public View mCloseView;
    public String mUserType;
    public Context mContext;

    public PayPriceDescView(Context context) {
        super(context);
        this.mContext = context;
        setupView();
    }

    public PayPriceDescView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setupView() {
        LayoutInflater.from(this.mContext).inflate(R.layout.doc_pay_price_desc_view, this);
        this.mCloseView = findViewById(R.id.voucher_desc_close_iv);
        this.mCloseView.setOnClickListener(this);
        this.voucherView = (PayVoucherView) findViewById(R.id.voucher_pay_layout);
        // Replaces the embedded view's arrow with the close drawable, because in this panel
        // tapping the summary row closes the panel.
        this.voucherView.changedArrow();
        // The embedded summary row and buy button both report to this view's onClick, which tells
        // them apart by view id.
        this.voucherView.setChildOnClickListener(this);
        this.originPriceView = (TextView) findViewById(R.id.doc_origin_price);
        this.voucherNameView = (TextView) findViewById(R.id.doc_voucher_name);
        this.voucherValueView = (TextView) findViewById(R.id.doc_voucher_value);
        this.vipDiscountNameView = (TextView) findViewById(R.id.doc_voucher_vip_discount_name);
        this.vipDiscountValueView = (TextView) findViewById(R.id.doc_voucher_vip_discount_value);
        this.favourableVoucherView = (TextView) findViewById(R.id.favourable_voucher_tv);
        this.confirmPriceView = (TextView) findViewById(R.id.confirm_price_value_tv);
    }

    /**
     * Both the book and the theme must be non-null. updateView reads the book's prices, and
     * PayVoucherView.setTheme calls equals on the theme.
     */
    public void setData(WenkuBook wenkuBook, String voucherValue, String theme, String userType) {
        this.mBook = wenkuBook;
        this.voucherValue = voucherValue;
        this.theme = theme;
        this.mUserType = userType;
        updateView();
    }

    private void updateView() {
        // A non-empty voucher takes priority over any discount. With no voucher and equal confirm
        // and origin prices, neither branch runs, so only the theme is refreshed and the texts
        // from earlier calls stay.
        if (!TextUtils.isEmpty(this.voucherValue)) {
            // Here the helper's result is shown as the final price, and the voucher value itself
            // is the reduction. For example, with voucher "5" the voucher and total rows read
            // "-¥5" and the embedded view reads "已减¥5".
            String favourablePrice = SourceDocView.getFavourablePrice(this.mBook.mOriginPrice, this.voucherValue);
            this.voucherView.setPayPriceDesc(favourablePrice, "¥" + this.voucherValue);
            // The voucher and discount rows are mutually exclusive.
            setVipDiscountViewVisiable(View.GONE);
            setVoucherViewVisiable(View.VISIBLE);
            this.originPriceView.setText("¥" + this.mBook.mOriginPrice);
            // User type "1" gets the VIP-only voucher label; any other value, including null, gets
            // the plain label.
            if ("1".equals(this.mUserType)) {
                this.voucherNameView.setText("文档代金券(VIP专享)");
            } else {
                this.voucherNameView.setText("文档代金券");
            }
            this.voucherValueView.setText("-¥" + this.voucherValue);
            this.favourableVoucherView.setText("-¥" + this.voucherValue);
            this.confirmPriceView.setText("¥" + favourablePrice);
        } else if (!this.mBook.mConfirmPrice.equals(this.mBook.mOriginPrice)) {
            setVoucherViewVisiable(View.GONE);
            setVipDiscountViewVisiable(View.VISIBLE);
            // In this branch the helper's result is used as the reduction, not the final price. It
            // is passed to the embedded view without the currency sign that the voucher branch
            // adds.
            String favourablePrice = SourceDocView.getFavourablePrice(this.mBook.mOriginPrice, this.mBook.mConfirmPrice);
            this.originPriceView.setText("¥" + this.mBook.mOriginPrice);
            this.vipDiscountValueView.setText("-¥" + favourablePrice);
            this.favourableVoucherView.setText("-¥" + favourablePrice);
            this.confirmPriceView.setText("¥" + this.mBook.mConfirmPrice);
            this.voucherView.setPayPriceDesc(this.mBook.mConfirmPrice, favourablePrice);
            // Discount type "2" gets the VIP discount label; every other type, including null,
            // gets the generic other-offers label.
            if ("2".equals(this.mBook.mDiscountType)) {
                this.vipDiscountNameView.setText("VIP八折立减");
            } else {
                this.vipDiscountNameView.setText("其他优惠");
            }
        }
        // This runs after either branch, so the button text and the night-mode alpha are refreshed
        // on every setData call.
        this.voucherView.setTheme(this.theme);
    }

    private void setVoucherViewVisiable(int visibility) {
        this.voucherNameView.setVisibility(visibility);
        this.voucherValueView.setVisibility(visibility);
    }

    private void setVipDiscountViewVisiable(int visibility) {
        this.vipDiscountNameView.setVisibility(visibility);
        this.vipDiscountValueView.setVisibility(visibility);
    }

    @Override
    public void onClick(View view) {
        // With no callback registered, clicks do nothing at all, not even closing the panel.
        VoucherSelectCallback voucherSelectCallback = this.payListener;
        if (voucherSelectCallback != null) {
            // Every click closes the panel; only the download button also pays
            voucherSelectCallback.dissmiss();
            if (view.getId() == R.id.voucher_desc_close_iv || view.getId() == R.id.voucher_pay_price_desc_layout) {
                return;
            }
            if (view.getId() == R.id.source_doc_pay_download) {
                this.payListener.pay();
            }
        }
    }

    public void registerListener(VoucherSelectCallback voucherSelectCallback) {
        this.payListener = voucherSelectCallback;
    }
}
