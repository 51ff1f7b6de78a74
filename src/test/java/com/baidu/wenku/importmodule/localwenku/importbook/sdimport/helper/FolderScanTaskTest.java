package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Scanning the card for documents to import: the whole tree, marked where already imported. */
@RunWith(RobolectricTestRunner.class)
public class FolderScanTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void wholeTreeScanListsDocumentsByTitleAndMarksImported() throws Exception {
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) ->
                        "getAppContext".equals(method.getName()) ? RuntimeEnvironment.getApplication() : null));
        File root = tmp.getRoot();
        File sub = new File(root, "notes");
        assertTrue(sub.mkdir());
        String imported = new File(sub, "b.pdf").getPath();
        assertTrue(new File(imported).createNewFile());
        assertTrue(new File(root, "a.txt").createNewFile());
        assertTrue(new File(root, "c.png").createNewFile());
        assertTrue(new File(root, ".hidden.txt").createNewFile());
        BusinessServiceHub.getInstance().setWenkuBusinessManager((WenkuBusinessManager) Proxy.newProxyInstance(
                WenkuBusinessManager.class.getClassLoader(), new Class[]{WenkuBusinessManager.class},
                (proxy, method, args) -> "isBookImported".equals(method.getName()) && imported.equals(args[0])));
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
}
