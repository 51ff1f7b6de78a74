package com.baidu.wenku.rememberword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.rememberword.activity.ReciteWordActivity;
import com.baidu.wenku.rememberword.activity.RememberMainActivity;
import com.baidu.wenku.rememberword.activity.WordPlanSettingActivity;
import com.baidu.wenku.rememberword.activity.WordsListMainActivity;
import com.baidu.wenku.rememberword.widget.DeletePlanDialog;
import com.baidu.wenku.rememberword.widget.ShareCompleteDialog;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * A taken plan's card in the word book's plan list shows its state from what the user studied (its study
 * handing out the day's new words that it counts), the
 * all-plans list doesn't offer it again, and its delete (the card's for a finished plan, the settings
 * page's for a running one) takes it out of the user's plans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WordPlanCardTest {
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
        server = ContentServer.startKeeping(folder.getRoot());
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void aStudiedPlanShowsItsStateIsNotOfferedAgainAndItsDeleteTakesItOut() throws Exception {
        ReciteWordActivity recite = ReciteWordCompletionTest.studyEverydayWords("plans-u1");
        for (int i = 0; i < 4; i++) {
            recite.confirmContainer.performClick();
            recite.memorizedContainer.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = null;
        for (int i = 0; i < 1000 && !(dialog instanceof ShareCompleteDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        RememberMainActivity main = Robolectric.buildActivity(RememberMainActivity.class,
                shadowOf(recite).getNextStartedActivity()).setup().get();

        View card = card(main, "Finished");
        assertNotNull(card);
        assertEquals("Everyday words", text(card, R.id.tv_title));
        assertEquals("100.00%", text(card, R.id.tv_progress_value));
        assertEquals("4", text(card, R.id.tv_progress_current_words));
        assertEquals("/4 words", text(card, R.id.tv_progress_total_words));
        assertEquals("4", text(card, R.id.tv_num_left));
        assertEquals("%", text(card, R.id.tv_num_right_unit));
        assertEquals("Ahead of learners today", text(card, R.id.tv_num_name_right));
        assertEquals("Learn again", text(card, R.id.btn));

        // the all-plans list: the held plan is marked made, the other offered
        Views.find(main.getWindow().getDecorView(), "查看全部词汇本").performClick();
        WordsListMainActivity all = Robolectric.buildActivity(WordsListMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View everyday = null;
        for (int i = 0; i < 1000 && (everyday == null || Views.find(all.getWindow().getDecorView(), "School words") == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            everyday = row(Views.find(all.getWindow().getDecorView(), "Everyday words"));
        }
        TextView made = everyday.findViewById(R.id.btn_wordslist_make_plan);
        assertEquals("已制定计划", made.getText().toString());
        assertFalse(made.isEnabled());
        TextView other = row(Views.find(all.getWindow().getDecorView(), "School words"))
                .findViewById(R.id.btn_wordslist_make_plan);
        assertEquals("制定计划", other.getText().toString());

        // the card's delete, confirmed: the plan is offered again
        card.findViewById(R.id.tv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DeletePlanDialog) ShadowDialog.getLatestDialog()).rightLayout.performClick();
        assertNotNull(offered(main));
    }

    @Test
    public void aRunningPlansSettingsLinkLeadsToItsDelete() throws Exception {
        // the plan holds more words than a day's (15): its study hands out the day's, as its card counts them
        File file = new File(folder.getRoot(), "records/words.json");
        JSONArray words = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < 12; i++) {
            JSONObject word = new JSONObject(words.getJSONObject(0));
            word.put("id", "w1" + i);
            words.add(word);
        }
        Files.write(file.toPath(), words.toJSONString().getBytes(StandardCharsets.UTF_8));
        ReciteWordActivity recite = ReciteWordCompletionTest.studyEverydayWords("plans-u2");
        assertEquals("0/15", recite.newNumberText.getText().toString());
        recite.backButton.performClick();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getReaderLauncher().startRememberMain(host);
        ActivityController<RememberMainActivity> controller = Robolectric.buildActivity(RememberMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();

        View card = card(controller.get(), "In progress");
        assertNotNull(card);
        assertEquals("0.00%", text(card, R.id.tv_progress_value));
        assertEquals("15", text(card, R.id.tv_num_left));
        assertEquals("15", text(card, R.id.tv_num_right));
        assertEquals("Words a day", text(card, R.id.tv_num_name_right));
        assertEquals("Keep learning", text(card, R.id.btn));

        card.findViewById(R.id.tv_setting).performClick();
        controller.pause();
        ActivityController<WordPlanSettingActivity> setting = Robolectric.buildActivity(WordPlanSettingActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup();
        Views.shown(setting.get().getWindow().getDecorView(), R.id.delete_plan).performClick();
        ((DeletePlanDialog) ShadowDialog.getLatestDialog()).rightLayout.performClick();
        for (int i = 0; i < 1000 && !setting.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(setting.get().isFinishing());
        setting.pause().stop().destroy();
        controller.resume();
        assertNotNull(offered(controller.get()));
    }

    @Test
    public void aSignedOutTapOnTheWordBookTabAsksToSignInOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getReaderLauncher().startRememberMain(host);
        RememberMainActivity main = Robolectric.buildActivity(RememberMainActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View wordBook = Views.shown(main.getWindow().getDecorView(), TabLayout.class).getTabAt(1).view;
        int shown = ShadowDialog.getShownDialogs().size();

        // one tap: the finger goes down, moves a little and comes up
        wordBook.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wordBook.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 11, 10, 0));
        wordBook.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 11, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** The plan list's card of "Everyday words" once it shows status, or null. */
    private static View card(Activity main, String status) throws InterruptedException {
        View card = null;
        for (int i = 0; i < 1000 && card == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View row = row(Views.find(main.getWindow().getDecorView(), "Everyday words"));
            card = row != null && status.equals(text(row, R.id.tv_status)) ? row : null;
        }
        return card;
    }

    /** The plan list's row that offers to make a plan of "Everyday words", once it shows, or null. */
    private static View offered(Activity main) throws InterruptedException {
        View row = null;
        for (int i = 0; i < 1000 && row == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            row = row(Views.find(main.getWindow().getDecorView(), "Everyday words"));
            row = row != null && Views.shown(row, R.id.btn_make_plan) != null ? row : null;
        }
        return row;
    }

    private static View row(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof RecyclerView) {
                return v;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        View view = Views.shown(root, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
