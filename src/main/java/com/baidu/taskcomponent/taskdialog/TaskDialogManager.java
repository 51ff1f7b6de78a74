package com.baidu.taskcomponent.taskdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bdtask.TaskManager;
import com.baidu.taskcomponent.taskhand.TaskHandManager;

/**
 * Shows the hint of a task that a link handed over (open the app, collect, sign in, unbox) and
 * counts the task's action once the page has done it.
 */
public class TaskDialogManager {

    private static final TaskDialogManager INSTANCE = new TaskDialogManager();

    /**
     * The hint now shown, null before the first one.
     */
    public TextView hintView;

    public static TaskDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier hint in the container; a click on the hint goes to the listener.
     */
    public void showTaskHint(ViewGroup container, Context context, View.OnClickListener listener) {
        if (container == null || context == null) {
            return;
        }
        if (hintView != null && hintView.getParent() instanceof ViewGroup) {
            ((ViewGroup) hintView.getParent()).removeView(hintView);
        }
        hintView = new TextView(context);
        hintView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (hintView == null) {
                    hintView = (TextView) v;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (hintView == v) {
                    hintView = null;
                }
            }
        });
        hintView.setText("任务进行中，完成后即可领取奖励");
        hintView.setOnClickListener(listener);
        container.addView(hintView);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Counts one action of the task that TaskHandManager took from the link.
     */
    public void finishTask() {
        String actionId = TaskHandManager.getInstance().actionId;
        if (!TextUtils.isEmpty(actionId)) {
            TaskManager.INSTANCE.addAction(actionId);
        }
        if (hintView != null) {
            hintView.setText("任务已完成");
        }
    }
}
