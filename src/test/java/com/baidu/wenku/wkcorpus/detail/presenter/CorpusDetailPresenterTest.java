package com.baidu.wenku.wkcorpus.detail.presenter;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusAboutEntity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusEntity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The pack page's reload when the pack's documents come back without data. */
@RunWith(RobolectricTestRunner.class)
public class CorpusDetailPresenterTest {

    @Test
    public void docsWithoutDataStillPublishTheRelatedPacks() {
        final List<String> calls = new ArrayList<>();
        CorpusDetailPresenter presenter = new CorpusDetailPresenter(new CorpusView() {
            @Override
            public void refreshPage() {
                calls.add("refresh");
            }

            @Override
            public void loadCorpusData(List<CorpusState> items) {
                calls.add("data " + items.size());
            }

            @Override
            public void loadDataError() {
                calls.add("error");
            }

            @Override
            public void setExpand(boolean expand) {
            }
        });
        ReloadCorpusTask task = new ReloadCorpusTask(presenter, "p1");

        new ReloadDocsCallback(task).onSuccess(200, JSON.parseObject("{\"status\":{\"code\":0},\"data\":{}}", CorpusEntity.class));
        new ReloadAboutCallback(task).onSuccess(200, JSON.parseObject(
                "{\"status\":{\"code\":0},\"data\":{\"docpackList\":[{\"packId\":\"p2\",\"title\":\"Mock exams\"}]}}",
                CorpusAboutEntity.class));

        assertEquals("[error, data 1]", calls.toString());
    }
}
