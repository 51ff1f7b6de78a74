package com.baidu.wenku.h5module.hades.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.h5module.hades.view.activity.QueryTextResultActivity;
import com.baidu.wenku.h5module.hades.view.widget.SearchAnswerView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import service.web.panel.BasisView;

/** A page's "Wenku" bridge call reaches its handler by the action name. */
@RunWith(RobolectricTestRunner.class)
public class WenkuBridgeTest {

    private static BasisView pageOn(Activity activity) {
        return (BasisView) Proxy.newProxyInstance(SearchAnswerView.class.getClassLoader(),
                new Class[]{SearchAnswerView.class}, (proxy, method, args) -> "getTarget".equals(method.getName()) ? activity : null);
    }

    @Test
    public void searchWordOpensTheTextQueryResultWithTheWord() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        JSONObject params = new JSONObject();
        params.put("word", "勾股定理");
        params.put("fromSource", "hades");

        WenkuBridge.HANDLE_METHOD.invoke(null, "searchWord", false, "1", "cb", params, pageOn(activity));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QueryTextResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("勾股定理", started.getStringExtra("search_content_key"));
        assertEquals("hades", started.getStringExtra("from_type"));
    }

    @Test
    public void unknownActionReachesNoHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertNull(WenkuBridge.HANDLE_METHOD.invoke(null, "noSuchAction", false, "1", "cb", new JSONObject(), pageOn(activity)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openNovelOpensTheNovelDetail() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        JSONObject params = new JSONObject();
        params.put("wkId", "n1024");
        try {
            WenkuBridge.HANDLE_METHOD.invoke(null, "openNovel", false, "1", "cb", params, pageOn(activity));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BusinessServiceHub.getInstance().bookOperationService = null;
        }

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n1024", started.getStringExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID));
        assertEquals("search", started.getStringExtra("from"));
    }
}
