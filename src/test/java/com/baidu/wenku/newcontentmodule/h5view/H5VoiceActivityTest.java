package com.baidu.wenku.newcontentmodule.h5view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
}
