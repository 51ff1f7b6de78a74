/*
 * Carries the state of one document-order payment request through the PayRequest interface.
 * Identifiers and sources are fixed at construction; the trade id, description, error message,
 * discount id and Activity context can be replaced later through setters. DocParamsBuilder reads
 * the orderId field directly when building parameters.
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import android.app.Activity;

public class DocPayRequestInfo implements com.baidu.wenku.paywizardservicecomponent.base.PayRequest {

    public String goodsId;

    public String orderId;

    public String paySource;

    public String btnClickSource;

    public String tradeId;

    public String goodsType;

    public String description;

    public String errorMessage;

    /**
     * This class has no setter for it, so getDiscountType returns null unless a caller assigns the
     * public field.
     */
    public String mDiscountType;

    public String discountId;

    /**
     * Returned by getContext and replaced by setContext; it stays null until set.
     */
    public Activity mContext;

    /**
     * The type argument is stored as goodsType; description, errorMessage, both discount fields
     * and mContext start null.
     */
    public DocPayRequestInfo(String orderId, String goodsId, String type, String paySource, String btnClickSource) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        // The order id is also the initial trade id
        this.tradeId = orderId;
        this.goodsType = type;
        this.paySource = paySource;
        this.btnClickSource = btnClickSource;
    }

    @Override
    public String getBtnClickSource() {
        return btnClickSource;
    }

    @Override
    public String getPaySource() {
        return paySource;
    }

    @Override
    public String getGoodsId() {
        return goodsId;
    }

    @Override
    public String getTradeId() {
        return tradeId;
    }

    @Override
    public String getGoodsType() {
        return goodsType;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public Activity getContext() {
        return mContext;
    }

    @Override
    public void setContext(Activity context) {
        mContext = context;
    }

    @Override
    public String getDiscountId() {
        return discountId;
    }

    @Override
    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    @Override
    public String getDiscountType() {
        return mDiscountType;
    }
}
