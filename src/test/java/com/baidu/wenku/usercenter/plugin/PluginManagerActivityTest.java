package com.baidu.wenku.usercenter.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.plugin.model.PluginInfo;
import com.baidu.wenku.usercenter.plugin.model.implementation.PdfPluginManager;
import com.baidu.wenku.usercenter.plugin.view.activity.PluginManagerActivity;
import com.baidu.wenku.usercenter.setting.view.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Settings -> plugin manager: the plugins are listed with their state; uninstalling the PDF plugin removes its library. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerActivityTest {
    private final File library = new File(ReaderSettings.pdfPluginDir, "libfsdk.so");

    @After
    public void tearDown() {
        library.delete();
    }

    @Test
    public void listsPluginsAndUninstallsPdf() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        library.getParentFile().mkdirs();
        assertTrue(library.createNewFile());

        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.plug_layout).performClick();
        Intent opened = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(PluginManagerActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<PluginManagerActivity> controller = Robolectric.buildActivity(PluginManagerActivity.class, opened).setup();
        PluginManagerActivity activity = controller.get();
        assertEquals(PluginInfo.PluginType.values().length, activity.adapter.getCount());
        int pdf = activity.adapter.getData().get(0).type == PluginInfo.PluginType.PDF ? 0 : 1;
        View row = activity.adapter.getView(pdf, null, activity.listView);
        TextView state = row.findViewById(R.id.txt_plugin_install_state);
        TextView button = row.findViewById(R.id.btn_plugin_operate);
        assertEquals(app.getString(R.string.plugin_pdf_title), ((TextView) row.findViewById(R.id.txt_plugin_name)).getText().toString());
        assertEquals(app.getString(R.string.status_installed), state.getText().toString());

        button.performClick();
        assertFalse(library.exists());
        assertEquals(app.getString(R.string.status_uninstalled), state.getText().toString());
        assertEquals(app.getString(R.string.install), button.getText().toString());
        controller.destroy();
        settings.destroy();
    }

    /** With the PDF library in neither of its places, loading the plugin reports that nothing was loaded. */
    @Test
    public void pdfPluginDoesNotLoadWhenAbsent() {
        PdfPluginManager.getInstance().deleteInstalledFiles(RuntimeEnvironment.getApplication());
        assertFalse(PdfPluginManager.getInstance().loadPlugin());
    }
}
