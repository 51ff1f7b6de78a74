/*
 * Adapts the generic parameterized launcher interface to the image extraction screen, always
 * opening it with the value 0 without passing on the supplied parameters.
 */
package com.baidu.wenku.digitalfax;

import android.app.Activity;

import com.baidu.wenku.digitalfax.view.ImageExtractionActivity;
import com.baidu.wenku.uniformbusinesscomponent.ActivityParamLauncher;

import java.util.HashMap;

public class ImageExtractionLauncher implements ActivityParamLauncher {
    public ImageExtractionLauncher() {
    }

    @Override
    public void launchWithParams(Activity activity, HashMap<String, String> params) {
        ImageExtractionActivity.startImageExtractionActivity(activity, 0);
    }
}
