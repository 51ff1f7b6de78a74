/*
 * Handles progress for the download task whose key is mKey. Each update is written into the shared
 * DownloadTaskData, then the presenter's button is refreshed, and the same progress is sent to
 * every sync listener registered under that key in the registry's task groups. The presenter is
 * held through a weak reference, so once it is gone the data still changes but no button work
 * happens. All four fields are read during callbacks and must be set first.
 */
package com.baidu.searchbox.feed.template.appdownload;

import android.net.Uri;

import com.baidu.searchbox.ad.download.DownloadTaskGroup;
import com.baidu.searchbox.ad.download.IDownloadListener;
import com.baidu.searchbox.ad.download.IDownloadSyncListener;
import com.baidu.searchbox.ad.download.data.AdDownloadExtra;
import com.baidu.searchbox.ad.download.data.DownloadTaskData;
import com.baidu.searchbox.ad.download.ioc.DownloadIocRegistry;

import java.lang.ref.WeakReference;

public class DownloadListener implements IDownloadListener {

    public String mKey;

    public WeakReference<BaseAdAppDownloadNewPresenter> presenterRef;

    public DownloadTaskData downloadData;

    public DownloadIocRegistry downloadRegistry;

    @Override
    public void onDownloadProgress(Uri uri, int progress) {
        // Local state is handled first, so the presenter's button shows the new value before sync
        // listeners run. Sync listeners are still called while the task is paused, and a key with
        // no group skips them.
        updateDownloadState(uri, progress);
        DownloadTaskGroup dlGroup = downloadRegistry.getTaskGroups().get(mKey);
        if (dlGroup != null) {
            for (IDownloadSyncListener l : dlGroup.getSyncListeners()) {
                l.onDownloadProgress(uri, progress);
            }
        }
    }

    private void updateDownloadState(Uri uri, int progress) {
        // A paused download keeps its state until it is resumed
        if (downloadData.extra.status == AdDownloadExtra.STATUS.STATUS_PAUSED) {
            return;
        }
        downloadData.extra.uri = uri;
        downloadData.extra.status = AdDownloadExtra.STATUS.STATUS_DOWNLOADING;
        downloadData.extra.setProgress(progress);
        // The presenter may have been collected; the data changes above are kept either way.
        BaseAdAppDownloadNewPresenter presenter = presenterRef.get();
        if (presenter == null) {
            return;
        }
        presenter.resetButtonStatus(downloadData);
        if (presenter.downloadListener != null) {
            // Passes the progress read back from extra rather than the raw argument, so the
            // callback sees exactly what setProgress stored.
            presenter.downloadListener.onProgressUpdate(uri, downloadData.extra.getProgress());
        }
    }
}
