/*
 * Lets a caller reach the wake-up activity's WakeUpHandler through an interface.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol;

import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity.TxtWakeUpActivity;

public interface TxtWakeUpView {
    TxtWakeUpActivity.WakeUpHandler getHandler();
}
