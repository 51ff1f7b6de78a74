package com.baidu.searchbox.aps.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.UICallback;
import com.baidu.searchbox.aps.center.ui.center.PluginCenterActivity;
import com.baidu.searchbox.aps.center.ui.detail.PluginDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plugin centre's screens with the plugin host's stand-in, where no plugin is installed: the
 * centre lists none, the detail page of a plugin that can't be had ends on its net-error view, and
 * the restart-install screen closes itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PluginCenterScreensTest {

    /** The UI callback the host hands the plugin centre: it adds no item and builds no command. */
    @Before
    public void setHostCallback() {
        CallbackManager.getInstance(RuntimeEnvironment.getApplication()).setUICallback(new UICallback() {
            @Override
            public List<CommonCmd> buildCommands(Context context, String contract, String screenName) {
                return null;
            }

            @Override
            public CommonCmd buildCommand(Context context, String contract, String screenName) {
                return null;
            }
        });
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(ResourceUtils.getViewId(id))).getText().toString();
    }

    @Test
    public void centreOpensAndListsNoPlugin() throws Exception {
        ActivityController<PluginCenterActivity> controller = Robolectric.buildActivity(PluginCenterActivity.class).setup();
        idle();
        PluginCenterActivity activity = controller.get();

        assertEquals("插件中心", text(activity, "aps_center_title_text_center"));
        LinearLayout zone = activity.findViewById(ResourceUtils.getViewId("aps_center_item_zone"));
        assertEquals(View.VISIBLE, zone.getVisibility());
        assertEquals(0, zone.getChildCount());
        controller.destroy();
    }

    /** A stop tells the host's callback the centre stopped; only its destroy tells it the centre is gone. */
    @Test
    public void centreStoppedIsToldStopNotDestroy() {
        final List<String> hooks = new ArrayList<>();
        CallbackManager.getInstance(RuntimeEnvironment.getApplication()).setUICallback(new UICallback() {
            @Override
            public List<CommonCmd> buildCommands(Context context, String contract, String screenName) {
                return null;
            }

            @Override
            public CommonCmd buildCommand(Context context, String contract, String screenName) {
                return null;
            }

            @Override
            public void onPageStop(Activity activity, ItemKey key) {
                hooks.add("stop");
            }

            @Override
            public void onPageDestroy(Activity activity, ItemKey key) {
                hooks.add("destroy");
            }
        });
        ActivityController<PluginCenterActivity> controller = Robolectric.buildActivity(PluginCenterActivity.class).setup();
        controller.pause().stop();
        assertEquals(Arrays.asList("stop"), hooks);
        controller.destroy();
        assertEquals(Arrays.asList("stop", "destroy"), hooks);
    }

    /** Sets a host callback that notes the resume and save-state hooks, and returns the notes. */
    private static List<String> noteResumeAndSaveState() {
        final List<String> hooks = new ArrayList<>();
        CallbackManager.getInstance(RuntimeEnvironment.getApplication()).setUICallback(new UICallback() {
            @Override
            public List<CommonCmd> buildCommands(Context context, String contract, String screenName) {
                return null;
            }

            @Override
            public CommonCmd buildCommand(Context context, String contract, String screenName) {
                return null;
            }

            @Override
            public void onPageResume(Activity activity, Bundle savedInstanceState, ItemKey key) {
                hooks.add("resume");
            }

            @Override
            public void onPageSaveState(Activity activity, ItemKey key) {
                hooks.add("save");
            }
        });
        return hooks;
    }

    /** The centre saving its state tells the host's callback it saves state, not that it resumed. */
    @Test
    public void centreSavingStateIsToldSaveStateNotResume() {
        List<String> hooks = noteResumeAndSaveState();
        ActivityController<PluginCenterActivity> controller = Robolectric.buildActivity(PluginCenterActivity.class).setup();
        controller.pause().stop().saveInstanceState(new Bundle());
        assertEquals(Arrays.asList("resume", "save"), hooks);
        controller.destroy();
    }

    /** A detail page saving its state tells the host's callback it saves state, not that it resumed. */
    @Test
    public void detailSavingStateIsToldSaveStateNotResume() {
        List<String> hooks = noteResumeAndSaveState();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginDetailActivity.class)
                .putExtra(PluginDetailActivity.EXTRA_PACKAGE_NAME, "com.example.plugin");
        ActivityController<PluginDetailActivity> controller = Robolectric.buildActivity(PluginDetailActivity.class, intent).setup();
        controller.pause().stop().saveInstanceState(new Bundle());
        assertEquals(Arrays.asList("resume", "save"), hooks);
        controller.destroy();
    }

    @Test
    public void detailOfAPluginThatCantBeHadShowsTheNetError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginDetailActivity.class)
                .putExtra(PluginDetailActivity.EXTRA_PACKAGE_NAME, "com.example.plugin");
        ActivityController<PluginDetailActivity> controller = Robolectric.buildActivity(PluginDetailActivity.class, intent).setup();
        idle();
        PluginDetailActivity activity = controller.get();

        assertEquals("插件详情", text(activity, "aps_center_title_text_center"));
        assertEquals("网络不给力", text(activity, "aps_center_detail_title"));
        assertTrue(activity.findViewById(ResourceUtils.getViewId("aps_center_empty_btn_reload")).isShown());
        controller.destroy();
    }

    @Test
    public void detailOpenedAgainForAnotherPluginShowsTheNetErrorAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginDetailActivity.class)
                .putExtra(PluginDetailActivity.EXTRA_PACKAGE_NAME, "com.example.plugin");
        ActivityController<PluginDetailActivity> controller = Robolectric.buildActivity(PluginDetailActivity.class, intent).setup();
        idle();
        controller.newIntent(new Intent(intent).putExtra(PluginDetailActivity.EXTRA_PACKAGE_NAME, "com.example.other"));
        View reload = null;
        for (int i = 0; i < 20 && (reload == null || !reload.isShown()); i++) {
            idle();
            reload = controller.get().findViewById(ResourceUtils.getViewId("aps_center_empty_btn_reload"));
        }

        assertTrue(reload != null && reload.isShown());
        controller.destroy();
    }

    @Test
    public void restartInstallClosesItself() {
        ActivityController<PluginRestartInstallActivity> controller =
                Robolectric.buildActivity(PluginRestartInstallActivity.class).setup();
        assertTrue(controller.get().isFinishing());
    }
}
