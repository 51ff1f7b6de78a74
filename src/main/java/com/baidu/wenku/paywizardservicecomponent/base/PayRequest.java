package com.baidu.wenku.paywizardservicecomponent.base;

import android.app.Activity;

/**
 * A pay request: a new order (PayOrder, VipOrder, PrivilegeOrder) or an existing trade
 * (PayRequestInfo, DocPayRequestInfo). Only orders keep a referSource and only trades a discountId;
 * the other kind reads null there.
 */
public interface PayRequest {
    String getPaySource();

    String getGoodsId();

    String getTradeId();

    void setTradeId(String tradeId);

    String getGoodsType();

    String getDescription();

    String getErrorMessage();

    void setDescription(String description);

    void setErrorMessage(String errorMessage);

    Activity getContext();

    void setContext(Activity activity);

    String getBtnClickSource();

    String getDiscountType();

    default String getReferSource() {
        return null;
    }

    default void setReferSource(String referSource) {
    }

    default String getDiscountId() {
        return null;
    }

    default void setDiscountId(String discountId) {
    }

    default Activity getActivity() {
        return getContext();
    }

    /** The order id is the trade id (a DocPayRequestInfo starts with its order id as trade id). */
    default String getOrderId() {
        return getTradeId();
    }

    /** The pay channel, which the order is given through setReferSource. */
    default String getChannel() {
        return getReferSource();
    }

    /** The business type is the goods type; "74" orders through the bgk endpoint. */
    default String getBusinessType() {
        return getGoodsType();
    }

    /** type1 to type4 of the pay result event 50382: source, business type, goods, trade. */
    default String getReportType1() {
        return getPaySource();
    }

    default String getReportType2() {
        return getBusinessType();
    }

    default String getReportType3() {
        return getGoodsId();
    }

    default String getReportType4() {
        return getTradeId();
    }
}
