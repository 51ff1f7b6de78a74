package com.baidu.wenku.h5module.hades.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.activity.QueryTextResultActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Hades page's "Wenku" bridge call, sent as the page's script sends it, reaches its handler by the action name. */
@RunWith(RobolectricTestRunner.class)
public class WenkuBridgeTest {

    /** Opens a Hades page and sends the action with its params through the page's prompt channel. */
    private static CommonHadesH5Activity call(String action, String params) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonHadesH5Activity.class)
                .putExtra("url", "https://st.example/topic.html");
        CommonHadesH5Activity page = Robolectric.buildActivity(CommonHadesH5Activity.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String message = "[{\"handler\":\"Wenku\",\"action\":\"" + action + "\",\"msgType\":\"async\",\"callbackId\":\"1\","
                + "\"callbackFunction\":\"cb\",\"params\":" + params + "}]";
        shadowOf(page.webView).getWebChromeClient().onJsPrompt(page.webView, "https://st.example/topic.html", message, "",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult result) {
                    }
                }));
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void searchWordOpensTheTextQueryResultWithTheWord() {
        CommonHadesH5Activity page = call("searchWord", "{\"word\":\"勾股定理\",\"fromSource\":\"hades\"}");

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(QueryTextResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("勾股定理", started.getStringExtra("search_content_key"));
        assertEquals("hades", started.getStringExtra("from_type"));
    }

    @Test
    public void unknownActionReachesNoHandler() {
        CommonHadesH5Activity page = call("noSuchAction", "{}");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void openNovelOpensTheNovelDetail() {
        try {
            call("openNovel", "{\"wkId\":\"n1024\"}");
        } finally {
            BusinessServiceHub.getInstance().bookOperationService = null;
        }

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n1024", started.getStringExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID));
        assertEquals("search", started.getStringExtra("from"));
    }

    @Test
    public void goToFeedbackWithTabOneOpensTheHelpCentre() {
        CommonHadesH5Activity page = call("goToFeedback", "{\"subTabIndex\":\"1\",\"feedbackType\":\"0\"}");

        Intent started = shadowOf(page).getNextStartedActivity();
        assertTrue(started.getDataString(), started.getDataString().contains("/helpCenter/"));
    }
}
