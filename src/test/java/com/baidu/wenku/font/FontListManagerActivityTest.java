package com.baidu.wenku.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.font.download.FontManager;
import com.baidu.wenku.font.download.FontManager2;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.font.ui.FontListManagerActivity;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The reader's font screen lists the fonts the service offers; one is downloaded, then deleted again. */
@RunWith(RobolectricTestRunner.class)
public class FontListManagerActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        FontManager.sInstance = null;
        FontManager2.instance = null;
        server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("kai.ttf")) {
                LocalServer.reply(exchange, "font-bytes");
            } else {
                LocalServer.reply(exchange, "{\"wkFontInfo\":{\"font_list\":[{\"fileName\":\"kai.ttf\",\"fontTitle\":\"Kai\","
                        + "\"fileSize\":\"1K\",\"sort\":1,\"downloadUrl\":\"" + server.url() + "kai.ttf\"}]}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        FontManager.sInstance = null;
        FontManager2.instance = null;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static int indexOf(ListAdapter adapter, String family) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (family.equals(((FontEntity) adapter.getItem(i)).mFontFamily)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void offeredFontListedDownloadedAndDeleted() throws Exception {
        ActivityController<FontListManagerActivity> controller = Robolectric.buildActivity(FontListManagerActivity.class).setup();
        ListAdapter adapter = ((ListView) controller.get().findViewById(R.id.font_list_view)).getAdapter();
        // the offered font is listed beside the built-in ones of the bundled list
        waitUntil(() -> indexOf(adapter, "kai") >= 0);
        int at = indexOf(adapter, "kai");
        FontEntity font = (FontEntity) adapter.getItem(at);
        assertEquals("kai", font.mFontFamily);
        assertEquals(FontEntity.DOWNLOAD_STATE_NO, font.mLocalDownloadState);

        Context context = controller.get().getApplicationContext();
        File file = new File(context.getFilesDir(), "true_type_fonts/kai.ttf");
        FontManager.getInstance().downloadFont(font);
        waitUntil(() -> ((FontEntity) adapter.getItem(at)).mLocalDownloadState == FontEntity.DOWNLOAD_STATE_ED);
        assertTrue(file.exists());
        assertEquals(FontEntity.DOWNLOAD_STATE_ED, ((FontEntity) adapter.getItem(at)).mLocalDownloadState);

        FontManager.getInstance().deleteFont(font, null);
        waitUntil(() -> ((FontEntity) adapter.getItem(at)).mLocalDownloadState == FontEntity.DOWNLOAD_STATE_NO);
        assertFalse(file.exists());
        assertEquals(FontEntity.DOWNLOAD_STATE_NO, ((FontEntity) adapter.getItem(at)).mLocalDownloadState);
        controller.destroy();
    }
}
