package com.baidu.wenku.h5module.hades.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Views;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search page's resource pack dialog shows the pack's documents above the phone box and the button that asks for them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchAdDownloadResourceDialogTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void packShowsItsDocumentsPhoneBoxAndButton() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"phone\":\"\","
                + "\"download_area\":{\"package\":\"Maths pack\",\"doc_list\":[{\"type\":\"doc\",\"title\":\"Linear equations\"}]}}}")).asService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchAdDownloadResourceDialog dialog = new SearchAdDownloadResourceDialog(activity, "ad1", "math");
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        for (int i = 0; i < 500 && Views.find(root, "Linear equations") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (String word : new String[]{"Maths pack", "Linear equations", "Get the resources"}) {
            TextView shown = Views.find(root, word);
            assertNotNull(word, shown);
            assertTrue(word, shown.getWidth() > 0 && shown.getHeight() > 0);
        }
        TextView phone = dialog.findViewById(com.baidu.wenku.h5module.R.id.dialog_search_ad_phone_num);
        assertTrue(phone.isShown() && phone.getHeight() > 0);
        dialog.dismiss();
    }

    @Test
    public void failedPackRequestHidesTheLoadingView() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":1}}")).asService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchAdDownloadResourceDialog dialog = new SearchAdDownloadResourceDialog(activity, "ad1", "math");
        dialog.show();
        View errorView = dialog.findViewById(com.baidu.wenku.h5module.R.id.dialog_search_ad_error_view);
        for (int i = 0; i < 500 && errorView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(com.baidu.wenku.h5module.R.id.dialog_search_ad_loadingView).getVisibility());
        dialog.dismiss();
    }
}
