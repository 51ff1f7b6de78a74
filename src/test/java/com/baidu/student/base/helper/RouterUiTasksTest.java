package com.baidu.student.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.student.taskcenter.TaskCenterActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.findanswer.myanswer.view.activity.AllMyAnswerActivity;
import com.baidu.wenku.h5module.view.activity.ClassifyH5Activity;
import com.baidu.wenku.onlineclass.myonlineclass.MyOlClassActivity;
import com.baidu.wenku.rememberword.activity.WordListActivity;
import com.baidu.wenku.rememberword.activity.WordsListMainActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The router's UI tasks open their pages through the services WKApplication registers. */
@RunWith(RobolectricTestRunner.class)
public class RouterUiTasksTest {
    private Activity activity;

    @Before
    public void setUp() {
        BusinessServiceHub hub = BusinessServiceHub.getInstance();
        WKConfig.getInstance().abnormalAccountInfo = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent nextStarted() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void wordBookTasksOpenTheWordLists() {
        new AdPrepareTask(activity).run();
        assertEquals(WordsListMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        new AdRefreshTask(activity).run();
        assertEquals(WordListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void taskCenterTaskOpensTaskCenter() {
        new ContextCleanupTask(activity).run();
        Intent started = nextStarted();
        assertEquals(TaskCenterActivity.class.getName(), started.getComponent().getClassName());
        // the screen holds the task centre page, laid out with its sign and task sections
        Activity screen = Robolectric.buildActivity(TaskCenterActivity.class, started).setup().visible().get();
        assertNotNull(screen.findViewById(com.baidu.student.taskcenter.R.id.taskListTitle));
    }

    @Test
    public void answerTasksOpenMyClassesAndAllMyAnswers() {
        new OpenCategoryTask(activity).run();
        assertEquals(MyOlClassActivity.class.getName(), nextStarted().getComponent().getClassName());
        new OpenListTask(activity).run();
        Intent answers = nextStarted();
        assertEquals(AllMyAnswerActivity.class.getName(), answers.getComponent().getClassName());
        assertEquals("university", answers.getStringExtra("section"));
    }

    @Test
    public void paramsTaskHandsTheWholeMapToTheClassifyPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "classify_page");
        params.put("title", "Maths");
        new SearchWithParamsTask(activity, params).run();
        Intent started = nextStarted();
        assertEquals(ClassifyH5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("classify_page", started.getStringExtra("type"));
        assertEquals("Maths", started.getStringExtra("title"));
    }
}
