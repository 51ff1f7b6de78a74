package com.baidu.wenku.officepoimodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity.TxtWakeUpActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A file that another app hands over with a VIEW intent, as Android delivers it to the manifest's
 * wake-up screen: a txt opens in the reader and is imported, an office file goes to the plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeWakeUpActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void handedTxtOpensReaderAndIsImported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File txt = tmp.newFile("notes.txt");
        Activity wakeUp = launch(view(txt, "text/plain"));

        Intent txtIntent = shadowOf(wakeUp).getNextStartedActivity();
        assertEquals(TxtWakeUpActivity.class.getName(), txtIntent.getComponent().getClassName());
        assertTrue(wakeUp.isFinishing());
        Activity txtScreen = Robolectric.buildActivity(TxtWakeUpActivity.class, txtIntent).setup().get();

        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(BDBookActivity.class.getName(), reader.getComponent().getClassName());
        // the import task marks the book imported, then posts its end, which the toast tells
        String imported = app.getString(com.baidu.wenku.importmodule.R.string.mywenku_import_my_import_success);
        for (int i = 0; i < 500 && !imported.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(BusinessServiceHub.getInstance().getWenkuBusinessManager().isBookImported(txt.getPath()));
        assertEquals(imported, ShadowToast.getTextOfLatestToast());
        assertTrue(txtScreen.isFinishing());
    }

    @Test
    public void handedWordFileAsksForPluginAndClosesWithoutIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File docx = tmp.newFile("report.docx");
        Activity wakeUp = launch(view(docx, "application/vnd.openxmlformats-officedocument.wordprocessingml.document"));

        // the preview plugin is a download that this machine doesn't hold, so no viewer opens
        assertEquals(app.getString(com.baidu.wenku.officepoimodule.R.string.poi_plugin_load_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wakeUp).getNextStartedActivity());
        assertTrue(wakeUp.isFinishing());
    }

    private Intent view(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }

    /** Resolves the intent through the manifest as Android does, then starts the screen it names. */
    private Activity launch(Intent intent) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no screen takes " + intent, info);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(OfficeWakeUpActivity.class, intent).setup().get();
        assertEquals(info.activityInfo.name, activity.getClass().getName());
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
