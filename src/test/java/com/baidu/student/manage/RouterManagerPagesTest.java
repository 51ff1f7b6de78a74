package com.baidu.student.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.h5module.view.activity.homerecommend.HomeRecommendHadesH5Activity;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.mydocument.online.view.YoungMyDocActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Route types open their pages from the routed activity, as the app's own links send them. */
@RunWith(RobolectricTestRunner.class)
public class RouterManagerPagesTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RouterManager.getInstance().currentModel = null;
    }

    private Intent route(String path) {
        assertTrue(RouterManager.getInstance().tryRoute(activity, path));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The reader's search bar (type 8, style new) opens the search page with the book title. */
    @Test
    public void readerSearchOpensSearchPageWithWord() {
        Intent opened = route("bdwkst://student/operation?type=8&word=Calculus&style=new&categoryType=doc");
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Calculus", opened.getStringExtra(SearchActivity.KEY_ARGS_PASTE_STR));
        assertEquals(1, opened.getIntExtra(SearchActivity.KEY_ARGS_INPUT_TYPE, 0));
    }

    /** The home list's "more documents" link (type 191) opens the recommend page at its tab. */
    @Test
    public void recommendLinkOpensRecommendPageAtTab() {
        Intent opened = route("bdwkst://student/operation?type=191&tabName=%E7%83%AD%E9%97%A8");
        assertEquals(HomeRecommendHadesH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("热门", opened.getStringExtra("default_tab_name"));
        assertEquals("tab_recommend_page", opened.getStringExtra("tab_recommend_page"));
    }

    /** The reader's exit to my documents (type 102) opens my documents at its first tab. */
    @Test
    public void readerExitOpensMyDocuments() {
        Intent opened = route("bdwkst://student/operation?type=102");
        assertEquals(YoungMyDocActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("position", -1));
    }

    /** The gift dialog's "go see" link (type 103) opens my collection, told to go home when left. */
    @Test
    public void giftLinkOpensMyCollection() {
        Intent opened = route("bdwkst://student/operation?type=103&fromCurrentVC=0");
        assertEquals(CommonDocActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CommonDocActivity.SOURCE_MY_COLLECT_PAGE, opened.getIntExtra(CommonDocActivity.GO_PAGE, 0));
        assertEquals(0, opened.getIntExtra("fromCurrentVC", 1));
    }

    /** A pushed link with an empty routerPushNAParams still opens its page. */
    @Test
    public void pushLinkWithEmptyParamsOpensItsPage() {
        Intent opened = route("bdwkst://student/operation?type=102&routerPushNAParams=");
        assertEquals(YoungMyDocActivity.class.getName(), opened.getComponent().getClassName());
    }
}
