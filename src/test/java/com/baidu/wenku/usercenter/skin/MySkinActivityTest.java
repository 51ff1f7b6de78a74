package com.baidu.wenku.usercenter.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.skin.view.FontStyleFragment;
import com.baidu.wenku.usercenter.skin.view.MySkinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The skin page: opened by the user centre's service entry, it lists the font styles with the saved one checked. */
@RunWith(RobolectricTestRunner.class)
public class MySkinActivityTest {

    @Test
    public void skinPageListsFontsWithNormalChecked() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getWenkuServiceApi().detachActivity(host);
        Intent skin = shadowOf(host).getNextStartedActivity();
        assertEquals(MySkinActivity.class.getName(), skin.getComponent().getClassName());

        MySkinActivity activity = Robolectric.buildActivity(MySkinActivity.class, skin).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FontStyleFragment fonts = (FontStyleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_root);
        RecyclerView list = fonts.recyclerView;
        int last = fonts.adapter.getItemCount() - 1;
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder normal = list.findViewHolderForAdapterPosition(last);
        // nothing saved: the normal font, always listed last, is the checked one
        assertTrue(normal.itemView.findViewById(R.id.iv_check).isSelected());
    }
}
