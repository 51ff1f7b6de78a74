/*
 * Shows a search dialog for the "word" parameter, choosing between two dialog forms by the "style"
 * parameter. Only style "new" picks the anchored dialog with mode 1, and anything else, including
 * none, picks the plain tip dialog with no label. A null map shows nothing.
 */
package com.baidu.student.base.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import java.util.HashMap;

public final class SearchWordTask implements Runnable {
    public final HashMap params;
    public final Activity activity;

    public SearchWordTask(HashMap params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.params != null) {
            // The word may be null; it is passed unchanged to whichever dialog is chosen.
            String word = (String) this.params.get("word");
            String style = (String) this.params.get("style");
            if (!TextUtils.isEmpty(style) && "new".equals(style)) {
                BusinessServiceHub.getInstance().getDialogPresenter().showAnchoredDialog(this.activity, 1, word, null);
            } else {
                BusinessServiceHub.getInstance().getDialogPresenter().showTipDialog(this.activity, word, null, null);
            }
        }
    }
}
