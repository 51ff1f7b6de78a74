package com.baidu.wenku.officepoimodule.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.officepoimodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The office screen opened with a file: it titles the file, unpacks its page resources and hands
 * the file to the office converter; with no converter plugin the content shows the parse-failed panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WKOfficeActivityTest {
    @Test
    public void fileTitledAndParseFailureShownWithoutConverter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(app.getCacheDir(), "sheet.xlsx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0x50, 0x4b, 0x03, 0x04});
        }
        WKOfficeActivity.status = 0;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), app, WKOfficeActivity.class);
        ActivityController<WKOfficeActivity> controller = Robolectric.buildActivity(WKOfficeActivity.class, intent).setup();
        WKOfficeActivity activity = controller.get();
        View failed = null;
        for (int i = 0; i < 1000 && (failed == null || failed.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            failed = activity.findViewById(R.id.analysis_fail);
            Thread.sleep(10);
        }

        assertEquals(1, WKOfficeActivity.status);
        assertEquals("sheet.xlsx", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertFalse(activity.isFinishing());
        controller.destroy();
    }
}
