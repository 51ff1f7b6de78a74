package com.baidu.student;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.listener.OnActionClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The camera privacy dialog, asked for by the camera search, answers the search that asked. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogManagerTest {

    @Test
    public void secondCameraSearchGetsItsOwnAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialogManager manager = new PrivacyDialogManager();
        List<String> answered = new ArrayList<>();

        manager.setPrimaryAction(activity, listener("first", answered));
        manager.takePhotoDialog.disagreeView.performClick();
        manager.setPrimaryAction(activity, listener("second", answered));
        manager.takePhotoDialog.disagreeView.performClick();

        assertEquals(Arrays.asList("first", "second"), answered);
    }

    private static OnActionClickListener listener(String name, List<String> answered) {
        return new OnActionClickListener() {
            @Override
            public void onAgreeClick() {
            }

            @Override
            public void onCancelClick() {
                answered.add(name);
            }
        };
    }
}
