/*
 * Declares a single callback that is handed an Android Context.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

public interface ContextInitializer {

    void initialize(Context context);
}
