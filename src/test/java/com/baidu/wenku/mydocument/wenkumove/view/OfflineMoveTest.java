package com.baidu.wenku.mydocument.wenkumove.view;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.folder.FolderOperationsImpl;
import com.baidu.wenku.mydocument.offline.view.OfflineWenkuActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.database.FolderInfoTable;
import com.baidu.wenku.uniformcomponent.database.WenkuDBFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Supplier;

/** The offline library's manage menu moves a checked document into the folder picked on the move page. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMoveTest {

    private static <T> T await(Supplier<T> shown) throws InterruptedException {
        T found = null;
        for (int i = 0; i < 2000 && found == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found = shown.get();
        }
        return found;
    }

    @Test
    public void checkedDocumentMovesToPickedFolder() throws Exception {
        // FolderInfoProvider adds the root folder on its first use in the process, which may have
        // been an earlier test's database
        if (SQLite.b().M(WenkuDBFolder.class).a(FolderInfoTable.folderIdColumn.ba("0")).bbq().getCount() == 0) {
            ContentValues root = new ContentValues();
            root.put("folderId", "0");
            root.put("folderName", "root");
            SQLite.P(WenkuDBFolder.class).a(root).executeInsert();
        }
        new FolderOperationsImpl().addFolder("0", "Exams", false);
        WenkuBook book = new WenkuBook();
        book.mWkId = "doc7";
        book.mTitle = "Algebra notes";
        book.mFolderId = "0";
        BusinessServiceHub.getInstance().getWenkuBusinessManager().saveBookRecord(book, false);

        Activity docs = Robolectric.buildActivity(Activity.class).setup().get();
        OfflineWenkuActivity.startOfflineActivity(docs, null);
        OfflineWenkuActivity offline = Robolectric.buildActivity(OfflineWenkuActivity.class,
                shadowOf(docs).getNextStartedActivity()).setup().get();
        View content = offline.findViewById(R.id.fragment_container);
        assertNotNull(await(() -> find(content, "Algebra notes")));

        // manage, check the document's row, then the menu's move
        offline.findViewById(R.id.title_right_view).performClick();
        View row = (View) await(() -> find(content, "Algebra notes")).getParent();
        row.findViewById(R.id.offline_item).performClick();
        offline.mMenuPopupWindow.getContentView().findViewById(R.id.offline_manage_btn_move).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View moveList = offline.findViewById(R.id.move_list);
        TextView exams = await(() -> find(moveList, "Exams"));
        assertNull(find(moveList, "root"));
        ((View) exams.getParent()).performClick();

        WenkuFolder target = null;
        for (WenkuFolder folder : new FolderOperationsImpl().getFolderTree("0", 0)) {
            target = "Exams".equals(folder.mFolderName) ? folder : target;
        }
        String examsId = target.mFolderId;
        List<WenkuItem> moved = await(() -> {
            List<WenkuItem> items = BusinessServiceHub.getInstance().getWenkuBusinessManager().getWenkuItemsByType(examsId);
            return items.isEmpty() ? null : items;
        });
        assertEquals("doc7", ((WenkuBookItem) moved.get(0)).mBook.mWkId);
    }
}
