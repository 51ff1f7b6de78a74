package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

/**
 * Activity-scoped callbacks for start, result, cancel and error, plus an elapsed time that has its
 * own getter and setter.
 */
public  interface BusinessCallback {
    void onEvent(Activity activity, String docId, String type, boolean isBatch);

    long getElapsedTime();

    void onResult(Activity activity, int code);

    void onStart(Activity activity);

    void onCancel(Activity activity, int code);

    void onError(Activity activity, int code, String msg);

    void setElapsedTime(long elapsedTime);
}
