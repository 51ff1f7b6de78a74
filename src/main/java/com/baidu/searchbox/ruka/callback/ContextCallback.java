/*
 * Contract for a receiver of events carrying a Context and an integer code.
 */
package com.baidu.searchbox.ruka.callback;

import android.content.Context;

public interface ContextCallback {
    void onEvent(Context context, int i);

    boolean isReady();
}
