package com.baidu.wenku.h5module.hades.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A Hades page's picture share: the picture at the page's address is saved and the file goes to the picture share panel. */
@RunWith(RobolectricTestRunner.class)
public class PictureShareTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
        BusinessServiceHub.getInstance().wenkuBusinessManager = null;
    }

    @Test
    public void pagePictureSharedAsFile() throws Exception {
        LocalServer.registerAppService();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = LocalServer.start(exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        List<Object[]> panels = new ArrayList<>();
        BusinessServiceHub.getInstance().register(Proxy.newProxyInstance(WenkuBusinessManager.class.getClassLoader(),
                new Class[]{WenkuBusinessManager.class}, (proxy, method, args) -> {
                    if ("showBookSharePopup".equals(method.getName())) {
                        panels.add(args);
                    }
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                }));
        CommonHadesH5Activity page = Robolectric.buildActivity(CommonHadesH5Activity.class).get();
        page.webView = new HadesWebview(page);
        JSONObject params = new JSONObject();
        params.put("imgurl", server.url() + "poster.png");

        WenkuBridge.shareImageAction("shareImageAction", false, "cb1", "onShared", params, page);
        for (int i = 0; i < 500 && panels.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, panels.size());
        assertEquals(page, panels.get(0)[0]);
        assertEquals(6, panels.get(0)[2]);
        assertTrue(new File(((WenkuBook) panels.get(0)[1]).localSharePicUrl).isFile());
    }
}
