package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.student.base.bootstrap.BookImporter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Scanning the card for documents to import: the whole tree, marked where already imported. */
@RunWith(RobolectricTestRunner.class)
public class FolderScanTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void wholeTreeScanListsDocumentsByTitleAndMarksImported() throws Exception {
        File root = tmp.getRoot();
        File sub = new File(root, "notes");
        assertTrue(sub.mkdir());
        String imported = new File(sub, "b.pdf").getPath();
        assertTrue(new File(imported).createNewFile());
        assertTrue(new File(root, "a.txt").createNewFile());
        assertTrue(new File(root, "c.png").createNewFile());
        assertTrue(new File(root, ".hidden.txt").createNewFile());
        // b.pdf was imported before, as the import screen does it
        BookImporter.getInstance().importBooksToFolder(null, Collections.singletonList(imported));
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }

            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                messages.add(Message.obtain(msg));
                return true;
            }
        };
        FolderScanTask task = new FolderScanTask(handler, root.getPath(), "scan_all_folder");
        task.run();

        Message last = messages.get(messages.size() - 1);
        assertEquals(2, last.what);
        List<WenkuItem> found = (List<WenkuItem>) last.obj;
        assertEquals(2, found.size());
        WenkuBookItem first = (WenkuBookItem) found.get(0);
        WenkuBookItem second = (WenkuBookItem) found.get(1);
        assertEquals(new File(root, "a.txt").getPath(), first.mBook.mPath);
        assertFalse(first.mExists);
        assertEquals(imported, second.mBook.mPath);
        assertTrue(second.mExists);
        assertFalse(task.scanning);
    }

    @Test
    public void wholeTreeScanFindsDocumentsInEveryNestedFolder() throws Exception {
        File root = tmp.getRoot();
        for (int i = 0; i < 21; i++) {
            File inner = new File(root, "f" + i + "/inner");
            assertTrue(inner.mkdirs());
            assertTrue(new File(inner, "d" + i + ".txt").createNewFile());
        }
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                messages.add(Message.obtain(msg));
                return true;
            }
        };
        new FolderScanTask(handler, root.getPath(), "scan_all_folder").run();

        assertEquals(21, ((List<WenkuItem>) messages.get(messages.size() - 1).obj).size());
    }
}
