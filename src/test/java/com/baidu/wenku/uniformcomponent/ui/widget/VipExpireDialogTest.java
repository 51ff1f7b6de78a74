package com.baidu.wenku.uniformcomponent.ui.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** A VIP expiry entry of the common dialog chain that carries no expiry data closes again, and the chain hears of it. */
@RunWith(RobolectricTestRunner.class)
public class VipExpireDialogTest {

    @Test
    public void entryWithoutExpiryDataClosesItsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialogEntity.DataEntity entry = new CommonDialogEntity.DataEntity();
        entry.id = "vip-expire";
        entry.type = "normal_vip_expire_new";
        entry.contents = new ArrayList<>();
        // as the dialog chain shows it
        VipExpireDialog dialog = new VipExpireDialog(activity, entry);
        final AtomicBoolean dismissed = new AtomicBoolean();
        dialog.setOnDismissListener(d -> dismissed.set(true));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(dismissed.get());
    }
}
