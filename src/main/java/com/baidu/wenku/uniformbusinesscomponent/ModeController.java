/*
 * Declares initialization from a Context and a boolean flag with a matching setter and getter.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

public interface ModeController {
    void initialize(Context context);
    void setEnabled(boolean enabled);
    boolean isEnabled();
}
