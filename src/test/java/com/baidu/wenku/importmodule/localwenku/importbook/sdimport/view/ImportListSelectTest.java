package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportLauncher;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity.ImportBooksActivity;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.database.WenkuDBFolder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The import list, opened as the app opens it, lists a txt of the storage folder; tapping it shows the import bar with its count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImportListSelectTest {

    @Test
    public void tappedFileShowsImportBar() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the built-in top folder: the folder store adds it on its first use in a process, which an
        // earlier test of this run may have made on its own database
        if (BusinessServiceHub.getInstance().getBookFolderActions().findFolder("0") == null) {
            ContentValues values = new ContentValues();
            values.put("folderId", "0");
            SQLite.P(WenkuDBFolder.class).a(values).executeInsert();
        }
        // the folder the list opens at
        File folder = host.getExternalFilesDir(null);
        Files.write(new File(folder, "lesson.txt").toPath(), "A lesson".getBytes());
        ImportLauncher.getInstance().startImportBooks(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityController<ImportBooksActivity> controller = Robolectric.buildActivity(ImportBooksActivity.class, opened).setup();
        ImportBooksActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 500 && Views.find(root, "lesson") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView row = Views.find(root, "lesson");
        assertNotNull(row);
        assertTrue(row.getHeight() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View importBar = activity.findViewById(R.id.edit_import_ly);
        assertTrue(importBar.isShown());
        assertTrue(importBar.getWidth() > 0 && importBar.getHeight() > 0);
        assertEquals("Import (1)", ((TextView) activity.findViewById(R.id.edit_import_text)).getText().toString());
        controller.destroy();
    }
}
