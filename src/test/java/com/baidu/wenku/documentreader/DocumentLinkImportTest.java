package com.baidu.wenku.documentreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.documentreader.view.activity.DocumentReaderActivity;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import java.time.Duration;

/** A link typed into my documents' link import dialog is saved, and the screen turns to its import page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DocumentLinkImportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String server0 = ApiUrls.Urls.SERVER;
    private final String urlToDoc0 = ApiUrls2.urlToDocUrl;
    private ContentServer server;
    private boolean agreePrivacy0;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(folder.getRoot());
        ApiUrls.Urls.SERVER = server.url();
        ApiUrls2.urlToDocUrl = server.url() + ApiUrls.Urls.urlToDocPath;
        agreePrivacy0 = WKConfig.agreePrivacy;
        WKConfig.agreePrivacy = true;
    }

    @After
    public void tearDown() {
        WKConfig.agreePrivacy = agreePrivacy0;
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        ApiUrls2.urlToDocUrl = urlToDoc0;
    }

    @Test
    public void importedLinkTurnsToTheImportPage() throws Exception {
        SignIn.as("linker");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getModeController().initialize(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DocumentReaderActivity activity = Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
        idle(300);

        BusinessServiceHub.getInstance().getFolderActionHandler().showFilterMenu(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(server.url() + "notes.html");
        dialog.findViewById(R.id.tv_import).performClick();
        for (int i = 0; i < 100 && activity.viewPager.getCurrentItem() != 3; i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
