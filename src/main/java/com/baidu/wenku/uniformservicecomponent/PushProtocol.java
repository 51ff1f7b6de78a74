package com.baidu.wenku.uniformservicecomponent;

import android.content.Context;

/**
 * Receives push messages as they arrive and when the user clicks them.
 */
public interface PushProtocol {
    void onPushArrived(Object model);

    void onPushClicked(Context context, Object model);
}
