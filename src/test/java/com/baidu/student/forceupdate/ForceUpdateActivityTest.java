package com.baidu.student.forceupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.student.forceupdate.view.ForceUpdateActivity;

import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The force-update screen as the update check opens it: the server's text shown, no way back. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {

    @Test
    public void showsUpdateTextAndKeepsBackKey() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForceUpdateActivity.class);
        intent.putExtra("contentString", "1. faster search");
        intent.putExtra("downloadUrl", "http://127.0.0.1:1/wenku.apk");
        intent.putExtra("fileMd5", "abc");
        ActivityController<ForceUpdateActivity> controller = Robolectric.buildActivity(ForceUpdateActivity.class, intent).setup();
        ForceUpdateActivity activity = controller.get();
        try {
            TextView content = activity.findViewById(R.id.force_update_content);
            assertEquals("1. faster search", content.getText().toString());
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertFalse(activity.isFinishing());
        } finally {
            // leaves the app's activity stack as it was
            controller.destroy();
        }
    }
}
