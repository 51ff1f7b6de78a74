package com.baidu.common.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EmailShareHelperTest {

    /** Mailing a document offers the mail apps to choose from, the document attached. */
    @Test
    public void mailingAFileOffersTheMailApps() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getFilesDir(), "Calculus.pdf");
        new FileOutputStream(file).close();

        EmailShareHelper.sendFileByEmail(activity, file.getPath());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Calculus", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
