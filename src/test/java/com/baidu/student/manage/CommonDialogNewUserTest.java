package com.baidu.student.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

/** The new-user entry of the common dialog chain shows its award texts on the first day, not the alert. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogNewUserTest {

    @Test
    public void firstDayNewUserDialogShowsTheAwardInsteadOfTheAlert() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialogEntity.DataEntity.ContentsEntity top = new CommonDialogEntity.DataEntity.ContentsEntity();
        top.key = "top_text";
        top.content = "7 days of VIP";
        CommonDialogEntity.DataEntity entry = new CommonDialogEntity.DataEntity();
        entry.id = "new-user-first-day";
        entry.type = "bgknewuser";
        entry.popnumber = -1;
        entry.isFirstDay = 1;
        entry.contents = Collections.singletonList(top);
        CommonDialogEntity entity = new CommonDialogEntity();
        entity.data = new ArrayList<>(Collections.singletonList(entry));

        assertEquals("bgknewuser", CommonDialogManager.getInstance().showGlobalDialog(activity, entity));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("7 days of VIP", ((TextView) dialog.findViewById(R.id.tv_content_award_top)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_content_award_top).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content_alert).getVisibility());
    }
}
