package com.baidu.wenku.findanswer.scan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.findanswer.detail.view.activity.FindAsCatalogActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A scanned book code is looked up on the service: a hit opens that answer's page, a miss shows the not-find dialog. */
@RunWith(RobolectricTestRunner.class)
public class AnswerScanActivityTest {
    private LocalServer server;
    private String reply;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, reply)).asService();
    }

    @After
    public void tearDown() {
        // the pages this test opened leave the shared stack
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
    }

    private AnswerScanActivity scan() throws Exception {
        AnswerScanActivity activity = Robolectric.buildActivity(AnswerScanActivity.class).create().get();
        activity.onQRCodeTextReturn("9787040396638", null);
        for (int i = 0; i < 1000 && shadowOf(activity).peekNextStartedActivity() == null && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void foundCodeOpensTheAnswer() throws Exception {
        reply = "{\"data\":{\"total\":1,\"answers\":[{\"answer_id\":\"a7\"}]}}";
        Intent opened = shadowOf(scan()).getNextStartedActivity();
        assertEquals(FindAsCatalogActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a7", opened.getStringExtra("bookId"));
        assertEquals(1, opened.getIntExtra("from", 0));
    }

    @Test
    public void unknownCodeShowsNotFindDialog() throws Exception {
        reply = "{\"data\":{\"total\":0,\"answers\":[]}}";
        assertNull(shadowOf(scan()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnswerScanNotFindDialog);
    }
}
