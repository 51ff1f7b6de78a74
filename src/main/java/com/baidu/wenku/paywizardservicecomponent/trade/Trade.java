/*
 * Represents a payment trade as serializable order-request parameters plus an order-success flag.
 */
package com.baidu.wenku.paywizardservicecomponent.trade;

import java.io.Serializable;
import java.util.Map;

/**
 * 封装了支付过程中需要的交易信息
 */
public interface Trade extends Serializable{

    Map<String,String> getTradeDetail();

    boolean isOrderSuccess();
}
