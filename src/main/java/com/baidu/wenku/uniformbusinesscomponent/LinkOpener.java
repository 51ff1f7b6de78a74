/*
 * Declares one void method taking a Context, a url string and a title.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

public interface LinkOpener {
    void openAppUrl(Context context, String url, String title);
}
