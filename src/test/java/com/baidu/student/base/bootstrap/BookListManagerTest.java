package com.baidu.student.base.bootstrap;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Collected documents become book items, with the type's extension and the progress read so far. */
@RunWith(RobolectricTestRunner.class)
public class BookListManagerTest {

    @Test
    public void collectedDocTakesExtensionAndReadingProgress() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());

        HistoryModel history = new HistoryModel();
        history.mWkId = "doc7";
        history.mProgress = "42";
        HistoryStore.getInstance().insertHistory(history);

        CollectDataEntity.DataEntity.ListEntity entry = new CollectDataEntity.DataEntity.ListEntity();
        entry.mDocId = "doc7";
        entry.mTitle = "notes";
        entry.mType = "7";
        entry.mCreateTime = "1700000000";
        List<WenkuBookItem> items = BookListManager.getInstance()
                .convertCollectEntities(Collections.singletonList(entry), false);

        assertEquals(1, items.size());
        WenkuBook book = items.get(0).mBook;
        assertEquals("pdf", book.mExtName);
        assertEquals("42", book.mProgress);
        assertEquals(1700000000000L, book.mCreateTimeExpand);
    }
}
