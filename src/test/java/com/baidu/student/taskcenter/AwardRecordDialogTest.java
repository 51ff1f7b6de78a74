package com.baidu.student.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.student.taskcenter.view.AwardRecordDialog;
import com.baidu.student.taskcenter.viewmodel.TaskAwardRecordListViewModel;
import com.baidu.student.taskcenter.viewmodel.TaskCenterViewModel;
import com.baidu.wenku.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task centre's award record dialog lists the awards the server reports. */
@RunWith(RobolectricTestRunner.class)
public class AwardRecordDialogTest {

    @Test
    public void dialogListsAwardRecords() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":["
                + "{\"date\":\"2024-03-01\",\"title\":\"VIP day\",\"status\":1},{\"date\":\"2024-03-02\",\"title\":\"Free answer\",\"status\":0}]}")).asService();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // as the task centre page opens it
            AwardRecordDialog dialog = new AwardRecordDialog(activity,
                    new TaskAwardRecordListViewModel(new TaskCenterViewModel(RuntimeEnvironment.getApplication())));
            dialog.show();
            for (int i = 0; i < 500 && dialog.getBinding().awardListRv.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, dialog.getBinding().awardListRv.getAdapter().getItemCount());
            dialog.dismiss();
        } finally {
            server.stop();
        }
    }
}
