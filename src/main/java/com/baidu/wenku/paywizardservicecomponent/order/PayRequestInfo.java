/*
 * Carries the state of a payment request keyed by goods id through the PayRequest interface. The
 * goods id and the two source strings come from the constructor; the trade id, description, error
 * message, discount id and Activity context are filled in later through setters.
 * TradeIdParamsBuilder reads the goodsId field directly.
 */
package com.baidu.wenku.paywizardservicecomponent.order;

import android.app.Activity;

public class PayRequestInfo implements com.baidu.wenku.paywizardservicecomponent.base.PayRequest {

    public String goodsId;

    public String paySource;

    public String btnClickSource;

    public String tradeId;

    public String goodsType;

    public String description;

    public String errorMessage;

    /**
     * This class has no setter for it; getDiscountType returns null unless the public field is
     * assigned.
     */
    public String mDiscountType;

    public String discountId;

    public Activity mContext;

    /**
     * Unlike DocPayRequestInfo, tradeId and goodsType are left unset, so getTradeId and
     * getGoodsType return null until assigned.
     */
    public PayRequestInfo(String goodsId, String paySource, String btnClickSource) {
        this.goodsId = goodsId;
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
