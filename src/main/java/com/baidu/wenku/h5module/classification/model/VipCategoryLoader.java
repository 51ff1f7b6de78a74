/*
 * Requests VIP category data through HttpRequestManager and maps the whole JSON reply onto a
 * VipCategoryItem, which it hands to the caller's ResultCallback.
 */
package com.baidu.wenku.h5module.classification.model;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.h5module.classification.model.bean.VipCategoryItem;
import com.baidu.wenku.h5module.classification.model.request.MainPageRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class VipCategoryLoader {
    public VipCategoryLoader() {
    }

    public void loadVipCategories(final ResultCallback resultCallback) {
        MainPageRequest request = new MainPageRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), new CodedCallback() { // from class: com.baidu.wenku.h5module.classification.model.VipCategoryLoader.1
            @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
            public void onSuccess(int i, String str) {
                // With a null callback the reply is dropped without being parsed.
                if (resultCallback == null) {
                    return;
                }
                try {
                    VipCategoryItem obj = JSON.parseObject(str, VipCategoryItem.class);
                    // Success always reports code 0 together with the mapped object.
                    resultCallback.onSuccess(0, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or mapping exception is reported as code -1.
                    resultCallback.onError(-1, "");
                }
            }
        });
    }
}
