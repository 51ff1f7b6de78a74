package com.baidu.student.learn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.student.learn.viewmodel.LearnTabViewModel;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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

    /** Four cached tools fill one page of the tool carousel, with no empty page after it. */
    @Test
    public void fourToolsMakeOnePage() throws Exception {
        MainTabXpageEntity entity = new MainTabXpageEntity();
        entity.commonFunction = new MainTabXpageEntity.Functions();
        entity.commonFunction.items = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            MainTabXpageEntity.ToolsEntity tool = new MainTabXpageEntity.ToolsEntity();
            tool.id = String.valueOf(i);
            tool.title = "tool " + i;
            entity.commonFunction.items.add(tool);
        }
        entity.toolsFunction = new MainTabXpageEntity.Functions();
        entity.toolsFunction.items = new ArrayList<>();
        entity.contentFunction = entity.toolsFunction;
        MainTabXpageCache.cachedEntity = entity;
        try {
            LearnTabViewModel viewModel = new LearnTabViewModel(RuntimeEnvironment.getApplication());
            viewModel.loadToolsConfig();
            List<List<MainTabXpageEntity.ToolsEntity>> pages = null;
            for (int i = 0; i < 500 && pages == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                pages = viewModel.getUc().getToolsList().getValue();
            }
            assertEquals(1, pages.size());
            assertEquals(4, pages.get(0).size());
        } finally {
            MainTabXpageCache.cachedEntity = null;
        }
    }
}
