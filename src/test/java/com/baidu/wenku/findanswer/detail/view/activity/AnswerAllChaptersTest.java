package com.baidu.wenku.findanswer.detail.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnswerAllChaptersTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    /** A textbook without chapters lists "all chapters", which opens its answers at the first page. */
    @Test
    public void allChaptersOpenAtTheFirstPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindAsCatalogActivity.class);
        intent.putExtra("bookId", "a003");
        FindAsCatalogActivity catalog = Robolectric.buildActivity(FindAsCatalogActivity.class, intent).setup().get();
        TextView all = null;
        for (int i = 0; i < 500 && all == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            all = Views.find(catalog.getWindow().getDecorView(), "全部章节答案");
        }
        assertNotNull(all);
        ((View) all.getParent()).performClick();

        Intent opened = shadowOf(catalog).getNextStartedActivity();
        FindAnswerDetailActivity answers = Robolectric.buildActivity(FindAnswerDetailActivity.class, opened).setup().get();
        TextView number = answers.findViewById(com.baidu.wenku.findanswer.R.id.find_answer_detail_pager_sliding_num);
        for (int i = 0; i < 500 && number.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("1/2", number.getText().toString());
    }

    /** A chapter read to its page and left: the catalogue marks that chapter to go on with. */
    @Test
    public void chapterReadIsMarkedOnReturn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindAsCatalogActivity.class);
        intent.putExtra("bookId", "a001");
        FindAsCatalogActivity catalog = Robolectric.buildActivity(FindAsCatalogActivity.class, intent).setup().get();
        TextView second = null;
        for (int i = 0; i < 500 && second == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            second = Views.find(catalog.getWindow().getDecorView(), "Chapter 2 Expressions");
        }
        ((View) second.getParent()).performClick();

        ActivityController<FindAnswerDetailActivity> answers = Robolectric.buildActivity(FindAnswerDetailActivity.class,
                shadowOf(catalog).getNextStartedActivity()).setup();
        TextView number = answers.get().findViewById(com.baidu.wenku.findanswer.R.id.find_answer_detail_pager_sliding_num);
        for (int i = 0; i < 500 && number.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("2/2", number.getText().toString());
        answers.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        TextView goOn = catalog.findViewById(com.baidu.wenku.findanswer.R.id.history_catolog_view);
        assertEquals("接着看：Chapter 2 Expressions", goOn.getText().toString());
        View row = (View) Views.find(catalog.getWindow().getDecorView(), "Chapter 2 Expressions").getParent();
        assertEquals(View.VISIBLE, row.findViewById(com.baidu.wenku.findanswer.R.id.answer_catalog_item_history).getVisibility());

        // a book of our own whose chapters hold two pages each, read to the second page of the first
        server.store.records("answers").add(JSON.parseObject("{\"answer_id\": \"t001\", \"answerId\": \"t001\","
                + " \"title\": \"Geology answers\", \"pages\": \"4\", \"pictures\": [\"answers/a001-1.png\","
                + " \"answers/a001-2.png\", \"answers/a002-1.png\", \"answers/a002-2.png\"], \"answerDir\": ["
                + "{\"dirName\": \"Unit 1 Basalt\", \"dirPage\": 1, \"dirIndex\": 1},"
                + " {\"dirName\": \"Unit 2 Granite\", \"dirPage\": 3, \"dirIndex\": 2}], \"content_type\": \"0\"}"));
        intent.putExtra("bookId", "t001");
        catalog = Robolectric.buildActivity(FindAsCatalogActivity.class, intent).setup().get();
        TextView first = null;
        for (int i = 0; i < 500 && first == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            first = Views.find(catalog.getWindow().getDecorView(), "Unit 1 Basalt");
        }
        ((View) first.getParent()).performClick();
        answers = Robolectric.buildActivity(FindAnswerDetailActivity.class, shadowOf(catalog).getNextStartedActivity()).setup();
        number = answers.get().findViewById(com.baidu.wenku.findanswer.R.id.find_answer_detail_pager_sliding_num);
        for (int i = 0; i < 500 && !number.getText().toString().equals("1/4"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        answers.get().viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2/4", number.getText().toString());
        answers.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        goOn = catalog.findViewById(com.baidu.wenku.findanswer.R.id.history_catolog_view);
        assertEquals("接着看：Unit 1 Basalt", goOn.getText().toString());

        // opened again, the catalogue marks it from the progress kept
        catalog = Robolectric.buildActivity(FindAsCatalogActivity.class, intent).setup().get();
        goOn = catalog.findViewById(com.baidu.wenku.findanswer.R.id.history_catolog_view);
        for (int i = 0; i < 500 && goOn.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("接着看：Unit 1 Basalt", goOn.getText().toString());
    }
}
