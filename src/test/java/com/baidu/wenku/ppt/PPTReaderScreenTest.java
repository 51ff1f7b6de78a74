package com.baidu.wenku.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** What the PPT reader's screen shows a user, at phone size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PPTReaderScreenTest {
    private LocalServer server;
    private ActivityController<PPTReaderActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
        WenkuBookQueue.instance = null;
    }

    /** A tap on the page shows the top bar, whose play entry shows its word. */
    @Test
    public void topBarShowsThePlayEntryWithItsWord() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":1}}")).asService();
        WenkuBook book = new WenkuBook();
        book.mWkId = "ppt8";
        book.mTitle = "Slides";
        book.mExtName = "ppt";
        book.mPageNum = 3;
        BusinessServiceHub.getInstance().getBookListActions().addBookToShelf(RuntimeEnvironment.getApplication(), book);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(PPTReaderActivity.class, started).setup();
        // the reader menu is added once the window first has focus; a tap on the page shows it
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.get().autoCtrMenuState();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        TextView play = controller.get().findViewById(R.id.tv_play_info);
        assertTrue(play.isShown());
        assertEquals(controller.get().getString(R.string.tv_play_info), play.getText().toString());
        assertTrue(play.getWidth() > play.getCompoundPaddingLeft() && play.getHeight() > 0);
    }
}
