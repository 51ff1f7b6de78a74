package com.baidu.wenku.importmodule.ai.link.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The link import page shows its title, the field for the link and its import button under it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkImportActivityTest {

    @Test
    public void showsTheLinkFieldAndImportButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getFolderActionHandler().renameFolder(host, "Links");
        Intent intent = shadowOf(host).getNextStartedActivity();

        LinkImportActivity activity = Robolectric.buildActivity(LinkImportActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(Views.find(root, "Back"));
        TextView title = Views.find(root, "Links");
        View field = activity.findViewById(R.id.et);
        TextView button = Views.find(root, "Import");
        assertTrue(field.isShown() && field.getHeight() > 0 && field.getTop() >= title.getBottom());
        assertTrue(button.getHeight() > 0 && button.getTop() >= field.getBottom());
        BusinessServiceHub.getInstance().folderActionHandler = null;
    }
}
