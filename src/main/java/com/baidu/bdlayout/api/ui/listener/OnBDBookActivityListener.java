/*
 * Forwards a reader activity's creation, resume, state change, activity result, back press and
 * key-down events to an implementer, which also supplies the current bookmark. Each event callback
 * receives the activity concerned, and the back and key callbacks return a boolean to the caller.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.app.Activity;
import android.content.Intent;

import com.baidu.bdlayout.api.ui.UiMarker;
import com.baidu.bdlayout.layout.entity.WKBookmark;

public interface OnBDBookActivityListener extends UiMarker {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityStateChanged(Activity activity, boolean state);

    WKBookmark getBookmark();

    void onActivityResumed(Activity activity);

    void onActivityCreate(Activity activity);

    boolean onActivityBackPressed(Activity activity);

    /**
     * Receives only the activity, with no key code or KeyEvent.
     */
    boolean onActivityKeyDown(Activity activity);
}
