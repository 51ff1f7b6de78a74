package com.baidu.searchbox.feed.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.FeedPreferences;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.tts.TTSRalConfUpdateListener;
import com.baidu.searchbox.feed.video.model.VideoAdModel;
import com.baidu.searchbox.feed.video.view.VideoCornerAdView;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A video's corner ad shows the ad it is given; the listening-time config keeps only its valid time slots. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedCornerAdAndTtsConfTest {

    @Test
    public void cornerAdShowsItsAd() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        VideoCornerAdView adView = new VideoCornerAdView(activity);
        root.addView(adView, new FrameLayout.LayoutParams(-1, -1));
        VideoAdModel ad = new VideoAdModel();
        ad.image = "http://127.0.0.1:9/ad.png";
        ad.title = "Exam prep";
        ad.userName = "Study shop";
        adView.update(ad, false, 10f);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        View content = adView.findViewById(R.id.video_ad_corner_content);
        TextView title = (TextView) adView.findViewById(R.id.video_ad_corner_title);
        TextView name = (TextView) adView.findViewById(R.id.video_ad_corner_name);
        assertTrue(content.isShown() && content.getWidth() > 0 && content.getHeight() > 0);
        assertEquals("Exam prep", title.getText().toString());
        assertTrue(name.getText().toString().startsWith("Study") && name.getText().toString().endsWith("广告"));
        assertTrue(ad.isShowing);
    }

    @Test
    public void listeningTimeConfigKeepsValidSlots() throws Exception {
        JsonUpdateResult<JSONObject> result = new JsonUpdateResult<>();
        result.version = "3";
        result.data = new JSONObject("{\"duration\":\"5\",\"slot\":[{\"start\":\"07:30\",\"end\":\"08:00\"},"
                + "{\"start\":\"22:00\",\"end\":\"21:00\"},{\"start\":\"25:00\",\"end\":\"26:00\"}]}");
        new TTSRalConfUpdateListener().executeCommand(RuntimeEnvironment.getApplication(), null, "kanting_conf", result);

        assertEquals(5, FeedPreferences.getInt("tts_bubble_guide_by_time", 0));
        JSONArray slots = new JSONArray(FeedPreferences.getString("tts_new_guide_update_time", "[]"));
        assertEquals(1, slots.length());
        assertEquals(450, slots.getJSONObject(0).getInt("start"));
        assertEquals(480, slots.getJSONObject(0).getInt("end"));
    }
}
