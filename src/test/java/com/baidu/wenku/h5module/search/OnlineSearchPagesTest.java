package com.baidu.wenku.h5module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.view.activity.OnlineH5Activity;
import com.baidu.wenku.h5module.view.widget.HistoryFlowLayout;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A search for a keyword opens the search page the new-search experiment picks, which loads the results for it; on the new page the results fill the page and a tab switch shows its condition bar's words; on the older page typed text keeps its room beside the clear word, and its collapsed search history measures only the two rows it shows. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSearchPagesTest {

    @Before
    public void setUp() {
        WKConfig.sTestMap = null;
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        WKConfig.sTestMap = null;
    }

    @Test
    public void keywordSearchLoadsResultsAndTabsSwitchConditionBars() {
        Map<String, Map<String, String>> tests = new HashMap<>();
        tests.put("4", Collections.singletonMap("new_search_type", "1"));
        WKConfig.sTestMap = tests;
        H5Navigator.openOnlineWithKeyword(RuntimeEnvironment.getApplication(), "math");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlineNewH5Activity.class.getName(), started.getComponent().getClassName());
        OnlineNewH5Activity page = Robolectric.buildActivity(OnlineNewH5Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("search_list?") && url.contains("math"));
        SearchTabController tabs = page.searchHelper.searchTabController;
        assertEquals(View.VISIBLE, tabs.docConditionView.getVisibility());
        // the results fill the page below the search box, tabs and the document conditions' words
        assertTrue(page.webView.isShown() && page.webView.getHeight() > 0);
        assertTrue(Views.find(tabs.docConditionView, "VIP free").getWidth() > 0);

        tabs.itemClick(1);
        assertEquals(View.VISIBLE, tabs.courseConditionView.getVisibility());
        assertEquals(View.GONE, tabs.docConditionView.getVisibility());
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().contains("search_course?"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Views.find(tabs.courseConditionView, "Price").getWidth() > 0);
    }
    @Test
    public void withoutTheExperimentTheOlderPageLoadsResults() {
        H5Navigator.openOnlineWithKeyword(RuntimeEnvironment.getApplication(), "physics");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnlineH5Activity.class.getName(), started.getComponent().getClassName());
        OnlineH5Activity page = Robolectric.buildActivity(OnlineH5Activity.class, started).setup().get();

        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url != null && url.contains("physics"));

        // typing hides the voice button and shows the clear word beside the text, which keeps its room
        page.onlineSearch.h5SearchEditTextInside.setText("phys");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.onlineSearch.h5SearchClearWordLayout.isShown());
        assertTrue(page.onlineSearch.h5SearchEditTextInside.getWidth() > page.onlineSearch.h5SearchClearWordLayout.getWidth());
    }

    @Test
    public void collapsedHistoryMeasuresOnlyItsTwoRows() {
        HistoryFlowLayout flow = new HistoryFlowLayout(RuntimeEnvironment.getApplication());
        flow.setHorizontalSpacing(10);
        flow.setVerticalSpacing(13);
        // the second word wraps to row two, the third ends just short of the open icon, the fourth is hidden
        for (int width : new int[]{200, 250, 55, 50}) {
            flow.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(width, 40));
        }
        flow.addOpenView();
        flow.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(View.GONE, flow.getChildAt(3).getVisibility());
        assertEquals(40 + 13 + 40, flow.getMeasuredHeight());
    }
}
