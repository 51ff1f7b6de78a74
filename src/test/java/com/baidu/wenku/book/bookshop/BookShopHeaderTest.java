package com.baidu.wenku.book.bookshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.book.bookshop.view.activity.BookShopActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The book shop, opened from the app's opener at phone size, shows one header row: its back button over the shop's own title row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookShopHeaderTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backSitsInTheShopsTitleRow() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"data\":[]}")).asService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getBookOperationService().initActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<BookShopActivity> controller = Robolectric.buildActivity(BookShopActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        View back = controller.get().findViewById(com.baidu.wenku.uniformcomponent.R.id.iv_back);
        View title = controller.get().findViewById(com.baidu.wenku.book.R.id.rl_book_shop_title_contain);
        int[] backAt = new int[2];
        int[] titleAt = new int[2];
        back.getLocationInWindow(backAt);
        title.getLocationInWindow(titleAt);
        assertTrue(back.isShown() && title.isShown());
        // the back button overlaps the title row instead of taking a row of its own above it
        assertTrue(backAt[1] + back.getHeight() > titleAt[1]);
        assertTrue(backAt[1] < titleAt[1] + title.getHeight());
        // the shop's list still fills the window under them
        View list = controller.get().findViewById(com.baidu.wenku.book.R.id.rv_book_shop);
        assertTrue(list.getHeight() > controller.get().getWindow().getDecorView().getHeight() / 2);
        controller.destroy();
    }
}
