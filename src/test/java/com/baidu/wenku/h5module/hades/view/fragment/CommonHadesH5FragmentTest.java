package com.baidu.wenku.h5module.hades.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonHadesH5FragmentTest {

    @Test
    public void startOpensTheHostingActivity() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        CommonHadesH5Fragment.start(from);

        assertEquals(CommonHadesH5Activity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
