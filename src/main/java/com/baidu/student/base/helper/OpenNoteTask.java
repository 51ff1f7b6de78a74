/*
 * Opens a note by its "noteId" parameter through the hub's link opener, passing the optional
 * "title" along with it; a null or empty id does nothing.
 */
package com.baidu.student.base.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import java.util.HashMap;

public final class OpenNoteTask implements Runnable {
    public final HashMap params;
    public final Activity activity;

    public OpenNoteTask(HashMap params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void run() {
        // params must be non-null here, since it is read without a check.
        String noteId = (String) this.params.get("noteId");
        if (!TextUtils.isEmpty(noteId)) {
            String title = (String) this.params.get("title");
            BusinessServiceHub.getInstance().getLinkOpener().openAppUrl(this.activity, noteId, title);
        }
    }
}
