package com.baidu.wenku.newscentermodule.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.newscentermodule.view.fragment.NoticeFragment;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The user tab asks for new messages before the user signs in (bgk/api/getmsg with is_login 0); the
 * user's own messages still reach the news centre's notice tab once signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoticesAfterSignInTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
        File records = new File(folder.getRoot(), "records");
        records.mkdirs();
        Files.copy(new File("../stubs/contentserver/data/records/messages.json").toPath(),
                new File(records, "messages.json").toPath());
        server = ContentServer.start(folder.getRoot());
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void messagesFetchedSignedOutShowAfterSignIn() throws Exception {
        // signed out: the red point's fetch, as the user tab makes it
        AtomicBoolean counted = new AtomicBoolean();
        BusinessServiceHub.getInstance().getSyncTimer().loadData(true, new ParamsBaseListener() {
            @Override
            public void onSuccess(int status, Object object) {
                counted.set(true);
            }

            @Override
            public void onError(int status, Object object) {
            }
        });
        for (int i = 0; i < 1000 && !counted.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(counted.get());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignIn.as(host, "notice-u21");
        BusinessServiceHub.getInstance().getSyncTimer().startTimer(host);
        ActivityController<NewsCenterTwoActivity> controller = Robolectric.buildActivity(NewsCenterTwoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        NewsCenterTwoActivity activity = controller.get();
        activity.setDefaultItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        NoticeFragment notices = (NoticeFragment) activity.fragments.get(1);
        for (int i = 0; i < 500 && notices.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, notices.adapter.getItemCount());
        assertEquals("New word plans", notices.adapter.getList().get(0).msgTitle);
        controller.destroy();
    }
}
