/*
 * Shows the hub's tip dialog for a search word, choosing a fixed label from the "tab" parameter.
 * Five known tab names each map to their own label, and any other value, including a missing tab,
 * uses the catch-all label. A null map shows nothing.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import java.util.HashMap;

public final class SearchByTabTask implements Runnable {
    public final HashMap params;
    public final Activity activity;

    public SearchByTabTask(HashMap params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.params != null) {
            String word = (String) this.params.get("word");
            String tab = (String) this.params.get("tab");
            // Matching is case-sensitive, unlike the main-tab task, so "Answer" falls through to
            // the catch-all branch; the word is passed as read, even if null.
            if ("answer".equals(tab)) {
                BusinessServiceHub.getInstance().getDialogPresenter().showTipDialog(this.activity, word, "题目", null);
            } else if ("doc".equals(tab)) {
                BusinessServiceHub.getInstance().getDialogPresenter().showTipDialog(this.activity, word, "文档", null);
            } else if ("online".equals(tab)) {
                BusinessServiceHub.getInstance().getDialogPresenter().showTipDialog(this.activity, word, "网课", null);
            } else if ("textbook".equals(tab)) {
                BusinessServiceHub.getInstance().getDialogPresenter().showTipDialog(this.activity, word, "教材", null);
            } else if ("paper".equals(tab)) {
                BusinessServiceHub.getInstance().getDialogPresenter().showTipDialog(this.activity, word, "小论文", null);
            } else {
                BusinessServiceHub.getInstance().getDialogPresenter().showTipDialog(this.activity, word, "全部", null);
            }
        }
    }
}
