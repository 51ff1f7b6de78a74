package com.baidu.wenku.rememberword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wenku.rememberword.activity.ReciteWordActivity;
import com.baidu.wenku.rememberword.adapter.WordSelectAdapter;
import com.baidu.wenku.rememberword.entity.StudyWordEntity;
import com.baidu.wenku.testing.Views;
import com.alibaba.fastjson.JSON;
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

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A signed-in user studying a plan rates a word "Don't know": the review card asks it with the plan's
 * meanings (or words) as options, and picking the right one goes on to the word's meaning page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReciteWordReviewTest {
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
    public void aWordNotKnownIsAskedOnTheReviewCardAndTheRightOptionGoesOn() throws Exception {
        ReciteWordActivity activity = ReciteWordCompletionTest.studyEverydayWords("review-u42");

        // the first word: "Don't know"; the others: memorized
        Map<String, String> means = new HashMap<>();
        means.put("apple", "a round fruit");
        means.put("bread", "food baked from flour");
        means.put("river", "a stream of water");
        means.put("window", "an opening in a wall");
        String word = activity.currentWord.word;
        for (int studied = 0; studied < 4; studied++) {
            activity.confirmContainer.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            (studied == 0 ? activity.notKnowContainer : activity.memorizedContainer).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the review card asks the word (or its meaning) with the plan's four options; pick the right one
        // each time it is asked, until the word's meaning page follows
        TextView meaning = null;
        int asked = 0;
        for (int i = 0; i < 1000 && meaning == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ListView options = (ListView) Views.shown(activity.mContainer, R.id.listview);
            if (options != null && options.getChildCount() == 4
                    && ((WordSelectAdapter) options.getAdapter()).selectedIndex == -1) {
                String prompt = ((TextView) Views.shown(activity.mContainer, R.id.word_tv)).getText().toString();
                assertTrue(prompt, prompt.equals(word) || prompt.equals("n. " + means.get(word)));
                View row = Views.find(options, prompt.equals(word) ? means.get(word) : word);
                while (row.getParent() != options) {
                    row = (View) row.getParent();
                }
                int position = options.getPositionForView(row);
                options.performItemClick(row, position, options.getItemIdAtPosition(position));
                asked++;
            }
            meaning = activity.mStatus == 3 ? Views.find(activity.mContainer, "n. " + means.get(word)) : null;
        }
        assertTrue(asked > 0);
        assertNotNull(word, meaning);
        assertTrue(activity.memorizedContainer.isShown());
    }

    @Test
    public void theOptionsOfTheAskedSubjectShowWhenTheMeaningSubjectComesFirst() {
        // apple's two subjects, the meaning one (its options are words) sent before the word one
        List<StudyWordEntity.WordBean.SubjectBean> subjects = JSON.parseArray("["
                + "{\"type\":1,\"title\":\"n. a round fruit\",\"text\":[{\"isRight\":1,\"query\":\"apple\"},"
                + "{\"isRight\":0,\"query\":\"bread\"}]},"
                + "{\"type\":0,\"title\":\"apple\",\"symbols\":["
                + "{\"isRight\":1,\"symbolsList\":[{\"part\":\"n. \",\"mean\":\"a round fruit\"}]},"
                + "{\"isRight\":0,\"symbolsList\":[{\"part\":\"n. \",\"mean\":\"food baked from flour\"}]},"
                + "{\"isRight\":0,\"symbolsList\":[{\"part\":\"n. \",\"mean\":\"a stream of water\"}]}]}]",
                StudyWordEntity.WordBean.SubjectBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ListView words = showOptions(activity, new WordSelectAdapter(activity, subjects, false));
        assertEquals(2, words.getChildCount());
        assertNotNull(Views.find(words, "bread"));

        ListView meanings = showOptions(activity, new WordSelectAdapter(activity, subjects, true));
        assertEquals(3, meanings.getChildCount());
        assertNotNull(Views.find(meanings, "a stream of water"));
    }

    private static ListView showOptions(Activity activity, WordSelectAdapter adapter) {
        ListView options = new ListView(activity);
        options.setAdapter(adapter);
        activity.setContentView(options);
        shadowOf(Looper.getMainLooper()).idle();
        return options;
    }
}
