/*
 * Plugin center page that lists plugins under an installed header and an uninstalled header.
 * Entries come from two sources: plugin groups in PluginInfoStore, filtered by getInstalledPlugins
 * and getAvailablePlugins, and items supplied by the UI callback. Each entry gets one item view,
 * cached in itemViews and reused across refreshes, so binding must happen before renderPluginList
 * can add those views. Every onResume starts a refresh on a new thread. Handlers on the main
 * looper then drive the showDownloading, showPaused, showInstalling and showNetState updates, and
 * onDestroy detaches the handlers and the listeners.
 */
package com.baidu.searchbox.aps.center.ui.center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.baidu.searchbox.aps.base.store.PluginInfoStore;
import com.baidu.searchbox.aps.base.store.PluginInfoStore.PluginGroup;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.PresetVersions;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.callback.CallbackManager;
import com.baidu.searchbox.aps.center.callback.UICallback;
import com.baidu.searchbox.aps.center.callback.UICallback.ItemKey;
import com.baidu.searchbox.aps.center.callback.UICallback.ListItem;
import com.baidu.searchbox.aps.center.init.manager.PluginInitManager;
import com.baidu.searchbox.aps.center.install.manager.PluginInstallManager;
import com.baidu.searchbox.aps.center.net.manager.PluginNetManager;
import com.baidu.searchbox.aps.center.ui.ActionBarBaseActivity;
import com.baidu.searchbox.aps.center.ui.PluginIconLoader;
import com.baidu.searchbox.aps.center.ui.PluginProgressNotifier;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public class PluginCenterActivity extends ActionBarBaseActivity {
    /**
     * This container is emptied and refilled by renderPluginList with category headers and item
     * views.
     */
    private LinearLayout itemZone;
    /**
     * Item views are keyed by plugin id, or by "ex_" plus the plugin name for callback items. A
     * view is created on its first bind and reused after that, and every read or write of the map
     * happens under the activity's lock.
     */
    private Map<String, PluginCenterListItemView> itemViews;
    /**
     * This handler is bound to the looper of the thread that runs onCreate.
     */
    Handler handler;
    /**
     * One listener instance lasts the life of the activity, so the add in onCreate and the remove
     * in onDestroy refer to the same object.
     */
    private PluginNetManager.UpdateListener updateListener = new NetUpdateListener(this);

    private void initItemZone() {
        itemZone = (LinearLayout) findViewById(ResourceUtils.getViewId("aps_center_item_zone"));
    }

    /**
     * Sets the state of a callback item without asking the install manager. An installed item
     * shows OPEN when it has a tertiary action and ENTER otherwise, and an item that is not
     * installed always shows INSTALL.
     */
    private void applyItemState(ListItem info, PluginCenterListItemView itemView, boolean installed) {
        if (installed) {
            if (info.tertiaryAction != null) {
                itemView.setState(ItemState.OPEN);
            } else {
                itemView.setState(ItemState.ENTER);
            }
        } else {
            itemView.setState(ItemState.INSTALL);
        }
    }

    private void bindListItem(final ListItem info, boolean installed) {
        // renderPluginList builds this key the same way when it looks the view up.
        String id = "ex_" + info.getPluginName();
        PluginCenterListItemView itemView = null;
        // The lookup and the insert share one locked block, so two binds of the same id cannot
        // both create a view.
        synchronized (this) {
            if (itemViews.containsKey(id)) {
                itemView = itemViews.get(id);
            }
            if (itemView == null) {
                itemView = new PluginCenterListItemView(this, id);
                // Each new view registers its state listener once, and releaseItemViews
                // unregisters it in onDestroy.
                itemView.registerStateListener();
                itemViews.put(id, itemView);
            }
        }
        // Callback items have no store group, so refreshItemIcon finds null here and passes a null
        // icon path.
        itemView.setGroup(null);
        // Each click listener is set again, to null when its action is absent, so a reused view
        // does not keep a handler from an earlier bind.
        itemView.setEnterClickListener(
                (info.primaryAction != null) ?
                        new ListItemEnterListener(this, info) : null);
        itemView.setOpenClickListener(
                (info.tertiaryAction != null) ?
                        new ListItemOpenListener(this, info) : null);
        itemView.setInstallClickListener(
                (info.secondaryAction != null) ?
                        new ListItemInstallListener(this, info) : null);
        itemView.setColor(installed);
        itemView.setTitle(info.title);
        itemView.setIcon(info.icon);
    }

    /**
     * Reloads the icon of an item that is already bound; ids with no cached view are ignored.
     */
    final void refreshItemIcon(String id) {
        PluginCenterListItemView itemView = null;
        synchronized (this) {
            if (itemViews.containsKey(id)) {
                itemView = itemViews.get(id);
            }
        }
        if (itemView != null) {
            PluginGroup g = itemView.getGroup();
            String iconPath = null;
            // Icons are taken from the installed version first, then the downloaded one, then the
            // remote one, the same order bindPluginItem uses for title and icon.
            if (g != null) {
                if (g.installed != null) {
                    iconPath = g.installed.iconUrl;
                } else if (g.downloaded != null) {
                    iconPath = g.downloaded.iconUrl;
                } else if (g.remote != null) {
                    iconPath = g.remote.iconUrl;
                }
            }
            itemView.setIconAndRefresh(PluginIconLoader.getIcon(this, iconPath, id));
        }
    }

    /**
     * Moves a bound item to PAUSE and shows its progress. Ids without a cached view are ignored,
     * as they are in showInstalling, showDownloading and showNetState.
     */
    final void showPaused(String id, int current, int total) {
        PluginCenterListItemView itemView = null;
        synchronized (this) {
            if (itemViews.containsKey(id)) {
                itemView = itemViews.get(id);
            }
        }
        if (itemView != null) {
            itemView.setState(ItemState.PAUSE);
            itemView.updateProgress(current, total);
        }
    }

    private void updateItemStatus(String id, PluginCenterListItemView itemView) {
        // The current install code for the id is mapped to a display state, and any code not
        // listed below leaves the state at NET.
        int status = PluginInstallManager.getInstance(this).getInstallState(id);
        ItemState state = ItemState.NET;
        // map the install state code to the state the item displays
        switch (status) {
            case 1:
                state = ItemState.INSTALL;
                break;
            case 3:
                state = ItemState.UPDATE;
                break;
            // The result for code 2 depends on the open listener that bindPluginItem set or
            // cleared: the item shows OPEN when one is present and ENTER otherwise.
            case 2:
                if (itemView.hasOpenClickListener()) {
                    state = ItemState.OPEN;
                } else {
                    state = ItemState.ENTER;
                }
                break;
            // Codes come in pairs that share a state: 10 and 20 both give DOWNLOADING, 12 and 22
            // give PAUSE, and 11 and 21 give INSTALLING.
            case 10:
            case 20:
                state = ItemState.DOWNLOADING;
                break;
            case 12:
            case 22:
                state = ItemState.PAUSE;
                break;
            case 11:
            case 21:
                state = ItemState.INSTALLING;
                break;
            default:
                break;
        }
        itemView.setState(state);
    }

    /**
     * Binds a store plugin to its cached or new view. The enter listener is always set, the
     * install listener is always cleared, and the open listener is set only when a matching
     * command is built.
     */
    private void bindPluginItem(final String id, final PluginGroup group, boolean installed) {
        PluginCenterListItemView itemView = null;
        synchronized (this) {
            if (itemViews.containsKey(id)) {
                itemView = itemViews.get(id);
            }
            if (itemView == null) {
                itemView = new PluginCenterListItemView(this, id);
                itemView.registerStateListener();
                itemViews.put(id, itemView);
            }
        }
        itemView.setGroup(group);
        itemView.setEnterClickListener(new PluginEnterListener(this, id));

        UICallback.CommonCmd.OnClickListener r = null;
        // Open is offered only for a group with an installed version, bound as installed, whose
        // callback returns a command equal to the plugin id. A missing callback, a null command or
        // any other command leaves r null.
        if (installed && group.installed != null) {
            UICallback cb = CallbackManager.getInstance(this).getUICallback();
            if (cb != null) {
                UICallback.CommonCmd cmd =
                        cb.buildCommand(this, id,
                                group.installed.command);
                if (cmd != null && TextUtils.equals(cmd.getCommand(), id)) {
                    r = cmd.clickListener;
                }
            }
        }
        // Setting null explicitly removes an open listener left from an earlier bind, which
        // matters because updateItemStatus checks hasOpenClickListener.
        if (r != null) {
            itemView.setOpenClickListener(new PluginOpenListener(this, r));
        } else {
            itemView.setOpenClickListener(null);
        }
        itemView.setInstallClickListener(null);

        itemView.setColor(installed);
        String title = null;
        String iconPath = null;
        // The title and icon come from the first version that is not null; if all three are null,
        // both stay null.
        if (group.installed != null) {
            title = group.installed.name;
            iconPath = group.installed.iconUrl;
        } else if (group.downloaded != null) {
            title = group.downloaded.name;
            iconPath = group.downloaded.iconUrl;
        } else if (group.remote != null) {
            title = group.remote.name;
            iconPath = group.remote.iconUrl;
        }
        itemView.setTitle(title);
        itemView.setIcon(PluginIconLoader.getIcon(this, iconPath, id));
    }

    /**
     * Null or empty lists do nothing, and null entries are skipped.
     */
    final void bindListItems(List<ListItem> list, boolean installed) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        for (ListItem item : list) {
            if (item == null) {
                continue;
            }
            bindListItem(item, installed);
        }
    }

    /**
     * Rebuilds the visible list from data that is already bound. Each section, installed and
     * uninstalled, gets a header only when at least one of its two sources is non-empty. Only ids
     * that already have a cached view are added, and the rest are skipped, so bindPluginMap and
     * bindListItems must run first.
     */
    final void renderPluginList(
            Map<String, PluginGroup> installList,
            Map<String, PluginGroup> availList,
            List<ListItem> callbackInstallList,
            List<ListItem> callbackAvailList) {
        // The views are detached before being added again, because a cached view cannot be added
        // while it still has a parent.
        itemZone.removeAllViews();
        if ((installList != null && installList.size() > 0)
                || (callbackInstallList != null && callbackInstallList.size() > 0)) {
            {
                PluginCategoryView category = new PluginCategoryView(this);
                category.setTitle(getResources().getString(
                        ResourceUtils.getStringId("aps_center_plugin_category_installed")));
                itemZone.addView(category);
            }
            // Store plugins take their state from the install manager, which is read after the
            // view is attached.
            if (installList != null) {
                for (String id : installList.keySet()) {
                    PluginCenterListItemView itemView = null;
                    synchronized (this) {
                        if (itemViews.containsKey(id)) {
                            itemView = itemViews.get(id);
                        }
                    }
                    if (itemView == null) {
                        continue;
                    }
                    itemZone.addView(itemView);
                    updateItemStatus(id, itemView);
                }
            }
            // Callback items here go through applyItemState with installed set to true, so they
            // show OPEN or ENTER.
            if (callbackInstallList != null) {
                for (ListItem item : callbackInstallList) {
                    String id = "ex_" + item.getPluginName();
                    PluginCenterListItemView itemView = null;
                    synchronized (this) {
                        if (itemViews.containsKey(id)) {
                            itemView = itemViews.get(id);
                        }
                    }
                    if (itemView == null) {
                        continue;
                    }
                    itemZone.addView(itemView);
                    applyItemState(item, itemView, true);
                }
            }
        }
        // The uninstalled section repeats the same steps, and its callback items show INSTALL.
        if ((availList != null && availList.size() > 0)
                || (callbackAvailList != null && callbackAvailList.size() > 0)) {
            {
                PluginCategoryView category = new PluginCategoryView(this);
                category.setTitle(getResources().getString(
                        ResourceUtils.getStringId("aps_center_plugin_category_uninstalled")));
                itemZone.addView(category);
            }
            if (availList != null) {
                for (String id : availList.keySet()) {
                    PluginCenterListItemView itemView = null;
                    synchronized (this) {
                        if (itemViews.containsKey(id)) {
                            itemView = itemViews.get(id);
                        }
                    }
                    if (itemView == null) {
                        continue;
                    }
                    itemZone.addView(itemView);
                    updateItemStatus(id, itemView);
                }
            }
            if (callbackAvailList != null) {
                for (ListItem item : callbackAvailList) {
                    String id = "ex_" + item.getPluginName();
                    PluginCenterListItemView itemView = null;
                    synchronized (this) {
                        if (itemViews.containsKey(id)) {
                            itemView = itemViews.get(id);
                        }
                    }
                    if (itemView == null) {
                        continue;
                    }
                    itemZone.addView(itemView);
                    applyItemState(item, itemView, false);
                }
            }
        }
    }

    /**
     * Binds each entry of a store map. A null or empty map does nothing, and empty ids and null
     * groups are skipped.
     */
    final void bindPluginMap(Map<String, PluginGroup> map, boolean installed) {
        if (map == null) {
            return;
        }
        int size = map.size();
        if (size == 0) {
            return;
        }
        Set<String> plugins = map.keySet();
        if (plugins == null) {
            return;
        }
        for (String id : plugins) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            PluginGroup g = map.get(id);
            if (g == null) {
                continue;
            }
            bindPluginItem(id, g, installed);
        }
    }

    /**
     * All three handlers run on the main looper, so their updates reach the item views on the UI
     * thread; unregisterListeners clears the same three slots.
     */
    private void initListeners() {
        handler = new Handler();

        final Looper looper = Looper.getMainLooper();
        UiHandler ui = new UiHandler(this, looper);
        CenterUiManager.getInstance(this).setUiHandler(ui);

        ProgressHandler pl = new ProgressHandler(this, looper);
        PluginProgressNotifier.getInstance(this).setHandler(pl);

        UiStateHandler st = new UiStateHandler(this, looper);
        CenterUiManager.getInstance(this).setStateHandler(st);
    }

    final void showInstalling(String id) {
        PluginCenterListItemView itemView = null;
        synchronized (this) {
            if (itemViews.containsKey(id)) {
                itemView = itemViews.get(id);
            }
        }
        if (itemView != null) {
            itemView.setState(ItemState.INSTALLING);
        }
    }

    final void showDownloading(String id, int current, int total) {
        PluginCenterListItemView itemView = null;
        synchronized (this) {
            if (itemViews.containsKey(id)) {
                itemView = itemViews.get(id);
            }
        }
        if (itemView != null) {
            itemView.setState(ItemState.DOWNLOADING);
            itemView.updateProgress(current, total);
        }
    }

    private void registerNetListener() {
        // The same updateListener field is used here and in unregisterNetListener, so the removal
        // matches this add.
        PluginNetManager.getInstance(this).addUpdateListener(updateListener);
    }

    final void showNetState(String id) {
        PluginCenterListItemView itemView = null;
        synchronized (this) {
            if (itemViews.containsKey(id)) {
                itemView = itemViews.get(id);
            }
        }
        if (itemView != null) {
            itemView.setState(ItemState.NET);
        }
    }

    private void unregisterNetListener() {
        PluginNetManager.getInstance(this).removeUpdateListener(updateListener);
    }

    /**
     * An empty id is never hidden. Any other id is hidden only when a UI callback exists and its
     * hidden package set contains that id.
     */
    private boolean isHiddenPlugin(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        UICallback cb = CallbackManager.getInstance(this).getUICallback();
        if (cb != null) {
            Set<String> hidden = cb.getHiddenPackages();
            if (hidden != null) {
                if (hidden.contains(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void unregisterListeners() {
        // Passing null to each setter detaches this activity's handlers from the shared managers.
        CenterUiManager.getInstance(this).setUiHandler((Handler) null);
        PluginProgressNotifier.getInstance(this).setHandler((Handler) null);
        CenterUiManager.getInstance(this).setStateHandler((Handler) null);
    }

    /**
     * Unregisters the state listener of every cached view while holding the lock; the map itself
     * is left as it is.
     */
    private void releaseItemViews() {
        synchronized (this) {
            Set<String> plugins = itemViews.keySet();
            if (plugins == null) {
                return;
            }
            for (String id : plugins) {
                PluginCenterListItemView itemView = itemViews.get(id);
                if (itemView != null) {
                    itemView.unregisterStateListener();
                }
            }
        }
    }

    final void refreshPluginList() {
        // The refresh runs on a new thread created for each call, and the task receives this
        // activity.
        Thread t = PresetVersions.createThread(new RefreshListTask(this), "refreshPluginListAsync");
        t.start();
    }

    /**
     * Returns null when no UI callback is set, and bindListItems and renderPluginList both accept
     * null lists.
     */
    final List<ListItem> getCallbackItems() {
        UICallback cb = CallbackManager.getInstance(this).getUICallback();
        if (cb == null) {
            return null;
        }
        return cb.getListItems(this);
    }

    final List<ListItem> getCallbackExtraItems() {
        UICallback cb = CallbackManager.getInstance(this).getUICallback();
        if (cb == null) {
            return null;
        }
        return cb.getExtraItems(this);
    }

    /**
     * Returns a new map, empty rather than null when the store has nothing. A plugin is kept only
     * if it is not hidden, it is initialised, and its installed version exists and is enabled,
     * visible and not removed.
     */
    final Map<String, PluginGroup> getInstalledPlugins() {
        Map<String, PluginGroup> installPlugins = new HashMap<String, PluginGroup>();
        Map<String, PluginGroup> map = PluginInfoStore.getPluginGroups(this);
        if (map == null) {
            return installPlugins;
        }
        Set<String> plugins = map.keySet();
        if (plugins == null) {
            return installPlugins;
        }
        int size = plugins.size();
        if (size <= 0) {
            return installPlugins;
        }
        for (String id : plugins) {
            if (isHiddenPlugin(id)) {
                continue;
            }
            PluginGroup g = map.get(id);
            if (g == null) {
                continue;
            }
            // Plugins that are not initialised are left out here and in getAvailablePlugins.
            if (PluginInitManager.getInstance(this).isPluginInited(id)) {
                if (g.installed == null) {
                    continue;
                }
                if (!g.installed.enable) {
                    continue;
                }
                if (!g.installed.visible) {
                    continue;
                }
                if (g.installed.removed) {
                    continue;
                }
                if (DebugUtils.isDebug()) {
                    Log.d("PluginCenterActivity", "getInstalledList: " + g.installed.toString());
                }
                installPlugins.put(id, g);
            }
        }
        return installPlugins;
    }

    /**
     * Returns plugins that are initialised, not hidden and not usably installed, and that have a
     * usable downloaded or remote version. For example, an installed version that is enabled but
     * removed does not block the plugin, so a remote version that is enabled, visible and not
     * removed still lists it.
     */
    final Map<String, PluginGroup> getAvailablePlugins() {
        Map<String, PluginGroup> availPlugins = new HashMap<String, PluginGroup>();
        Map<String, PluginGroup> map = PluginInfoStore.getPluginGroups(this);
        if (map == null) {
            return availPlugins;
        }
        Set<String> plugins = map.keySet();
        if (plugins == null) {
            return availPlugins;
        }
        int size = plugins.size();
        if (size <= 0) {
            return availPlugins;
        }
        for (String id : plugins) {
            if (isHiddenPlugin(id)) {
                continue;
            }
            PluginGroup g = map.get(id);
            if (g == null) {
                continue;
            }
            if (PluginInitManager.getInstance(this).isPluginInited(id)) {
                // A plugin whose installed version is enabled and not removed is skipped here even
                // when that version is not visible, so such a plugin appears in neither list.
                if (g.installed != null) {
                    if (g.installed.enable) {
                        if (!g.installed.removed) {
                            continue;
                        }
                    }
                }
                // The downloaded version is checked before the remote one, and either alone is
                // enough to list the group.
                if (g.downloaded != null) {
                    if (g.downloaded.enable) {
                        if (g.downloaded.visible) {
                            if (!g.downloaded.removed) {
                                availPlugins.put(id, g);
                                continue;
                            }
                        }
                    }
                }
                if (g.remote != null) {
                    if (g.remote.enable) {
                        if (g.remote.visible) {
                            if (!g.remote.removed) {
                                availPlugins.put(id, g);
                                continue;
                            }
                        }
                    }
                }
            }
        }
        return availPlugins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onCreate");
        overridePendingTransition(CallbackManager.getInstance(this).getUICallback().getPageTheme(this),
                CallbackManager.getInstance(this).getUICallback().getMenuStyle(this));
        super.onCreate(savedInstanceState);
        // Each lifecycle step is reported to the UI callback with the same ItemKey; in onCreate
        // this comes after the platform call.
        CallbackManager.getInstance(this).getUICallback().onPageCreate(this, savedInstanceState, new ItemKey(1, null));
        // The content must be set before setCenterTitle and initItemZone, because both read views
        // from it.
        setContentView(ResourceUtils.getLayoutId("aps_center_plugin_center_main"));
        setCenterTitle(ResourceUtils.getStringId("aps_center_plugin_center_title"));
        initItemZone();
        initListeners();
        registerNetListener();
        // The cache is created here, before onResume starts the first refresh.
        itemViews = new HashMap<String, PluginCenterListItemView>();
        PluginProgressNotifier.getInstance(this).init();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onCreate");
    }

    @Override
    protected void onDestroy() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onDestroy");
        super.onDestroy();
        // Teardown runs in this order: notify the callback, remove the net listener, clear the
        // handlers, then unregister the listeners of the item views.
        CallbackManager.getInstance(this).getUICallback().onPageDestroy(this, new ItemKey(1, null));
        unregisterNetListener();
        unregisterListeners();
        releaseItemViews();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onDestroy");
    }

    @Override
    protected void onPause() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onPause");
        super.onPause();
        CallbackManager.getInstance(this).getUICallback().onPagePause(this, new ItemKey(1, null));
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onPause");
    }

    @Override
    protected void onResume() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onResume");
        super.onResume();
        CallbackManager.getInstance(this).getUICallback().onPageResume(this, (Bundle) null, new ItemKey(1, null));
        // The list is rebuilt on every resume, so it picks up changes made while the page was
        // hidden.
        refreshPluginList();
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CallbackManager.getInstance(this).getUICallback().onPageSaveState(this, new ItemKey(1, null));
    }

    @Override
    protected void onStart() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onStart");
        super.onStart();
        CallbackManager.getInstance(this).getUICallback().onPageStart(this, new ItemKey(1, null));
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onStart");
    }

    @Override
    protected void onStop() {
        XrayTraceInstrument.enterActivityLifecycleMethod(this, "onStop");
        super.onStop();
        CallbackManager.getInstance(this).getUICallback().onPageStop(this, new ItemKey(1, null));
        XrayTraceInstrument.exitActivityLifecycleMethod(this, "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        XrayTraceInstrument.enterOnWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
        XrayTraceInstrument.exitOnWindowFocusChanged(this);
    }
}
