package com.baidu.wenku.h5module.hades.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.hades.bridge.WenkuBridge;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Hades page's openWeb call of type 3 opens the news page, which loads the link it was given. */
@RunWith(RobolectricTestRunner.class)
public class NewsHadesH5ActivityTest {

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
    }

    @Test
    public void openWebType3OpensTheNewsPageWithItsLink() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonHadesH5Activity.class);
        intent.putExtra("url", "https://st.example/topic.html");
        CommonHadesH5Activity page = Robolectric.buildActivity(CommonHadesH5Activity.class, intent).setup().get();
        JSONObject params = new JSONObject();
        params.put("openType", 3);
        params.put("jumpUrl", "https://st.example/news.html");
        params.put("titleName", "Hot news");

        WenkuBridge.HANDLE_METHOD.invoke(null, "openWeb", false, "1", "cb", params, page);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsHadesH5Activity.class.getName(), started.getComponent().getClassName());
        NewsHadesH5Activity news = Robolectric.buildActivity(NewsHadesH5Activity.class, started).setup().get();
        assertEquals("https://st.example/news.html", shadowOf(news.getWebView()).getLastLoadedUrl());
    }
}
