package com.baidu.wenku.h5module.hades.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.SearchAdVerifyCodeInput;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The search ad's code step: a full code is sent with the phone; a wrong code clears the boxes, a right one closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class SearchAdVerifyDialogTest {
    private LocalServer server;
    private final List<String> queries = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            queries.add(exchange.getRequestURI().toString());
            LocalServer.reply(exchange, queries.size() == 1 ? "{\"status\":{\"code\":200008}}"
                    : "{\"status\":{\"code\":0},\"data\":{}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the code; the service's answer comes back to the dialog on the main thread, as answered tells. */
    private void enter(SearchAdVerifyCodeInput input, String code, BooleanSupplier answered) throws Exception {
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        for (int i = 0; i < 1000 && !answered.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wrongCodeClearsTheBoxesRightCodeCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchAdVerifyDialog dialog = new SearchAdVerifyDialog(activity, "13800000000", "ad1", "math");
        dialog.show();
        SearchAdVerifyCodeInput input = dialog.findViewById(R.id.dialog_search_ad_verify_code);

        enter(input, "1234", () -> ((EditText) input.getChildAt(0)).getText().length() == 0);
        assertEquals(1, queries.size());
        String query = queries.get(0);
        assertTrue(query, query.startsWith("/bgk/ads/sendbrandpackageinfo?"));
        assertTrue(query, query.contains("phone=13800000000") && query.contains("vcode=1234")
                && query.contains("ad_id=ad1") && query.contains("query=math"));
        assertEquals("", ((EditText) input.getChildAt(0)).getText().toString());
        assertTrue(dialog.isShowing());

        enter(input, "5678", () -> !dialog.isShowing());
        assertEquals(2, queries.size());
        assertFalse(dialog.isShowing());
    }
}
