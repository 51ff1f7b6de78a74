package com.baidu.student.learn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.student.learn.viewmodel.LearnTabListViewModel;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The learn tab's learning page puts a card under the day it was kept. */
@RunWith(RobolectricTestRunner.class)
public class LearnTabDayTagTest {

    @Test
    public void keptCardListedUnderToday() throws Exception {
        HomeLearnCardEntity card = new HomeLearnCardEntity();
        card.mId = "book7";
        card.mFileType = 6;
        card.mTitle = "Workbook answers";
        // kept as the answer catalogue keeps an opened book
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(6, card);

        LearnTabListViewModel viewModel = new LearnTabListViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadData(0, 1);
        for (int i = 0; i < 500 && viewModel.getObservableList().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(today, viewModel.getObservableList().get(0).getData().get().getTitle());
        assertEquals("Workbook answers", viewModel.getObservableList().get(1).getData().get().getTitle());
    }
}
