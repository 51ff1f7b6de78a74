package com.baidu.wenku.uniformservicecomponent;

import android.app.Activity;

/**
 * Opens the link that a welcome ad carries.
 */
public interface IAdsListener {
    void openLinkUrl(Activity activity, String url);
}
