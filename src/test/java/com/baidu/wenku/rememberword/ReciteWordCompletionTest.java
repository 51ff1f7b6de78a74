package com.baidu.wenku.rememberword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.rememberword.activity.ReciteWordActivity;
import com.baidu.wenku.rememberword.activity.RememberMainActivity;
import com.baidu.wenku.rememberword.activity.WordPlanSettingActivity;
import com.baidu.wenku.rememberword.widget.ShareCompleteDialog;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * A signed-in user takes a plan from the word book and studies its words: each card's "Check the meaning"
 * shows the word's meaning from its record, and rating the last word shows the completion card with the
 * day's counts and the user's place among the other learners of the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReciteWordCompletionTest {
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
        for (String kind : new String[]{"words", "wordplans"}) {
            Files.copy(new File("../stubs/contentserver/data/records/" + kind + ".json").toPath(),
                    new File(records, kind + ".json").toPath());
        }
        // another learner, who studied one word today
        File users = new File(folder.getRoot(), "users");
        users.mkdirs();
        Files.write(new File(users, "bduss-other.json").toPath(), ("{\"studied\":[\"w005\"],\"studyDays\":{\""
                + LocalDate.now() + "\":[\"w005\"]}}").getBytes(StandardCharsets.UTF_8));
        server = ContentServer.startKeeping(folder.getRoot());
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void studyingAPlanToItsLastWordShowsMeaningsAndTheCompletionCard() throws Exception {
        ReciteWordActivity activity = studyEverydayWords("recite-u42");

        Map<String, String> meanings = new HashMap<>();
        meanings.put("apple", "n. a round fruit");
        meanings.put("bread", "n. food baked from flour");
        meanings.put("river", "n. a stream of water");
        meanings.put("window", "n. an opening in a wall");
        for (int studied = 0; studied < 4; studied++) {
            String word = activity.currentWord.word;
            activity.confirmContainer.performClick();
            TextView meaning = null;
            for (int i = 0; i < 1000 && meaning == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                meaning = Views.find(activity.mContainer, meanings.get(word));
            }
            assertNotNull(word, meaning);
            activity.memorizedContainer.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        Dialog dialog = null;
        for (int i = 0; i < 1000 && !(dialog instanceof ShareCompleteDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(String.valueOf(dialog), dialog instanceof ShareCompleteDialog && dialog.isShowing());
        View card = dialog.getWindow().getDecorView();
        assertEquals("recite-u42", text(card, R.id.tv_username_share_complete));
        assertEquals("4", text(card, R.id.tv_num_word_share_complete));
        assertEquals("4", text(card, R.id.tv_num_time_share_complete));
        assertEquals("1", text(card, R.id.tv_num_log_share_complete));
        assertEquals("100%", text(card, R.id.tv_num_pass_share_complete));
        assertEquals("Ahead of 1 of 1 learners today", text(card, R.id.tv_detail_share_complete));
    }

    /** Signs in, makes a plan of the word book's "Everyday words" and opens its study at the first word. */
    static ReciteWordActivity studyEverydayWords(String user) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignIn.as(host, user);
        BusinessServiceHub.getInstance().getReaderLauncher().startRememberMain(host);
        RememberMainActivity main = Robolectric.buildActivity(RememberMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // the word book's plan list: make a plan of "Everyday words"
        View plan = null;
        for (int i = 0; i < 1000 && plan == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            TextView title = Views.find(main.getWindow().getDecorView(), "Everyday words");
            for (View v = title; v != null && plan == null; v = (View) v.getParent()) {
                plan = v.getParent() instanceof RecyclerView ? v : null;
            }
        }
        assertNotNull(plan);
        plan.findViewById(R.id.btn_make_plan).performClick();
        WordPlanSettingActivity setting = Robolectric.buildActivity(WordPlanSettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.btn_confirm).performClick();
        Intent recite = null;
        for (int i = 0; i < 1000 && recite == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            recite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ReciteWordActivity.class.getName(), recite.getComponent().getClassName());
        ReciteWordActivity activity = Robolectric.buildActivity(ReciteWordActivity.class, recite).setup().get();
        for (int i = 0; i < 1000 && activity.currentWord == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) Views.shown(root, id)).getText().toString();
    }
}
