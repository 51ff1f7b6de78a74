package com.baidu.wenku.base.net.download;

import static org.junit.Assert.assertEquals;

import com.baidu.wenku.base.net.download.model.DownloadFileType;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A document download that starts puts the document on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aStartedDownloadOfADocumentNotOnTheShelfAddsIt() {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
        long id = DownloadTaskManager.getInstance().addBook(new WenkuBook("doc77", "Seventh", "0"), false, 0, false);
        DocContentReqAction action = new DocContentReqAction("doc77", "Seventh", "pdf", "", 0, 2, 1,
                DownloadFileType.BDEF, 0);
        action.setDownloadIndex(id);
        DownloadManager manager = new DownloadManager();
        DownloadTask task = new DownloadTask(action, manager.listener, null);
        task.setEnabled(false);
        task.mCode = 200;

        manager.listener.onDownloadPrev(task, "doc7.pdf", 1);

        assertEquals(1, ServiceLocator.getInstance().getAppService().countBooks("doc77", "", ""));
    }
}
