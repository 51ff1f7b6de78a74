package com.baidu.student.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.LocalPopUpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The main screen shows the server's common pop window of its channel once the pop windows arrive. */
@RunWith(RobolectricTestRunner.class)
public class CommonPopWindowTest {

    @Test
    public void mainScreenShowsTheServersAlert() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("naapi/user/GetChannelAndType")) {
                asked.add(exchange.getRequestURI().getPath());
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":[{\"id\":\"exams\",\"type\":\"alert\","
                        + "\"popnumber\":-1,\"popinterval\":-1,\"contents\":[{\"key\":\"title\",\"content\":\"Exams start Monday\"}],"
                        + "\"buttons\":[{\"key\":\"right\",\"name\":\"OK\"}]}]}");
            } else {
                LocalServer.reply(exchange, "{}");
            }
        }).asService();
        String channelUrl0 = ApiUrls2.channelAndTypeUrl;
        ApiUrls2.channelAndTypeUrl = server.url() + ApiUrls.Urls.channelAndTypePath;
        try {
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            CommonDialogManager.getInstance().fetchEventData(null);
            Dialog dialog = null;
            for (int i = 0; i < 2000 && dialog == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                for (Dialog shown : ShadowDialog.getShownDialogs()) {
                    if (shown instanceof LocalPopUpDialog && shown.isShowing() && "Exams start Monday".equals(
                            ((TextView) shown.findViewById(R.id.title)).getText().toString())) {
                        dialog = shown;
                    }
                }
            }
            assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), dialog != null);
            assertEquals("OK", ((TextView) dialog.findViewById(R.id.right_button)).getText().toString());
            assertTrue(asked.size() >= 1);
        } finally {
            ApiUrls2.channelAndTypeUrl = channelUrl0;
            server.stop();
        }
    }

    /** A pop window the server allows twice shows on two starts and not on the third. */
    @Test
    public void popWindowStopsAfterItsCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int start = 1; start <= 3; start++) {
            CommonDialogEntity.DataEntity entry = new CommonDialogEntity.DataEntity();
            entry.id = "twice";
            entry.type = "alert";
            entry.popnumber = 2;
            entry.popinterval = -1;
            CommonDialogEntity entity = new CommonDialogEntity();
            entity.data = Collections.singletonList(entry);
            String shown = CommonDialogManager.getInstance().showGlobalDialog(activity, entity);
            assertEquals("start " + start, start <= 2 ? "alert" : "", shown);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
