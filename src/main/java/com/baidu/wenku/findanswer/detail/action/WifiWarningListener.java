/*
 * Handles the mobile-data warning dialog: the positive click starts the download through the same
 * static bridge WifiWarningTask uses, and the negative click leaves it unstarted with no view
 * update.
 */
package com.baidu.wenku.findanswer.detail.action;

import com.baidu.wenku.base.view.widget.MessageDialog;

public class WifiWarningListener implements MessageDialog.NegativeClickListener
{
    public final WifiWarningTask task;

    public WifiWarningListener(WifiWarningTask task) {
        this.task = task;
    }

    @Override
    public void onPositiveClick()
    {
        AnswerDetailActions.downloadAnswer(
                task.sizeTask.infoCallback.actions,
                task.sizeTask.infoCallback.activity,task.sizeTask.infoCallback.answer);
    }

    @Override
    public void onNegativeClick()
    {

    }
}
