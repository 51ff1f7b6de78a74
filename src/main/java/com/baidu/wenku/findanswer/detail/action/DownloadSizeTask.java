/*
 * Turns the answer's online size into a required-space estimate and hands the verdict, with
 * itself, to WifiWarningTask.
 */
package com.baidu.wenku.findanswer.detail.action;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

/**
 * Checks the storage in the background, then continues on the UI thread.
 */
public class DownloadSizeTask implements Runnable
{
    public final DownloadInfoCallback infoCallback;
    public final double size;

    public DownloadSizeTask(DownloadInfoCallback infoCallback, double size) {
        this.infoCallback = infoCallback;
        this.size = size;
    }

    @Override
    public void run()
    {
        // Requires 2.5 times the size plus 1, e.g. size 10 gives 26, truncated to a long; a
        // missing SD card also counts as no space.
        double freeSpace = size * 2.5 + 1;
        boolean noSpace = !FileUtils2.isSDCardAvailable() || !FileUtils2.hasEnoughSpace((long)freeSpace);
        TaskExecutor2.runTaskOnUiThread(new WifiWarningTask(this, noSpace));
    }
}
