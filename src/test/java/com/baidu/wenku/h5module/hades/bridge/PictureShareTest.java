package com.baidu.wenku.h5module.hades.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** A Hades page's picture share: the picture at the page's address is saved and the file goes to the picture share panel. */
@RunWith(RobolectricTestRunner.class)
public class PictureShareTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagePictureSharedAsFile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = LocalServer.start(exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonHadesH5Activity.class);
        intent.putExtra("url", "https://st.example/topic.html");
        CommonHadesH5Activity page = Robolectric.buildActivity(CommonHadesH5Activity.class, intent).setup().get();
        page.webView = new HadesWebview(page);
        JSONObject params = new JSONObject();
        params.put("imgurl", server.url() + "poster.png");

        WenkuBridge.shareImageAction("shareImageAction", false, "cb1", "onShared", params, page);
        for (int i = 0; i < 500 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the share panel shows the downloaded picture
        WenkuBook book = ((ShareDocView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).mBook;
        assertEquals(6, book.shareSource);
        assertTrue(new File(book.localSharePicUrl).isFile());
    }
}
