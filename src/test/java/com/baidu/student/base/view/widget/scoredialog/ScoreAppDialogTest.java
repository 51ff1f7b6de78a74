package com.baidu.student.base.view.widget.scoredialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A low score in the rating dialog opens the feedback page, handed the recent reads the dialog was given. */
@RunWith(RobolectricTestRunner.class)
public class ScoreAppDialogTest {

    @Test
    public void lowScoreOpensFeedbackWithRecentReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreAppDialog dialog = new ScoreAppDialog(activity, Collections.singletonMap("recentTitles", "Doc A"));
        dialog.show();
        dialog.findViewById(R.id.score_app_star1).performClick();
        dialog.findViewById(R.id.score_app_btn).performClick();

        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertTrue(feedback.getDataString(), feedback.getDataString().contains("/ufosdk/postview/"));
        String extra = feedback.getStringExtra("feedback_extra_data");
        assertTrue(extra, extra.contains("\"recentTitles\":\"Doc A\""));
    }
}
