package com.baidu.bdlayout.layout.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.listener.OnCoreFileListener;
import com.baidu.bdlayout.api.core.listener.OnCoreOpenListener;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.paging.PageIndex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutManagerTest {

    private final List<String> opened = new ArrayList<>();

    @Before
    public void setUp() {
        LayoutFacade.instance = null;
        // The reader registers its open listener before it creates a layout.
        LayoutFacade.getInstance().setCoreListener(new OnCoreOpenListener() {
            @Override
            public void onInit() {
                opened.add("init");
            }

            @Override
            public void onOpen() {
                opened.add("open");
            }

            @Override
            public void onLocate(WKBookmark bookmark) {
                opened.add("locate " + bookmark.mFileIndex);
            }
        });
    }

    @After
    public void tearDown() {
        LayoutFacade.instance = null;
    }

    private LayoutManager newManager(int layoutType) {
        LayoutManager manager = new LayoutManager(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getCacheDir().getPath(), 1, layoutType, 0, "json");
        manager.mBookUri = "book";
        manager.mFileNames = new String[] {"0.json", "1.json", "2.json"};
        return manager;
    }

    @Test
    public void registeredOpenListenerHearsTheLayoutCreated() {
        newManager(1);
        assertEquals("[init]", opened.toString());
    }

    @Test
    public void fileListenerDecidesWhichFilesCanBeLaidOutAndTheFirstMissingIsRequestedOnce() {
        LayoutFacade.getInstance().setCoreListener((OnCoreFileListener) (index, fileName) -> index == 0);
        LayoutManager manager = newManager(1);
        manager.mFileType = 0;
        List<Object> requests = new ArrayList<>();
        manager.addEventHandler(10130, (type, data) -> requests.add(((Hashtable<?, ?>) data).get(10160)));

        assertTrue(manager.canLoadPage(0));
        assertFalse(manager.canLoadPage(1));
        assertFalse(manager.hasUnloadedPage(3));
        assertFalse(manager.hasUnloadedPage(3));
        // File 1 is the first the reader has not fetched; polling again asks for it only once.
        assertEquals("[1]", requests.toString());
    }

    @Test
    public void fileOutsideTheWindowWaitsAsPendingJumpUntilTheCurrentFileIsLoaded() {
        LayoutManager manager = newManager(1);
        manager.layoutCache = new PageIndex("book", 3);
        LayoutRangeHandler handler = new LayoutRangeHandler(manager);
        Hashtable<Object, Object> event = new Hashtable<>();
        event.put(10040, 2);

        manager.isPageLoaded = false;
        handler.onEvent(10143, event);
        assertTrue(manager.hasPendingJump);
        assertEquals(2, manager.pendingJumpIndex);
        assertFalse(manager.isJumpHandled);
        assertEquals(0, manager.mFileOffset);

        manager.isPageLoaded = true;
        handler.onEvent(10143, event);
        assertTrue(manager.isJumpHandled);
        assertEquals(2, manager.mFileOffset);
    }
}
