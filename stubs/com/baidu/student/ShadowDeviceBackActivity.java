// Stand-in for a device's back key on a screen that isn't its task's root: Robolectric's own
// activity shadow keeps all it does (started screens, results, finishing), but its back only marks
// the activity finished, where a device's back ends in the activity's finish(), so an app's own
// finish() runs as it does on a device.
package com.baidu.student;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowDeviceBackActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    protected void onBackPressed() {
        activity.finish();
    }
}
