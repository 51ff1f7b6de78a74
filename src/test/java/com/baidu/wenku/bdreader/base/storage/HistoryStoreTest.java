package com.baidu.wenku.bdreader.base.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The reading history: what the readers write when a document is read, and the list read back. */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
        HistoryStore store = HistoryStore.getInstance();
        for (HistoryModel old : store.queryHistories((SQLOperator[]) null)) {
            store.deleteHistory(old.mWkId, old.mPath);
        }
    }

    private static HistoryModel history(String wkId, String path, String title, String position) {
        HistoryModel model = new HistoryModel();
        model.mWkId = wkId;
        model.mPath = path;
        model.mTitle = title;
        model.mExtName = "pdf";
        model.mPosition = position;
        model.mProgress = "10";
        model.mPageNum = 12;
        return model;
    }

    private static void tick() throws InterruptedException {
        // the list is ordered by reading time in milliseconds
        Thread.sleep(3);
    }

    @Test
    public void historyKeptReadBackUpdatedAndRemoved() throws Exception {
        HistoryStore store = HistoryStore.getInstance();
        assertTrue(store.insertHistory(history("doc1", "", "Algebra", "0_1_0_0")) > 0);
        tick();
        // a local file has no document id: it is kept by path
        assertTrue(store.insertHistory(history("", "/sd/notes.txt", "Notes", "0_3_0_0")) > 0);
        // neither id nor path: nothing to keep
        assertEquals(-1, store.insertHistory(history("", "", "None", "0")));

        List<HistoryModel> all = store.queryHistories((SQLOperator[]) null);
        assertEquals(2, all.size());
        assertEquals("Notes", all.get(0).mTitle);
        assertEquals("Algebra", all.get(1).mTitle);

        HistoryModel algebra = store.getHistory("doc1", null);
        assertEquals("0_1_0_0", algebra.mPosition);
        assertEquals(12, algebra.mPageNum);
        assertEquals("Notes", store.getHistory(null, "/sd/notes.txt").mTitle);

        // reading on moves the position and brings the document to the top
        tick();
        HistoryModel progress = history("doc1", "", "Algebra", "0_9_0_0");
        progress.mProgress = "55";
        progress.mCloudSync = 1;
        assertEquals(1, store.updateHistory("doc1", null, progress, false));
        HistoryModel updated = store.getHistory("doc1", null);
        assertEquals("0_9_0_0", updated.mPosition);
        assertEquals("55", updated.mProgress);
        assertEquals(1, updated.mCloudSync);
        assertEquals("Algebra", store.queryHistories((SQLOperator[]) null).get(0).mTitle);

        assertEquals(1, store.deleteHistory("doc1", null));
        assertNull(store.getHistory("doc1", null));
        assertEquals(1, store.deleteByPath("/sd/notes.txt", false));
        assertTrue(store.queryHistories((SQLOperator[]) null).isEmpty());
    }

    @Test
    public void atMostFiftyKeptOldestDropped() throws Exception {
        HistoryStore store = HistoryStore.getInstance();
        for (int i = 0; i < 51; i++) {
            store.insertHistory(history("doc" + i, "", "Doc " + i, "0"));
            tick();
        }
        List<HistoryModel> all = store.queryHistories((SQLOperator[]) null);
        assertEquals(50, all.size());
        assertEquals("doc50", all.get(0).mWkId);
        assertNull(store.getHistory("doc0", null));
        assertNotNull(store.getHistory("doc1", null));
    }
}
