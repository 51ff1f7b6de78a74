package com.baidu.wenku.mydocument.offline.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.mydocument.base.model.WenkuFolderItem;
import com.baidu.wenku.mydocument.offline.folder.FolderOperationsImpl;
import com.baidu.wenku.mydocument.offline.view.OfflineListCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.baidu.wenku.uniformcomponent.database.FolderInfoTable;
import com.baidu.wenku.uniformcomponent.database.WenkuDBFolder;
import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The offline library's folders: one created at the root, renamed, a document moved into it, all read back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineFolderPresenterTest {
    private final List<ArrayList<WenkuItem>> shown = new ArrayList<>();

    private ArrayList<WenkuItem> awaitList() throws InterruptedException {
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shown.size());
        return shown.remove(0);
    }

    private static WenkuFolderItem onlyFolder(List<WenkuItem> items) {
        WenkuFolderItem found = null;
        for (WenkuItem item : items) {
            if (item instanceof WenkuFolderItem) {
                assertEquals(null, found);
                found = (WenkuFolderItem) item;
            }
        }
        return found;
    }

    @Test
    public void folderCreatedRenamedAndDocumentMovedIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(context);
        FlowManager.init(new FlowConfig.Builder(context).build());
        // FolderInfoProvider adds the root folder on its first use in the process, which may have
        // been an earlier test's database
        if (SQLite.b().M(WenkuDBFolder.class).a(FolderInfoTable.folderIdColumn.ba("0")).bbq().getCount() == 0) {
            ContentValues root = new ContentValues();
            root.put("folderId", "0");
            root.put("folderName", "root");
            SQLite.P(WenkuDBFolder.class).a(root).executeInsert();
        }
        // the book store, as the library keeps it: one row per document, listed by folder
        List<WenkuBook> books = new ArrayList<>();

        OfflineFolderPresenter presenter = new OfflineFolderPresenter((OfflineListCallback) Proxy.newProxyInstance(
                OfflineListCallback.class.getClassLoader(), new Class[]{OfflineListCallback.class},
                (proxy, method, args) -> {
                    if ("loadOfflineDataSuccess".equals(method.getName())) {
                        shown.add(new ArrayList<>((List<WenkuItem>) args[0]));
                    }
                    return null;
                }));

        presenter.createFolder("0", "Notes", false);
        WenkuFolderItem folder = onlyFolder(awaitList());
        assertEquals("Notes", folder.mFolder.mFolderName);
        String folderId = folder.mFolder.mFolderId;

        // the list just shown is checked for duplicates: the same name is refused
        presenter.mListData = new ArrayList<>(Collections.singletonList(folder));
        presenter.createFolder("0", "Notes", false);
        presenter.loadFolderContent("0");
        assertEquals("Notes", onlyFolder(awaitList()).mFolder.mFolderName);

        presenter.renameFolder(folderId, "Exams");
        assertEquals("Exams", onlyFolder(awaitList()).mFolder.mFolderName);

        WenkuBook book = new WenkuBook();
        book.mWkId = "doc42";
        book.mTitle = "Algebra";
        book.mFolderId = "0";
        BusinessServiceHub.getInstance().getWenkuBusinessManager().saveBookRecord(book, false);
        new FolderOperationsImpl().moveItems(folderId, new ArrayList<>(Collections.singletonList(new WenkuBookItem(book))));

        presenter.loadFolderContent(folderId);
        List<WenkuItem> inFolder = awaitList();
        assertEquals(1, inFolder.size());
        assertEquals("doc42", ((WenkuBookItem) inFolder.get(0)).mBook.mWkId);
        presenter.loadFolderContent("0");
        for (WenkuItem item : awaitList()) {
            assertEquals(WenkuFolderItem.class, item.getClass());
        }
        assertEquals(1, onlyFolder(presenter.mListData).mFolder.mDocNum);
    }
}
