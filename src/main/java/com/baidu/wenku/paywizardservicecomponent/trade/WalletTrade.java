/*
 * Holds wallet payment request parameters and the order-submission outcome, both set in the
 * constructor and returned unchanged by the Trade getters; the map is stored by reference.
 */
package com.baidu.wenku.paywizardservicecomponent.trade;

import java.util.Map;

/**
 * 钱包交易信息
 */
public class WalletTrade implements Trade {

    public boolean isOrderSuccess;
    public Map<String,String> walletParams;

    public WalletTrade(Map<String,String> walletParams, boolean isOrderSuccess){
        this.walletParams = walletParams;
        this.isOrderSuccess = isOrderSuccess;
    }
    /**
     * 获取发起支付提交订单的请求参数
     */
    @Override
    public Map<String, String> getTradeDetail() {
        return walletParams;
    }

    /**
     * 获取提交订单是否成功
     */
    @Override
    public boolean isOrderSuccess() {
        return isOrderSuccess;
    }
}
