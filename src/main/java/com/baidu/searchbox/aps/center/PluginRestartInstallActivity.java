/*
 * An Activity with no UI that runs PluginInstallHelper.restartInstall once when created and then
 * closes itself as soon as it resumes. Each overridden lifecycle method is wrapped in
 * XrayTraceInstrument enter and exit calls.
 */
package com.baidu.searchbox.aps.center;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.restart.PluginInstallHelper;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class PluginRestartInstallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter call comes before super and the exit call comes last, so the trace covers the
        // whole method, including the restart.
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        if (DebugUtils.isDebug()) {
            Log.d("PluginRestartInstallActivity", "onCreate");
        }
        // Runs synchronously on the main thread inside onCreate, with this activity passed as the
        // context.
        PluginInstallHelper.restartInstall(this);
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    @Override
    protected void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");
        super.onResume();
        // Finishing in onResume rather than in onCreate lets the activity reach the resumed state
        // before it closes; no content view is ever set.
        finish();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
