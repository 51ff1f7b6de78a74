/*
 * Builds the URL and the parameters for the VIP token request. Channel, phone and goods id are
 * added to the app's common parameters, and a sign is computed over channel, phone and uid.
 */
package com.baidu.wenku.h5module.model.extra;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class VipTokenRequest {
    public String channel;
    public String phone;
    /**
     * The uid only enters the signature, because buildMap sends no uid parameter of its own.
     */
    public String uid;
    public String goodsId;

    public VipTokenRequest(String channel, String phone, String goodsId, String uid) {
        this.channel = channel;
        this.phone = phone;
        this.uid = uid;
        this.goodsId = goodsId;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "lottery/interface/sendwkviptoken?";
    }

    public Map<String, String> buildMap() {
        Map<String, String> param = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        // Channel and phone are both sent and signed, and a null value is appended to the signed
        // string as the text "null".
        param.put("ch", channel);
        param.put("phone", phone);
        // goods_id is sent, but unlike ch and phone it is not covered by the sign.
        param.put("goods_id", goodsId);

        // signature: upper-case MD5 of the salted channel, phone and uid
        param.put("sign", NumberFormatUtils.md5(
                new StringBuffer()
                        .append("SIGN_SALT_PLACEHOLDER")
                        .append("ch").append(channel)
                        .append("phone").append(phone)
                        .append("uid").append(uid)
                        .append("SIGN_SALT_PLACEHOLDER").toString()
        ).toUpperCase());
        // The sign depends on the exact keys and their order, so any change above alters its
        // value.
        return param;
    }
}
