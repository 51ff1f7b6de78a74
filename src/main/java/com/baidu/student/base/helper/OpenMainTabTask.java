/*
 * Turns a parameter map into an explicit intent that opens MainFragmentActivity on a chosen tab.
 * run reads five String values and parses the four numeric ones to ints, with 0 as the fallback.
 * It then maps the tab name to a WkBaseTab position and starts the activity with action
 * com.baidu.action_main_tab. A null map does nothing, and an "answer" tab with no find-answer
 * position goes to RouterUtils instead of opening the main screen.
 */
package com.baidu.student.base.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.student.main.view.activity.MainFragmentActivity;

import java.util.HashMap;

public final class OpenMainTabTask implements Runnable {
    public final HashMap params;
    public final Activity activity;

    public OpenMainTabTask(HashMap params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void run() {
        int tabPosition;
        if (this.params != null) {
            // Each value is cast to String outside any try block, so every present value must be a
            // String.
            String tab = (String) this.params.get("tab");
            String index = (String) this.params.get("index");
            String pos = (String) this.params.get("pos");
            String smooth = (String) this.params.get("smooth");
            String task = (String) this.params.get("task");
            int index_i = 0;
            int pos_i = 0;
            int smooth_i = 0;
            int task_i = 0;
            // A null, empty or non-numeric string leaves the value at 0; for example index "3"
            // gives 3, while "abc" is caught and gives 0.
            if (!TextUtils.isEmpty(index)) {
                try {
                    index_i = Integer.parseInt(index);
                } catch (Exception e) {
                    index_i = 0;
                }
            }
            if (!TextUtils.isEmpty(pos)) {
                try {
                    pos_i = Integer.parseInt(pos);
                } catch (Exception e2) {
                    pos_i = 0;
                }
            }
            if (!TextUtils.isEmpty(smooth)) {
                try {
                    smooth_i = Integer.parseInt(smooth);
                } catch (Exception e3) {
                    smooth_i = 0;
                }
            }
            if (!TextUtils.isEmpty(task)) {
                try {
                    task_i = Integer.parseInt(task);
                } catch (Exception e4) {
                    task_i = 0;
                }
            }
            // Tab names match case-insensitively, so "Main" and "MAIN" both pick positionMain.
            if ("main".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionMain;
            } else if ("info".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionInfo;
            } else if ("answer".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionFindAnswer;
                // No find-answer tab present: handled outside the main tabs
                if (tabPosition == -1) {
                    // Returning here skips building and starting the MainFragmentActivity intent
                    // entirely.
                    RouterUtils.routeUiTaskF(this.activity);
                    return;
                }
            } else if ("aigc".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionAigc;
            } else if ("online".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionOnlineClass;
            } else if ("passnote".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionPassNote;
            } else if ("user".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionUser;
            } else if ("web1".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionWebTabOne;
            } else if ("web2".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionWebTabTwo;
            } else if ("web3".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionWebTabThree;
            } else if ("learn".equalsIgnoreCase(tab)) {
                tabPosition = WkBaseTab.positionLearn;
            } else {
                // A null or unrecognised tab name, such as "video", falls back to position 0.
                tabPosition = 0;
            }
            Intent intent = new Intent(this.activity, MainFragmentActivity.class);
            intent.setAction("com.baidu.action_main_tab");
            // All five extras are put as ints, so a reader must use int getters under these same
            // keys.
            intent.putExtra("tab", tabPosition);
            intent.putExtra("index", index_i);
            intent.putExtra("pos", pos_i);
            intent.putExtra("smooth", smooth_i);
            intent.putExtra("task", task_i);
            this.activity.startActivity(intent);
        }
    }
}
