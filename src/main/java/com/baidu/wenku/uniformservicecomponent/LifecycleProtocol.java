package com.baidu.wenku.uniformservicecomponent;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

/**
 * Activity and fragment lifecycle calls that the base screens hand on.
 */
public interface LifecycleProtocol {
    void dispatchTouchEvent(MotionEvent motionEvent, Activity activity);

    int trackFragmentPage(Object fragment, boolean visible, int pageState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);
}
