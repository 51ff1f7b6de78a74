package com.baidu.searchbox.feed.template.appdownload;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.baidu.searchbox.feed.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An ad's download buttons show the download's progress: the ring or the state icon, and the downloading or install wording. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadButtonsTest {

    @Test
    public void buttonsFollowProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CircularDownloadStateButton circular = new CircularDownloadStateButton(activity);
        circular.setStateImageRes(R.drawable.ad_video_corner_img_default);
        assertEquals(View.GONE, circular.findViewById(R.id.feed_ad_app_state_progress_bar).getVisibility());
        circular.setProgress(30);
        assertEquals(View.VISIBLE, circular.findViewById(R.id.feed_ad_app_state_progress_bar).getVisibility());
        assertEquals(View.GONE, circular.findViewById(R.id.feed_ad_app_state_icon).getVisibility());

        CommonAdAppDownloadView common = new CommonAdAppDownloadView(activity, null);
        common.setProgress(99);
        assertEquals(activity.getString(R.string.feed_ad_button_downloading), common.getText().toString());
        common.setProgress(100);
        assertEquals(activity.getString(R.string.feed_ad_button_install), common.getText().toString());
    }
}
