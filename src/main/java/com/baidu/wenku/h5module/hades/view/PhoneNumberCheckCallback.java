/*
 * Reports the result of a phone-number check: success, or failure with an error string.
 */
package com.baidu.wenku.h5module.hades.view;

public interface PhoneNumberCheckCallback {
    void checkPhoneNumberSuccess();

    void checkPhoneNumberFail(String errorString);
}
