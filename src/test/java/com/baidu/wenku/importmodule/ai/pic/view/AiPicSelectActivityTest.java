package com.baidu.wenku.importmodule.ai.pic.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Importing a picture offers album or camera in a menu; the album choice opens the picture picker. */
@RunWith(RobolectricTestRunner.class)
public class AiPicSelectActivityTest {

    @Test
    public void albumChoiceOpensPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getFolderActionHandler().unselectItem(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();

        AiPicSelectActivity activity = Robolectric.buildActivity(AiPicSelectActivity.class, intent).setup().get();
        ListView menu = activity.dialog.mListView;
        View album = menu.getAdapter().getView(0, null, menu);
        assertEquals("Choose from album", ((TextView) album).getText().toString());
        menu.performItemClick(album, 0, 0);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
        BusinessServiceHub.getInstance().folderActionHandler = null;
    }
}
