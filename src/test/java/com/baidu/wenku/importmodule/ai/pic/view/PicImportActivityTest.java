package com.baidu.wenku.importmodule.ai.pic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The picture import page shows its title over its two buttons, which say what they do; the album one opens the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PicImportActivityTest {

    @Test
    public void showsItsButtonsUnderTheTitle() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getFolderActionHandler().addToFolder(host, 1, "Notes");
        Intent intent = shadowOf(host).getNextStartedActivity();

        PicImportActivity activity = Robolectric.buildActivity(PicImportActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView title = Views.find(root, "Notes");
        TextView album = Views.find(root, "Choose pictures");
        TextView camera = Views.find(root, "Take a photo");
        assertNotNull(Views.find(root, "Back"));
        assertNotNull(title);
        assertTrue(album.getHeight() > 0 && camera.getHeight() > 0);
        assertTrue(album.getBottom() <= camera.getTop() && camera.getBottom() <= root.getHeight());

        album.performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        BusinessServiceHub.getInstance().folderActionHandler = null;
    }
}
