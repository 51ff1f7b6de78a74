package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

public interface ActivityHandler {

    /**
     * The implementation is handed the activity it works with.
     */
    void attach(Activity activity);
}
