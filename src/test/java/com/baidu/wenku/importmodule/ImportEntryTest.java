package com.baidu.wenku.importmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.activity.PcImportActivity;
import com.baidu.wenku.importmodule.ai.importentry.ImportLauncher;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The import shortcuts of "my import" open their pages, and a finished import returns to the my-import list. */
@RunWith(RobolectricTestRunner.class)
public class ImportEntryTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BusinessServiceHub.getInstance().folderActionHandler = null;
        BusinessServiceHub.getInstance().bookFolderActions = null;
    }

    @Test
    public void pcShortcutOpensPcImportAndImportDoneOpensMyImport() {
        ImportLauncher.getInstance().pcFlag = 7;
        BusinessServiceHub.getInstance().getFolderActionHandler().setSelectionMode(0);
        BusinessServiceHub.getInstance().getFolderActionHandler().showSelectMenu(activity);
        Intent pc = shadowOf(activity).getNextStartedActivity();
        assertEquals(PcImportActivity.class.getName(), pc.getComponent().getClassName());
        assertEquals(0, ImportLauncher.getInstance().pcFlag);

        BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(activity, null);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonDocActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(CommonDocActivity.SOURCE_MY_IMPORT, list.getIntExtra(CommonDocActivity.GO_PAGE, 0));
    }
}
