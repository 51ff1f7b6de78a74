package com.baidu.student.main.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.baidu.wenku.book.bookshop.view.activity.BookShopActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Readers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link of the app's scheme tapped in a browser opens the main screen, which follows its route. */
@RunWith(RobolectricTestRunner.class)
public class OutsideLinkTest {

    @Test
    public void browserLinkReachesItsRoute() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bdwkst://student/operation?type=153"));
            link.addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo resolved = app.getPackageManager().resolveActivity(link, 0);
            assertEquals(MainFragmentActivity.class.getName(), resolved.activityInfo.name);

            link.setClassName(app, resolved.activityInfo.name);
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, link).setup().get();
            assertEquals(BookShopActivity.class.getName(), Readers.nextStarted(main).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
