/*
 * Last gate before an offline download runs: with no space it ends at the view with code 2, on
 * mobile data it shows a confirmation dialog whose listener starts the download, and otherwise it
 * starts the download directly.
 */
package com.baidu.wenku.findanswer.detail.action;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class WifiWarningTask implements Runnable
{
    public final DownloadSizeTask sizeTask;
    public final boolean noSpace;

    public WifiWarningTask(DownloadSizeTask sizeTask, boolean noSpace) {
        this.sizeTask = sizeTask;
        this.noSpace = noSpace;
    }

    @Override
    public void run()
    {
        if(noSpace) {
            if (sizeTask.infoCallback.actions.getView() != null)
            {
                sizeTask.infoCallback.actions.getView().downloadEnd(2,sizeTask.infoCallback.answer);
            }
        } else {

            // Only a connected non-Wi-Fi network triggers the dialog; with Wi-Fi, or with no
            // network at all, the else branch downloads at once.
            if (NetworkUtils2.isNetworkAvailable(sizeTask.infoCallback.activity) && !NetworkUtils2.isWifiConnected(sizeTask.infoCallback.activity))
            {
                MessageDialog dialog = new MessageDialog(sizeTask.infoCallback.activity);
                // The figure is the size plus one, truncated: size 10.4 shows 11M.
                String msg = "您当前处于非wifi状态，离线将消耗" + (long)(sizeTask.size + 1) + "M流量，" + "是否继续离线？";
                dialog.setMessageText(msg, "取消", "继续");
                dialog.setListener(new WifiWarningListener(this));
                // A finishing activity gets no dialog, and the download is not started.
                if(sizeTask.infoCallback.activity.isFinishing()) return;
                dialog.show();
            }
            else
            {
                AnswerDetailActions.downloadAnswer(sizeTask.infoCallback.actions, sizeTask.infoCallback.activity,
                        sizeTask.infoCallback.answer);
            }
        }
    }
}
