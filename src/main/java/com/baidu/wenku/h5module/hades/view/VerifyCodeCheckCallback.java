/*
 * Reports a verify-code check: success carries a SearchAdSendResourceModel, failure carries an
 * error string.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.h5module.hades.entity.SearchAdSendResourceModel;

public interface VerifyCodeCheckCallback {
    void checkVerifyCodeSuccess(SearchAdSendResourceModel resultMessage);

    void checkVerifyCodeFail(String errorString);
}
