package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

public interface ActivityHandler {

    /**
     * Opens the implementation's page from the given activity.
     */
    void openPage(Activity activity);
}
