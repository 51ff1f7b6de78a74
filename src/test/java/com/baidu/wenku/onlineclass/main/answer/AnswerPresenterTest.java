package com.baidu.wenku.onlineclass.main.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.main.protocol.AnswerCallback;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.onlineclass.base.data.search.remote.SearchFetcher;
import com.baidu.wenku.onlineclass.filter.manager.OnlineClassFilterShowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The online-class list asks for the chosen grade and subject, or the category's default grade, and hands the answers to the page. */
@RunWith(RobolectricTestRunner.class)
public class AnswerPresenterTest {
    private final List<SearchParams> asked = new ArrayList<>();
    private final List<Object> shown = new ArrayList<>();
    private final List<AnswerSearchItemEntity> answers = Collections.singletonList(new AnswerSearchItemEntity());
    private SearchFetcher savedFetcher;
    private AnswerPresenter presenter;

    @Before
    public void setUp() {
        OnlineClassRepository repository = OnlineClassRepository.getInstance();
        savedFetcher = repository.searchModel;
        repository.searchModel = new SearchFetcher() {
            @Override
            public void search(SearchParams params, int pageNo, int pageSize, AnswerSearchCallback callback) {
                asked.add(params);
                callback.onSuccess(0, pageNo, 1, answers, null);
            }
        };
        presenter = new AnswerPresenter(RuntimeEnvironment.getApplication());
        presenter.setView((AnswerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnswerCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getHotAnswer")) {
                        shown.add(args[0]);
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        OnlineClassRepository.getInstance().searchModel = savedFetcher;
        OnlineClassFilterShowManager manager = OnlineClassFilterShowManager.getInstance();
        manager.gradeInfo = null;
        manager.subjectInfo = null;
        manager.category = null;
    }

    @Test
    public void chosenGradeAndSubjectAreAskedAndAnswersShown() {
        OnlineClassFilterShowManager manager = OnlineClassFilterShowManager.getInstance();
        manager.gradeInfo = info("7");
        manager.subjectInfo = info("3");

        presenter.loadAnswerList(true);

        assertEquals("7", asked.get(0).getGrade());
        assertEquals("3", asked.get(0).getSubject());
        assertSame(answers, shown.get(0));
    }

    @Test
    public void withoutAChosenGradeTheCategoryDefaultIsAsked() {
        OnlineClassFilterShowManager manager = OnlineClassFilterShowManager.getInstance();
        manager.category = "university";

        presenter.loadAnswerList(true);

        assertEquals("15", asked.get(0).getGrade());
        assertEquals("0", asked.get(0).getSubject());
    }

    private static FilterPackageItem.Info info(String id) {
        FilterPackageItem.Info info = new FilterPackageItem.Info();
        info.id = id;
        return info;
    }
}
