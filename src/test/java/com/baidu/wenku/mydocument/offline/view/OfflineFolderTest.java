package com.baidu.wenku.mydocument.offline.view;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.widget.CustomEditDialog;
import com.baidu.wenku.uniformcomponent.database.FolderInfoTable;
import com.baidu.wenku.uniformcomponent.database.WenkuDBFolder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/** The offline library's folders: one created from the title bar, the same name refused, then renamed from its row's menu. */
@RunWith(RobolectricTestRunner.class)
public class OfflineFolderTest {

    private static <T> T await(Supplier<T> shown) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 1000 && found == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = shown.get();
        }
        return found;
    }

    /** Types name into the shown folder-name dialog and confirms it. */
    private static void name(String name) {
        CustomEditDialog dialog = (CustomEditDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText(name);
        dialog.findViewById(R.id.positive).performClick();
    }

    private static int count(View view, String text) {
        int found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void folderCreatedThenRenamed() throws Exception {
        // FolderInfoProvider adds the root folder on its first use in the process, which may have
        // been an earlier test's database
        if (SQLite.b().M(WenkuDBFolder.class).a(FolderInfoTable.folderIdColumn.ba("0")).bbq().getCount() == 0) {
            ContentValues root = new ContentValues();
            root.put("folderId", "0");
            root.put("folderName", "root");
            SQLite.P(WenkuDBFolder.class).a(root).executeInsert();
        }
        Activity docs = Robolectric.buildActivity(Activity.class).setup().get();
        OfflineWenkuActivity.startOfflineActivity(docs, null);
        OfflineWenkuActivity offline = Robolectric.buildActivity(OfflineWenkuActivity.class,
                shadowOf(docs).getNextStartedActivity()).setup().get();
        View content = offline.findViewById(R.id.fragment_container);
        // the library's items are read on a worker thread, and the new-folder button waits for them: an empty one
        // shows its empty view
        assertNotNull(await(() -> offline.findViewById(R.id.offline_wenku_empty_view).isShown() ? Boolean.TRUE : null));

        offline.findViewById(R.id.title_right_btn).performClick();
        name("Notes");
        TextView notes = await(() -> find(content, "Notes"));
        assertNotNull(notes);
        // a second folder of the same name is refused with a notice
        int toasts = ShadowToast.shownToastCount();
        offline.findViewById(R.id.title_right_btn).performClick();
        name("Notes");
        assertNotNull(await(() -> ShadowToast.shownToastCount() > toasts ? Boolean.TRUE : null));
        assertEquals(1, count(content, "Notes"));

        // the folder row's menu: its first item renames it
        ((View) find(content, "Notes").getParent()).findViewById(R.id.offline_item).performLongClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(com.baidu.wenku.uniformcomponent.R.id.alert_list);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        name("Exams");
        assertNotNull(await(() -> find(content, "Exams")));
        assertNull(find(content, "Notes"));
    }
}
