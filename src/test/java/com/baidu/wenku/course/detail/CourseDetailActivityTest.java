package com.baidu.wenku.course.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.video.PlayerManager;
import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

import java.io.File;

/** The course detail screen as a course link opens it: the course the server answers lists its videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseDetailActivityTest {

    private static final String COURSE = "{\"status\":{\"code\":0},\"data\":{\"course\":{"
            + "\"payinfo\":{\"isPaid\":false,\"coursePrice\":1990},"
            + "\"courseSelfInfo\":{\"courseTitle\":\"Algebra\",\"courseHstrId\":\"c1\"},"
            + "\"videoList\":[{\"videoTitle\":\"Lesson 1\",\"videoHstrId\":\"v1\",\"freeViewFlag\":1},"
            + "{\"videoTitle\":\"Lesson 2\",\"videoHstrId\":\"v2\",\"freeViewFlag\":0}]}}}";

    @Test
    public void loadedCourseListsItsVideos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                exchange.getRequestURI().getPath().contains(ApiUrls.Urls.courseInfoPath.replace("?", "")) ? COURSE : "{}"))
                .asService();
        Intent intent = new Intent(app, CourseDetailActivity.class);
        intent.putExtra("courseId", "c1");
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        CourseDetailActivity activity = controller.get();
        try {
            for (int i = 0; i < 3000 && activity.data.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, activity.data.size());
            assertEquals("Lesson 2", activity.data.get(1).getMediaTitle());
            // not paid: the buy button shows the price in yuan
            assertEquals(View.VISIBLE, activity.buyButton.getVisibility());
            assertEquals("¥19.9  立即购买", activity.buyButton.getText().toString());
            // the header's start button is seen: the player's place over the header draws nothing before play
            View start = activity.playingCourse;
            assertEquals(View.VISIBLE, start.getVisibility());
            View root = activity.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            int[] at = new int[2];
            start.getLocationInWindow(at);
            assertEquals(0xFF2867FF, screen.getPixel(at[0] + 4, at[1] + start.getHeight() / 2));
        } finally {
            controller.destroy();
            server.stop();
        }
    }

    /** A course the server reports offline (non-zero status) shows the error layout, not its videos. */
    @Test
    public void offlineCourseShowsTheErrorLayout() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                COURSE.replace("\"code\":0", "\"code\":1"))).asService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("courseId", "c1");
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        CourseDetailActivity activity = controller.get();
        try {
            for (int i = 0; i < 3000 && activity.errorLayout.getVisibility() != View.VISIBLE && activity.data.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
            assertTrue(activity.data.isEmpty());
        } finally {
            controller.destroy();
            server.stop();
        }
    }

    /** The content server's sample course: its share button opens the share menu. */
    @Test
    public void sampleCourseShareOpensTheShareMenu() throws Exception {
        String server0 = ApiUrls.Urls.SERVER;
        ContentServer server = ContentServer.start(new File("../stubs/contentserver/data"));
        ActivityController<CourseDetailActivity> controller = openSampleCourse(server);
        CourseDetailActivity activity = controller.get();
        try {
            activity.shareButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(share != null && share.isShowing());
            assertNotNull(Views.find(share.getContentView(), "WeChat"));
        } finally {
            controller.destroy();
            server.stop();
            ApiUrls.Urls.SERVER = server0;
        }
    }

    /** The content server's sample course: its start button plays the first lesson's file. */
    @Test
    public void sampleCourseStartPlaysTheFirstLesson() throws Exception {
        String server0 = ApiUrls.Urls.SERVER;
        ContentServer server = ContentServer.start(new File("../stubs/contentserver/data"));
        ActivityController<CourseDetailActivity> controller = openSampleCourse(server);
        CourseDetailActivity activity = controller.get();
        try {
            assertEquals(server.url() + "files/media/lesson.wav", activity.data.get(0).getUrl());
            activity.playingCourse.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog remind = ShadowDialog.getLatestDialog();
            if (remind != null && remind.isShowing()) {
                // off Wi-Fi the app asks once
                Views.find(remind.getWindow().getDecorView(), "Keep playing").performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, PlayerManager.getPlayer().getCurrentIndex());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_real_player).getVisibility());
            // the player now covers the header and its start button
            View root = activity.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            int[] at = new int[2];
            activity.playingCourse.getLocationInWindow(at);
            assertNotEquals(0xFF2867FF, screen.getPixel(at[0] + 4, at[1] + activity.playingCourse.getHeight() / 2));
        } finally {
            PlayerManager.getPlayer().stop();
            controller.destroy();
            server.stop();
            ApiUrls.Urls.SERVER = server0;
        }
    }

    /** Opens the content server's sample course as the app opens a course, once its videos are in. */
    private static ActivityController<CourseDetailActivity> openSampleCourse(ContentServer server) throws Exception {
        ApiUrls.Urls.SERVER = server.url();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getBookDataService().openBookDetail(host, "c001", "");
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        for (int i = 0; i < 3000 && controller.get().data.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }
}
