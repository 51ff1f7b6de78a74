package com.baidu.wenku.mydocument.online.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** A local draft whose upload failed is uploaded again from my uploads: its record takes the id, and the list then holds it as uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyUploadListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String server0 = ApiUrls.Urls.SERVER;
    private final String uploads0 = ApiUrls2.myContributionUrl;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // a content server of its own, on an empty data folder; the uploads list's address was made once, from the
        // service's address of the run's first test
        server = ContentServer.start(folder.getRoot());
        ApiUrls.Urls.SERVER = server.url();
        ApiUrls2.myContributionUrl = server.url() + ApiUrls.Urls.myContributionPath;
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        ApiUrls2.myContributionUrl = uploads0;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static CommonDocActivity openUploads() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(host, null);
        return Robolectric.buildActivity(CommonDocActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The list's row of the document titled title, or null. */
    private static View row(CommonDocActivity list, String title) {
        View view = Views.find(list.getWindow().getDecorView(), title);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void failedDraftUploadedAgainIsListedAsUploaded() throws Exception {
        SignIn.as("uploader");
        // a draft saved earlier, as the app keeps it when its upload failed
        File draft = new File(ImportDraftUtils.draftDir, "Lab notes.txt");
        draft.getParentFile().mkdirs();
        Files.write(draft.toPath(), "Lab notes\n\nThe leaf turned the water blue.".getBytes(StandardCharsets.UTF_8));
        WenkuBusinessManager books = BusinessServiceHub.getInstance().getWenkuBusinessManager();
        books.findImportedBook(draft.getPath(), 7);
        books.clearBookRecord(draft.getPath());
        long saved = System.currentTimeMillis() / 1000;
        waitUntil(() -> System.currentTimeMillis() / 1000 > saved);

        CommonDocActivity list = openUploads();
        waitUntil(() -> row(list, "Lab notes") != null && Views.shown(row(list, "Lab notes"), R.id.tv_right_btn) != null);
        Views.shown(row(list, "Lab notes"), R.id.tv_right_btn).performClick();
        // the answer is handled: the draft's record holds the uploaded document's id
        waitUntil(() -> books.getOfflineBooks().stream().anyMatch(item -> draft.getPath().equals(((WenkuBookItem) item).mBook.mPath)
                && !TextUtils.isEmpty(((WenkuBookItem) item).mBook.mWkId)));
        // the draft's own record took the id: no second record of the file (updateBookField counts the records of a path)
        assertEquals(1, books.updateBookField("", draft.getPath(), ""));

        // opened again, my uploads hold the document as uploaded: no draft status, no retry
        CommonDocActivity again = openUploads();
        waitUntil(() -> row(again, "Lab notes") != null && Views.shown(row(again, "Lab notes"), R.id.draft_status_view) == null);
        assertNotNull(row(again, "Lab notes"));
        assertNull(Views.shown(row(again, "Lab notes"), R.id.draft_status_view));
        assertNull(Views.shown(row(again, "Lab notes"), R.id.tv_right_btn));
        // once: the uploaded copy stands in for the draft
        RecyclerView rows = (RecyclerView) row(again, "Lab notes").getParent();
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown += Views.find(rows.getChildAt(i), "Lab notes") != null ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
