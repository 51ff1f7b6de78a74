package com.baidu.wenku.findanswer.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.filter.manager.FindAnswerFilterShowManager;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.main.protocol.AnswerCallback;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.List;

/** Hot answers of the find-answer page are asked for with the grade the user chose, else the grade saved last time. */
@RunWith(RobolectricTestRunner.class)
public class AnswerMainPresenterTest {
    private LocalServer server;
    private volatile String form;
    private List<AnswerSearchItemEntity> hot;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            form = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, "{\"data\":{\"total\":1,\"answers\":[{\"answer_id\":\"h1\",\"title\":\"Physics 8\"}]}}");
        }).asService();
        FindAnswerFilterShowManager.getInstance().gradeInfo = null;
    }

    @After
    public void tearDown() {
        FindAnswerFilterShowManager.getInstance().gradeInfo = null;
        server.stop();
    }

    private static FilterPackageItem.Info grade(String id) {
        FilterPackageItem.Info info = new FilterPackageItem.Info();
        info.id = id;
        info.name = "grade " + id;
        return info;
    }

    private void loadHotAnswers() throws Exception {
        hot = null;
        AnswerMainPresenter presenter = new AnswerMainPresenter(RuntimeEnvironment.getApplication());
        presenter.setView((AnswerCallback) Proxy.newProxyInstance(AnswerCallback.class.getClassLoader(),
                new Class[]{AnswerCallback.class}, (proxy, method, args) -> {
                    if ("getHotAnswer".equals(method.getName())) {
                        hot = (List<AnswerSearchItemEntity>) args[0];
                    }
                    return null;
                }));
        presenter.loadHotAnswers(true);
        for (int i = 0; i < 500 && hot == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savedGradeIsUsedWhenNoneIsChosen() throws Exception {
        FindAnswerFilterShowManager manager = FindAnswerFilterShowManager.getInstance();
        manager.gradeInfo = grade("g7");
        manager.saveGradeInfo();
        for (int i = 0; i < 500 && !"g7".equals(manager.getSavedGradeId()); i++) {
            Thread.sleep(10);
        }
        manager.gradeInfo = null;

        loadHotAnswers();

        assertNotNull(hot);
        assertEquals("h1", hot.get(0).answerId);
        assertTrue(form, form.contains("grade=g7"));
    }

    @Test
    public void chosenGradeWinsOverTheSavedOne() throws Exception {
        FindAnswerFilterShowManager.getInstance().gradeInfo = grade("g9");

        loadHotAnswers();

        assertTrue(form, form.contains("grade=g9"));
    }
}
