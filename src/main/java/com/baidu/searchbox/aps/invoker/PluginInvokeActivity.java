/*
 * An abstract Activity that starts a plugin invocation as soon as it is created: onCreate wraps
 * the activity in a PluginInvokeHandler, passes both to a PluginInvokerHelper and calls invoke on
 * it. Subclasses must implement the host-side hooks for parsing intent extras and handling the
 * action. Window attach, new intents and finish all call overridePendingTransition(0, 0), so this
 * screen opens and closes with no animation. Xray trace calls bracket onCreate and window focus
 * changes.
 */
package com.baidu.searchbox.aps.invoker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.aps.invoker.helper.PluginInvokerHelper;
import com.baidu.searchbox.aps.invoker.helper.PluginInvokerHelper.PluginExtraCallback;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public abstract class PluginInvokeActivity extends Activity {

    private PluginInvokerHelper pluginInvoker;

    @Override
    public void finish() {
        super.finish();
        // This must run right after super.finish(); without it the platform's default close
        // animation would play.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter call here and the exit call at the end of this method must stay paired, so
        // that the trace covers the whole of onCreate.
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        final PluginInvokeHandler activityTarget = new PluginInvokeHandler(this);
        pluginInvoker = new PluginInvokerHelper(PluginInvokeActivity.this, activityTarget);
        // The invocation runs inside onCreate, so it starts before the activity is drawn.
        pluginInvoker.invoke(PluginInvokeActivity.this);
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }

    /**
     * Optional hook for subclasses; does nothing by default.
     */
    protected void parseExtraInHost (Intent intent, PluginExtraCallback callback) {

    }

    /**
     * This abstract overload takes only the intent and returns its parse result as an array; the
     * callback overload above is an empty default.
     */
    protected abstract Object[] parseExtraInHost(Intent intent);

    protected abstract boolean handleActionInHost(Intent intent, PluginExtraCallback callback,
                                                  Object[] parseResultArray);

}
