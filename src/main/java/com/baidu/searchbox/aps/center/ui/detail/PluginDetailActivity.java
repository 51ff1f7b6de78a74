/*
 * Shows the detail page for one plugin, named by the package_name extra of the launching intent.
 * onCreate finishes the activity when the intent or the name is missing, or when the plugin is not
 * initialised. Otherwise loadPlugin shows the plugin's controller view, finishes for a blocked
 * plugin, or shows a loading view and asks PluginChangeNotifier to watch the package.
 * onPluginReady repeats the installed/blocked check and falls back to a network-error empty view
 * whose retry goes to RetryClickListener. Each lifecycle method reports to the UI callback with a
 * key built from 2 and the current package name.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.aps.base.ui.PluginLoadingView;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.UICallback;
import com.baidu.searchbox.aps.center.init.manager.PluginInitManager;
import com.baidu.searchbox.aps.center.install.api.PluginInstallListener;
import com.baidu.searchbox.aps.center.install.api.PluginInstallManager;
import com.baidu.searchbox.aps.center.ui.ActionBarBaseActivity;
import com.baidu.searchbox.aps.center.ui.PluginProgressNotifier;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

@Instrumented
public class PluginDetailActivity extends ActionBarBaseActivity {
    /**
     * A boolean extra; when it is true, showPluginView starts an install of the package with no
     * listener.
     */
    public static final String EXTRA_ACTION_START_INSTALL = "action_start_install";
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    private Intent intent;
    String packageName;
    private LinearLayout pluginDetailZone;
    private View pluginLoadingView;
    private Handler pluginChangeHandler;
    private PluginController pluginController;
    private Handler uiChangeHandler;
    private EmptyView emptyView;

    /**
     * Gives each notifier a handler bound to this activity. unregisterCallbacks later sets both
     * back to null, so the two calls stay paired between onCreate and onDestroy.
     */
    private void registerCallbacks() {
        this.pluginChangeHandler = new PluginChangeListener(this);
        PluginChangeNotifier.getInstance(this).setHandler(this.pluginChangeHandler);
        this.uiChangeHandler = new UIChangeListener(this);
        PluginProgressNotifier.getInstance(this).setHandler(this.uiChangeHandler);
    }

    /**
     * Creates the empty view on first use and fills it for the network-error case. The no-wifi
     * icon and the button are made visible (0 is View.VISIBLE), the error title and the config
     * hint are shown, and the given listener goes on the reload button. The view is not attached
     * here; showEmptyView does that.
     */
    private void showNetErrorView(View.OnClickListener reloadcall) {
        if (this.emptyView == null) {
            this.emptyView = new EmptyView(this);
        }
        if (this.emptyView != null) {
            this.emptyView.setEmptyViewImage(ResourceUtils.getDrawableId("aps_center_common_icon_no_wifi"));
            this.emptyView.setEmptyViewVisiblity(0);
            this.emptyView.setEmptyButtonVisiblity(0);
            this.emptyView.setDetailTitleText(getResources().getString(ResourceUtils.getStringId("aps_center_discovery_home_net_error")));
            this.emptyView.setDeatilInfoShow();
            this.emptyView.setDetailInfoText(getResources().getString(ResourceUtils.getStringId("aps_center_discovery_home_check_net_config")));
            this.emptyView.setReloadClickListener(reloadcall);
            this.emptyView.requestLayout();
            this.emptyView.invalidate();
        }
    }

    /**
     * Does nothing until showPluginView has set a controller.
     */
    final void refreshPlugin() {
        if (this.pluginController != null) {
            this.pluginController.refresh();
        }
    }

    /**
     * Unlike loadPlugin, this method gives a plugin that is neither installed nor blocked the
     * empty view, not another round of loading and watching. Being final and package-visible, it
     * can be called by other classes in this package.
     */
    final void onPluginReady() {
        hideLoadingView();
        if (PluginDetailUtils.isPluginInstalled(this, this.packageName)) {
            showPluginView();
        } else if (PluginDetailUtils.isPluginBlocked(this, this.packageName)) {
            finish();
        } else {
            showEmptyView();
        }
    }

    /**
     * The order of checks matters. An installed plugin is shown even if it would also count as
     * blocked, and only the remaining case shows the loading view and starts watching the package.
     */
    private void loadPlugin() {
        if (PluginDetailUtils.isPluginInstalled(this, this.packageName)) {
            showPluginView();
        } else if (PluginDetailUtils.isPluginBlocked(this, this.packageName)) {
            finish();
        } else {
            showLoadingView();
            PluginChangeNotifier.getInstance(this).startWatching(this.packageName);
        }
    }

    /**
     * Releases any previous controller before asking PluginDetailUtils for a new one, which
     * matters when onNewIntent switches packages. A missing controller or intent finishes the
     * activity. The install flag is read from the current intent, which onNewIntent replaces
     * before it calls loadPlugin.
     */
    private void showPluginView() {
        if (this.pluginController != null) {
            this.pluginController.release(this);
        }
        this.pluginController = PluginDetailUtils.getPluginController(this, this.packageName);
        if (this.pluginController == null) {
            finish();
        } else if (this.intent == null) {
            finish();
        } else {
            if (this.intent.getBooleanExtra(EXTRA_ACTION_START_INSTALL, false)) {
                PluginInstallManager.getInstance(this).install(this.packageName, (PluginInstallListener) null);
            }
            this.pluginDetailZone.addView(this.pluginController.getView());
        }
    }

    private void removePluginView() {
        this.pluginDetailZone.removeAllViews();
        if (this.pluginController != null) {
            this.pluginController.release(this);
        }
    }

    /**
     * The empty view is built and attached only once per detail zone. It fills the zone's width
     * and height (-1 is MATCH_PARENT) with weight 16. onNewIntent clears the zone and nulls the
     * field, so the next call rebuilds the view.
     */
    private void showEmptyView() {
        if (this.emptyView == null) {
            showNetErrorView(new RetryClickListener(this));
            ((LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_detail_zone"))).addView(this.emptyView, new LinearLayout.LayoutParams(-1, -1, 16));
        }
        this.emptyView.setVisibility(View.VISIBLE);
    }

    final void hideEmptyView() {
        if (this.emptyView == null) {
            return;
        }
        this.emptyView.setVisibility(View.GONE);
    }

    final void showLoadingView() {
        // The loading view goes into aps_center_root, not the detail zone. Clearing the zone in
        // onNewIntent therefore leaves it in place, and it is reused by toggling its visibility.
        if (this.pluginLoadingView == null) {
            this.pluginLoadingView = new PluginLoadingView(this);
            ((LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_root"))).addView(this.pluginLoadingView, new LinearLayout.LayoutParams(-1, -1, 16));
        }
        this.pluginLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        if (this.pluginLoadingView == null) {
            return;
        }
        this.pluginLoadingView.setVisibility(View.GONE);
    }

    private void unregisterCallbacks() {
        PluginChangeNotifier.getInstance(this).setHandler((Handler) null);
        PluginProgressNotifier.getInstance(this).setHandler((Handler) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Xray enter and exit calls bracket each instrumented lifecycle method, with the super
        // call between them.
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("aps_center_plugin_detail_main"));
        setCenterTitle(ResourceUtils.getStringId("aps_center_plugin_detail"));
        // Notifier init and handler registration happen before the intent checks, so they also run
        // when the activity finishes at once; onDestroy undoes the registration in either case.
        PluginProgressNotifier.getInstance(this).init();
        this.pluginDetailZone = (LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_detail_zone"));
        registerCallbacks();
        this.intent = getIntent();
        if (this.intent == null) {
            finish();
        } else {
            this.packageName = this.intent.getStringExtra(EXTRA_PACKAGE_NAME);
            if (TextUtils.isEmpty(this.packageName)) {
                finish();
            } else {
                CallbackManager.getInstance(this).getUICallback().onPageCreate(this, savedInstanceState, new UICallback.ItemKey(2, this.packageName));
                // A plugin that has not been initialised is never shown; the activity finishes
                // instead.
                if (PluginInitManager.getInstance(this).isPluginInited(this.packageName)) {
                    loadPlugin();
                } else {
                    finish();
                }
            }
        }
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    @Override
    protected void onDestroy() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        // Reports destruction, then detaches the notifier handlers, then clears the detail zone
        // and releases the controller.
        CallbackManager.getInstance(this).getUICallback().onPageDestroy(this, new UICallback.ItemKey(2, this.packageName));
        unregisterCallbacks();
        removePluginView();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onDestroy");
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent == null) {
            finish();
            return;
        }
        String pk = newIntent.getStringExtra(EXTRA_PACKAGE_NAME);
        // An empty name finishes the activity. A name equal to the one already shown is ignored,
        // and the current view and stored intent stay as they are.
        if (TextUtils.isEmpty(pk)) {
            finish();
        } else if (!TextUtils.equals(pk, this.packageName)) {
            // The intent is replaced first because showPluginView reads the install flag from it.
            // Then the loading and empty views are hidden, the detail zone is emptied, and
            // emptyView is dropped because it was removed along with the zone's children.
            this.intent = newIntent;
            this.packageName = pk;
            hideLoadingView();
            hideEmptyView();
            this.pluginDetailZone = (LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_detail_zone"));
            this.pluginDetailZone.removeAllViews();
            this.emptyView = null;
            loadPlugin();
        }
    }

    @Override
    protected void onPause() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onPause");
        super.onPause();
        CallbackManager.getInstance(this).getUICallback().onPagePause(this, new UICallback.ItemKey(2, this.packageName));
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onPause");
    }

    @Override
    protected void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");
        super.onResume();
        CallbackManager.getInstance(this).getUICallback().onPageResume(this, (Bundle) null, new UICallback.ItemKey(2, this.packageName));
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CallbackManager.getInstance(this).getUICallback().onPageSaveState(this, new UICallback.ItemKey(2, this.packageName));
    }

    @Override
    protected void onStart() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onStart");
        super.onStart();
        CallbackManager.getInstance(this).getUICallback().onPageStart(this, new UICallback.ItemKey(2, this.packageName));
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onStart");
    }

    @Override
    protected void onStop() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onStop");
        super.onStop();
        CallbackManager.getInstance(this).getUICallback().onPageStop(this, new UICallback.ItemKey(2, this.packageName));
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
