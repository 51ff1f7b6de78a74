package com.baidu.wenku.bdreader.base.model.rtcs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * A batch of rtcs pages that fails gives its pages up, so a later load asks for them again; other pages' marks stay.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcsPageLoaderTest {

    @Test
    public void failedContentRequestReleasesTheBatch() throws Exception {
        RtcsPageLoader loader = loader();
        // pages 3..5 in one batch; the content address refuses the connection
        loader.requestSinglePage(3, "http://127.0.0.1:1/rtcs", null, 0, 0, 3);
        for (int i = 0; i < 500 && loader.trashPages.size() > 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.singleton(9), new HashSet<>(loader.trashPages));
    }

    @Test
    public void unreadableBatchInfoReleasesTheBatch() {
        RtcsPageLoader loader = loader();
        new RtcsParseTask(new RtcsResponseCallback(loader, 3, null, 0, 0, 3), "{}", 200).run();
        assertEquals(Collections.singleton(9), new HashSet<>(loader.trashPages));
    }

    private static RtcsPageLoader loader() {
        WenkuBook book = new WenkuBook();
        book.mWkId = "doc1";
        RtcsPageLoader loader = new RtcsPageLoader(book);
        loader.trashPages.addAll(Arrays.asList(3, 4, 5, 9));
        return loader;
    }
}
