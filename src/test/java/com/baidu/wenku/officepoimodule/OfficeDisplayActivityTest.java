package com.baidu.wenku.officepoimodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.officepoimodule.view.activity.OfficeDisplayActivity;

import component.toolkit.utils.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The office file screen as the file wake-up screen opens it, with the converter plugin not installed. */
@RunWith(RobolectricTestRunner.class)
public class OfficeDisplayActivityTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ShadowToast.reset();
    }

    @Test
    public void fileTitledAndLoadFailureShownWithoutConverter() throws Exception {
        File file = new File(app.getCacheDir(), "report.docx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0x50, 0x4b, 0x03, 0x04});
        }
        ActivityController<OfficeDisplayActivity> controller = Robolectric.buildActivity(OfficeDisplayActivity.class,
                OfficeDisplayActivity.getCallingIntent(app, null, file.getAbsolutePath())).setup();
        try {
            OfficeDisplayActivity activity = controller.get();
            assertEquals("report.docx", ((TextView) activity.findViewById(R.id.tv_office_title)).getText().toString());
            String failure = app.getString(R.string.office_file_load_fail);
            long end = System.currentTimeMillis() + 5000;
            while (!failure.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals(failure, ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void missingOrTypelessFileClosesTheScreen() {
        String failure = app.getString(R.string.out_file_get_file_path_fail);
        for (String path : new String[]{"/sdcard/nothing-here.xlsx", "/sdcard/report"}) {
            ShadowToast.reset();
            ActivityController<OfficeDisplayActivity> controller = Robolectric.buildActivity(OfficeDisplayActivity.class,
                    OfficeDisplayActivity.getCallingIntent(app, null, path)).setup();
            try {
                assertTrue(controller.get().isFinishing());
                assertEquals(failure, ShadowToast.getTextOfLatestToast());
            } finally {
                controller.destroy();
            }
        }
    }
}
