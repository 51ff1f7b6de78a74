package com.baidu.wenku.h5module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.h5module.model.bean.NewUserGiftBean;
import com.baidu.wenku.h5module.view.widget.NewUserGiftDialog;
import com.baidu.wenku.uniformcomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-user gift dialog shows its picture and button from the gift answer; only the close view closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewUserGiftDialogTest {
    @Test
    public void showsTheGiftAndClosesOnlyByItsCloseView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserGiftBean bean = JSON.parseObject("{\"data\":{\"status\":\"pop_window\",\"showData\":{"
                + "\"img\":\"file:///no/gift.png\",\"buttonTitle\":\"Get it\",\"buttonColor\":\"#12345\","
                + "\"buttonClickRouter\":\"bdwkst://student/operation?type=1\"}}}", NewUserGiftBean.class);
        NewUserGiftDialog dialog = new NewUserGiftDialog(activity);
        dialog.setEntity(bean);
        dialog.show();

        assertEquals(NewUserGiftDialog.STATUS_POP_WINDOW, dialog.mStatus);
        assertEquals(View.VISIBLE, dialog.pictureImage.getVisibility());
        assertEquals(View.VISIBLE, dialog.buttonContainer.getVisibility());
        assertEquals("Get it", ((TextView) dialog.findViewById(R.id.dialog_pic_btn)).getText().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.mCloseView.performClick();
        assertFalse(dialog.isShowing());
    }
}
