package com.baidu.student.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.learn.databinding.LayoutListItemDocBinding;
import com.baidu.student.learn.viewmodel.LearnItemViewModel;
import com.baidu.student.learn.viewmodel.LearnTabListViewModel;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/** The learn tab's pages: records under a date tag, each bound to its card layout. */
@RunWith(RobolectricTestRunner.class)
public class LearnTabListLoadTest {

    @Test
    public void answerRecordPageListsRecordsUnderDateTags() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 1, 9, 0);
        AnswerRecord record = new AnswerRecord();
        record.type = 1;
        record.title = "photo";
        record.time = calendar.getTimeInMillis();
        record.insert();

        LearnTabListViewModel viewModel = new LearnTabListViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadData(0, 0);
        long end = System.currentTimeMillis() + 10000;
        while (viewModel.getUc().getPageStateLiveData().getValue() == PageStateView.ViewType.LOADING
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(PageStateView.ViewType.NORMAL, viewModel.getUc().getPageStateLiveData().getValue());
        assertEquals(2, viewModel.getObservableList().size());

        LearnItemViewModel tag = viewModel.getObservableList().get(0);
        LearnItemViewModel item = viewModel.getObservableList().get(1);
        assertEquals(0, tag.getData().get().getType());
        assertEquals("2024-03-01", tag.getData().get().getTitle());
        // a whole-page photo search opens as type 3
        assertEquals(3, item.getData().get().getType());
        assertEquals("photo", item.getData().get().getTitle());

        ItemBinding<LearnItemViewModel> binding = viewModel.getItemBinding();
        binding.onItemBind(0, tag);
        assertEquals(R.layout.layout_list_item_time_tag, binding.layoutRes());
        binding.onItemBind(1, item);
        assertEquals(R.layout.layout_list_item_find_answer, binding.layoutRes());
        assertTrue(binding.variableId() > 0);
    }

    @Test
    public void learnPageShowsLearnedDocumentCards() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HomeLearnCardEntity card = new HomeLearnCardEntity();
        card.mId = "a1";
        card.mFileType = 6;
        card.mTitle = "Physics answers";
        // kept on the device as a visit (as the cards' taps keep it)
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLearnCard(6, card);

        LearnTabListViewModel viewModel = new LearnTabListViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadData(0, 1);
        for (int i = 0; i < 500 && viewModel.getObservableList().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        LearnItemViewModel doc = viewModel.getObservableList().get(1);
        ItemBinding<LearnItemViewModel> binding = viewModel.getItemBinding();
        binding.onItemBind(1, doc);
        // the card as the list inflates and binds it
        ViewDataBinding row = DataBindingUtil.inflate(LayoutInflater.from(context), binding.layoutRes(), new FrameLayout(context), false);
        row.setVariable(binding.variableId(), doc);
        row.executePendingBindings();
        assertEquals("Physics answers", ((LayoutListItemDocBinding) row).tvTitle.getText().toString());
    }

    @Test
    public void collectPageListsTheServersCollectedItems() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                "{\"data\":{\"historyList\":[{\"type\":3,\"title\":\"Kept notes\"}]}}")).asService();
        try {
            LearnTabListViewModel viewModel = new LearnTabListViewModel(RuntimeEnvironment.getApplication());
            viewModel.loadData(1, 0);
            for (int i = 0; i < 500 && viewModel.getUc().getPageStateLiveData().getValue() == PageStateView.ViewType.LOADING; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(PageStateView.ViewType.NORMAL, viewModel.getUc().getPageStateLiveData().getValue());
            assertEquals("Kept notes", viewModel.getObservableList().get(viewModel.getObservableList().size() - 1).getData().get().getTitle());
        } finally {
            server.stop();
        }
    }
}
