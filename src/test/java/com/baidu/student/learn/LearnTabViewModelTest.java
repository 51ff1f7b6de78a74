package com.baidu.student.learn;

import static org.junit.Assert.assertEquals;

import com.baidu.student.learn.viewmodel.LearnTabViewModel;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Pair;

/** The learn tab selecting its pages when the main tab bar opens it on a given tab. */
@RunWith(RobolectricTestRunner.class)
public class LearnTabViewModelTest {

    @Test
    public void tabSwitchEventSelectsOuterThenInnerPage() {
        LearnTabViewModel viewModel = new LearnTabViewModel(RuntimeEnvironment.getApplication());
        viewModel.registerRxBus();
        try {
            EventDispatcher.getInstance().sendEvent(new Event(169, new Pair<>(1, 1)));
            assertEquals(Integer.valueOf(1), viewModel.getUc().getTabIndex().getValue());
            assertEquals(Integer.valueOf(1), viewModel.getUc().getSecondaryTabIndex().getValue());

            // an unknown outer tab changes nothing; a bad inner index keeps the inner page
            EventDispatcher.getInstance().sendEvent(new Event(169, new Pair<>(2, 0)));
            assertEquals(Integer.valueOf(1), viewModel.getUc().getTabIndex().getValue());
            EventDispatcher.getInstance().sendEvent(new Event(169, new Pair<>(0, 5)));
            assertEquals(Integer.valueOf(0), viewModel.getUc().getTabIndex().getValue());
            assertEquals(Integer.valueOf(1), viewModel.getUc().getSecondaryTabIndex().getValue());
        } finally {
            viewModel.removeRxBus();
        }
    }
}
