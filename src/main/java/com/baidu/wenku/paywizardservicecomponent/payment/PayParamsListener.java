/*
 * Callback that receives payment parameters as a string-to-string map.
 */
package com.baidu.wenku.paywizardservicecomponent.payment;

import java.util.Map;

public interface PayParamsListener {
    void onPayParams(Map<String, String> map);
}
