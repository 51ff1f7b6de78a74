/*
 * Declares one void method that receives an Activity and a HashMap of string parameters.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

import java.util.HashMap;

public interface ActivityParamLauncher {
    void launchWithParams(Activity activity, HashMap<String, String> params);
}
