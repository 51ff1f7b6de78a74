package com.baidu.wenku.newcontentmodule.h5view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.newcontentmodule.utils.VoiceFloatingPrefs;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The voice page, opened as the player's class-content button opens it, loads the track's page and mirrors the player's state to it. */
@RunWith(RobolectricTestRunner.class)
public class H5VoiceActivityTest {
    private ActivityController<H5VoiceActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        ActivityStack.getInstance().finishAllActivity();
        VoiceFloatingPrefs.saveVoiceFloatingState(true);
    }

    @Test
    public void opensTheTrackPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5VoiceActivity.class);
        intent.putExtra("url", "https://st.example/voice/track1.html");
        intent.putExtra("title", "Lesson 1");
        intent.putExtra("headerType", 112);
        controller = Robolectric.buildActivity(H5VoiceActivity.class, intent).create();
        assertEquals("https://st.example/voice/track1.html", shadowOf(controller.get().webView).getLastLoadedUrl());

        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // then tells the page that nothing plays yet
        assertEquals("javascript:window.naEvent('{\"data\":{\"chapterId\":\"\",\"isPlay\":\"0\"},\"type\":\"togglePlay\"}')",
                shadowOf(controller.get().webView).getLastLoadedUrl());
    }

    @Test
    public void retryReloadsThePageNotTheTitleLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5VoiceActivity.class);
        intent.putExtra("url", "https://st.example/voice/track1.html");
        intent.putExtra("headerType", 112);
        controller = Robolectric.buildActivity(H5VoiceActivity.class, intent).create().start().resume().visible();
        H5VoiceActivity activity = controller.get();

        // the page puts a link under the title's right button
        H5RequestCommand command = new H5RequestCommand();
        command.webViewHashCode = activity.webView.hashCode();
        command.type = 1;
        command.jumpUrl = "https://st.example/voice/vip.html";
        activity.needInterceptAction(new Event(109, command));
        shadowOf(Looper.getMainLooper()).idle();

        activity.emptyErrorView.performClick();
        assertEquals("https://st.example/voice/track1.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void closedFloatingPlayerStaysClosedWhenThePauseArrives() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5VoiceActivity.class);
        intent.putExtra("url", "https://st.example/voice/track1.html");
        intent.putExtra("headerType", 112);
        controller = Robolectric.buildActivity(H5VoiceActivity.class, intent).create().start().resume().visible();
        H5VoiceActivity activity = controller.get();
        activity.floatVoiceView.setVisibility(View.VISIBLE);

        activity.floatCloseImage.performClick();
        activity.playCallback.onPaused("");
        assertEquals(View.GONE, activity.floatVoiceView.getVisibility());
    }
}
