package com.baidu.wenku.h5module.hades.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.paywizardservicecomponent.strict.ExtraBuyTypeFourActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welfare page's goods: a course opens the course page, template 4 opens its goods page. */
@RunWith(RobolectricTestRunner.class)
public class VipChannelH5FragmentTest {
    private Host host;
    private VipChannelH5Fragment fragment;

    public static class Host extends BaseFragmentActivity {
        @Override
        public int getLayoutResourceId() {
            return 0;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new VipChannelH5Fragment();
        fragment.mContext = host;
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        BusinessServiceHub.getInstance().wenkuRouter = null;
        BusinessServiceHub.getInstance().bookDataService = null;
    }

    @Test
    public void templateFourOpensItsGoodsPage() {
        H5RequestCommand command = new H5RequestCommand();
        command.goodsTpl = 4;
        command.goodsId = "g7";
        command.goodsType = "2";
        command.goodsName = "Exam pack";
        command.jumpUrl = "https://st.example/pack";

        fragment.execPayLandingGoods(command, null, null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ExtraBuyTypeFourActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g7", started.getStringExtra("goodsId"));
        assertEquals("2", started.getStringExtra("goodsType"));
        assertEquals("4", started.getStringExtra("goodsTpl"));
        assertEquals("Exam pack", started.getStringExtra("title"));
        assertEquals("https://st.example/pack", started.getStringExtra("jumpUrl"));
    }

    @Test
    public void courseGoodsOpenTheCoursePage() {
        H5RequestCommand command = new H5RequestCommand();
        command.goodsTpl = 5;
        command.courseId = "c42";

        fragment.execPayLandingGoods(command, null, null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c42", started.getStringExtra("courseId"));
        assertEquals("加价购", started.getStringExtra("from"));
    }
}
