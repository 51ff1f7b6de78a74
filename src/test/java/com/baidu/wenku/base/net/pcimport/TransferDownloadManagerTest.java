package com.baidu.wenku.base.net.pcimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wenku.base.net.download.TransferDownloadReqAction;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A PC-import download that waits in the queue is cancelled from its record, as the import page does. */
@RunWith(RobolectricTestRunner.class)
public class TransferDownloadManagerTest {

    @Test
    public void cancellingAQueuedImportPausesItsRecordAndDropsItFromTheQueue() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());

        WenkuBook first = new WenkuBook("doc1", "First", "0");
        WenkuBook second = new WenkuBook("doc2", "Second", "0");
        long firstId = DownloadTaskManager.getInstance().addDownload(first, false, 0);
        long secondId = DownloadTaskManager.getInstance().addDownload(second, false, 0);
        TransferDownloadManager manager = new TransferDownloadManager();
        TransferDownloadTask firstTask = queued(manager, "doc1", firstId);
        TransferDownloadTask secondTask = queued(manager, "doc2", secondId);

        manager.cancelTask(secondId);

        assertEquals(1, manager.pendingQueue.size());
        assertEquals(firstTask, manager.pendingQueue.getTask(0));
        assertTrue(secondTask.isCancelled());
        assertEquals(3, DownloadTaskManager.getInstance().getTask(secondId).mStatus);
    }

    private static TransferDownloadTask queued(TransferDownloadManager manager, String docId, long id) {
        TransferDownloadReqAction action = new TransferDownloadReqAction("pc", docId, "", false);
        action.setDownloadIndex(id);
        TransferDownloadTask task = new TransferDownloadTask(action, manager.downloadListener, null);
        manager.pendingQueue.enqueue(task);
        return task;
    }
}
