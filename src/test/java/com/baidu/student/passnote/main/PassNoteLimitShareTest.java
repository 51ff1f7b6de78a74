package com.baidu.student.passnote.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailSubmitEntity;
import com.baidu.student.passnote.main.view.PassNoteLimitShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A note sent past the user's limit opens the share dialog: its four channels and its close entry show a word each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PassNoteLimitShareTest {

    @Test
    public void limitReachedShowsShareChannels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SubmitCallback(null, host).onSuccess(JSON.parseObject("{\"status\":{\"code\":1}}", PassNoteDetailSubmitEntity.class));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PassNoteLimitShareDialog);
        int[] entries = {R.id.limit_share_penyouquan, R.id.limit_share_weixin, R.id.limit_share_qqhaoyou,
                R.id.limit_share_weibo, R.id.limit_share_close};
        for (int id : entries) {
            TextView entry = dialog.findViewById(id);
            assertTrue(entry.getText() + " is " + entry.getWidth() + "x" + entry.getHeight(),
                    entry.getText().length() > 0 && entry.getWidth() > 0 && entry.getHeight() > 0
                            && entry.getBottom() <= dialog.getWindow().getDecorView().getHeight());
        }
        dialog.findViewById(R.id.limit_share_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
