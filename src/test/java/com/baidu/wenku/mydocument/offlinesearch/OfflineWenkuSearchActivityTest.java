package com.baidu.wenku.mydocument.offlinesearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.mydocument.offlinesearch.view.OfflineWenkuSearchActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Typing in the offline search finds the saved documents whose title holds the words; clearing the box empties the list. */
@RunWith(RobolectricTestRunner.class)
public class OfflineWenkuSearchActivityTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    private static void save(String id, String title) {
        WenkuBook book = new WenkuBook();
        book.mWkId = id;
        book.mTitle = title;
        book.mFolderId = "0";
        BusinessServiceHub.getInstance().getWenkuBusinessManager().saveBookRecord(book, false);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typedWordsFindSavedDocuments() throws Exception {
        save("doc1", "Quaternion Algebra notes");
        save("doc2", "History exam");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OfflineWenkuSearchActivity.startOfflineSearchActivity(host);
        ActivityController<OfflineWenkuSearchActivity> controller = Robolectric.buildActivity(OfflineWenkuSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        OfflineWenkuSearchActivity activity = controller.get();

        activity.h5SearchEditTextInside.setText("quaternion");
        waitUntil(() -> activity.mListData.size() == 1);
        assertEquals("doc1", ((WenkuBookItem) activity.mListData.get(0)).mBook.mWkId);
        assertEquals("搜索", activity.h5SearchOperateText.getText().toString());

        activity.h5SearchEditTextInside.setText("");
        assertEquals(0, activity.mListData.size());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        controller.destroy();
    }
}
