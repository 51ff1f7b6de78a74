package com.baidu.student.main.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.student.R;
import com.baidu.student.splash.view.activity.WelcomeActivity;
import com.baidu.wenku.testing.Readers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import contentserver.ContentServer;

/**
 * A link of the app's scheme tapped in a browser on the first launch opens the welcome screen: the privacy consent
 * shows, and once it is accepted the main screen follows the link to the linked document.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutsideLinkTest {
    private ContentServer server;
    private ActivityController<BDBookActivity> reader;

    @After
    public void tearDown() throws Exception {
        Readers.close(reader);
        ShadowChoreographer.setPaused(false);
        Readers.stopServing(server);
    }

    @Test
    public void firstLaunchByALinkShowsTheConsentThenTheDocument() throws Exception {
        Readers.forget();
        server = Readers.serveSample(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bdwkst://student/operation?type=108&doc_id=doc001"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(WelcomeActivity.class.getName(), resolved.activityInfo.name);

        link.setClassName(app, resolved.activityInfo.name);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        assertTrue(welcome.privacyDialog.isShowing());
        welcome.privacyDialog.findViewById(R.id.tv_agree).performClick();

        // once the consent is accepted the welcome screen hands the link on to the main screen
        Intent handed = Readers.nextStarted(welcome);
        assertEquals(MainFragmentActivity.class.getName(), handed.getComponent().getClassName());
        assertEquals(link.getData(), handed.getData());
        // frames are drawn only as the clock passes them: the sample's home tab scrolls without end
        ShadowChoreographer.setPaused(true);
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class, handed).setup();

        // the main screen opens the document: the reader screen starts while the info loads, and takes the book once
        // it is in (both may be started before the first look, which takes the latest first)
        Intent one = readerStarted(main.get());
        Intent two = readerStarted(main.get());
        Intent launch = one.hasExtra("night_mode") ? one : two;
        reader = Robolectric.buildActivity(BDBookActivity.class, launch).setup();
        reader.newIntent(launch == one ? two : one);
        for (int i = 0; i < 1000 && Readers.text(0).isEmpty(); i++) {
            Readers.idle(40);
            Thread.sleep(20);
        }
        assertTrue(Readers.text(0), Readers.text(0).contains("A plant cell has a wall"));
    }

    /** Runs the main looper until the screen starts the reader screen. */
    private static Intent readerStarted(Activity screen) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && BDBookActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no reader screen started");
    }
}
