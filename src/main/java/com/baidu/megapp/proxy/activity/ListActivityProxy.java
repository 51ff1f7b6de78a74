/*
 * Lets a plugin activity run inside a ListActivity that the system can start. onCreate reads a
 * plugin package and an activity class from the launch intent, has PluginManager load that plugin,
 * creates the PluginActivity and attaches this proxy to it. While that object is non-null, most
 * Activity and ListActivity methods forward to it; otherwise they fall back to ListActivity. The
 * plugin reaches the real superclass through the proxy-prefixed methods, which call super
 * directly. Lifecycle callbacks run a before-hook, then the plugin's callback by reflection. If
 * loading fails, the proxy finishes and re-dispatches a copy of its intent.
 */
package com.baidu.megapp.proxy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.megapp.PluginManager;
import com.baidu.megapp.a.ProxyHost3;
import com.baidu.megapp.dispatch.IntentDispatcher;
import com.baidu.megapp.ma.ActivityTarget;
import com.baidu.megapp.ma.PluginActivity;
import com.baidu.megapp.util.ActivityLauncher;
import com.baidu.megapp.util.DebugConfig;
import com.baidu.megapp.util.LocalLogTracker;
import com.baidu.megapp.util.ReflectUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Most operations come in two forms. The plain override tests targetActivity and picks either the
 * plugin object or super. The proxy-prefixed twin always calls the superclass method directly
 * instead of the override of the same name, so the plugin side can reach framework behaviour
 * without being routed back to itself.
 */
public class ListActivityProxy extends ListActivity implements ProxyHost3 {
    /**
     * The hosted plugin object. It is null before loadTargetActivity succeeds, after a failed
     * load, and whenever the proxy behaves as a plain ListActivity. Every forwarding override
     * reads it on each call rather than caching a decision, so setting or clearing it switches all
     * routing at once.
     */
    private PluginActivity targetActivity = null;
    /**
     * The plugin's class loader, taken from PluginManager before the activity class is loaded. It
     * stays set even when a later step of the load throws. proxyGetIntent hands it to the intent
     * helper, and it is null if loading never reached the assignment.
     */
    private ClassLoader targetClassLoader;

    /**
     * This shows the pattern used by most overrides below. While a plugin object is attached the
     * call goes to it, otherwise to ListActivity. proxyAddContentView gives the plugin the
     * superclass path for the same operation.
     */
    public void addContentView(View view, ViewGroup.LayoutParams viewgrouplayoutparams) {
        if (targetActivity != null)
            targetActivity.addContentView(view, viewgrouplayoutparams);
        else
            super.addContentView(view, viewgrouplayoutparams);
    }

    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int i) {
        if (targetActivity != null)
            return targetActivity.bindService(intent, serviceconnection, i);
        else
            return super.bindService(intent, serviceconnection, i);
    }

    @Override
    public int checkSelfPermission(String permission) {
        // checkSelfPermission exists on Context only from API 23, so the call to super is guarded.
        // On older releases manifest permissions are granted at install time, and every permission
        // name is reported as PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.checkSelfPermission(permission);
        } else {
            return PackageManager.PERMISSION_GRANTED;
        }

    }

    public void closeContextMenu() {
        if (targetActivity != null)
            targetActivity.closeContextMenu();
        else
            super.closeContextMenu();
    }

    public void closeOptionsMenu() {
        if (targetActivity != null)
            targetActivity.closeOptionsMenu();
        else
            super.closeOptionsMenu();
    }

    public PendingIntent createPendingResult(int requestCode, Intent intent, int flags) {
        if (targetActivity != null)
            return targetActivity.createPendingResult(requestCode, intent, flags);
        else
            return super.createPendingResult(requestCode, intent, flags);
    }

    public boolean dispatchGenericMotionEvent(MotionEvent motionevent) {
        if (targetActivity != null)
            return targetActivity.dispatchGenericMotionEvent(motionevent);
        else
            return super.dispatchGenericMotionEvent(motionevent);
    }

    /**
     * With a plugin attached, key dispatch goes only to the plugin object. The framework's own
     * dispatch for this proxy runs only if something calls proxyDispatchKeyEvent, because this
     * override never calls super in that branch.
     */
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        if (targetActivity != null)
            return targetActivity.dispatchKeyEvent(keyevent);
        else
            return super.dispatchKeyEvent(keyevent);
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent keyevent) {
        if (targetActivity != null)
            return targetActivity.dispatchKeyShortcutEvent(keyevent);
        else
            return super.dispatchKeyShortcutEvent(keyevent);
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityevent) {
        if (targetActivity != null)
            return targetActivity.dispatchPopulateAccessibilityEvent(accessibilityevent);
        else
            return super.dispatchPopulateAccessibilityEvent(accessibilityevent);
    }

    /**
     * Touch dispatch follows the same split as key dispatch. The plugin object's boolean goes
     * straight back to the framework as the consumed-or-not answer.
     */
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        if (targetActivity != null)
            return targetActivity.dispatchTouchEvent(motionevent);
        else
            return super.dispatchTouchEvent(motionevent);
    }

    public boolean dispatchTrackballEvent(MotionEvent motionevent) {
        if (targetActivity != null)
            return targetActivity.dispatchTrackballEvent(motionevent);
        else
            return super.dispatchTrackballEvent(motionevent);
    }

    public void dump(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String as[]) {
    }

    /**
     * View lookups go to the plugin object while it is attached. This matters because
     * setContentView also goes there first, so the views and the lookup resolve on the same side.
     */
    public View findViewById(int i) {
        if (targetActivity != null)
            return targetActivity.findViewById(i);
        else
            return super.findViewById(i);
    }

    /**
     * With a plugin attached, finishing is decided by the plugin object, and the proxy's own
     * Activity.finish runs only through proxyFinish. Each finish call inside loadTargetActivity
     * happens while targetActivity is null or has just been cleared, so those calls reach super
     * directly.
     */
    public void finish() {
        if (targetActivity != null)
            targetActivity.finish();
        else
            super.finish();
    }

    public void finishActivity(int i) {
        if (targetActivity != null)
            targetActivity.finishActivity(i);
        else
            super.finishActivity(i);
    }

    public void finishActivityFromChild(Activity activity, int i) {
        if (targetActivity != null)
            targetActivity.finishActivityFromChild(activity, i);
        else
            super.finishActivityFromChild(activity, i);
    }

    public void finishFromChild(Activity activity) {
        if (targetActivity != null)
            targetActivity.finishFromChild(activity);
        else
            super.finishFromChild(activity);
    }

    /**
     * Returns the proxy itself, not the plugin object. The plugin object is made with newInstance
     * and is never started by the system, so callers that need the Activity the system actually
     * created get this one.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    public Context getApplicationContext() {
        if (targetActivity != null)
            return targetActivity.getApplicationContext();
        else
            return super.getApplicationContext();
    }

    /**
     * Assets and resources are both answered by the plugin object when it is attached, so file
     * names and resource ids resolve against the same side.
     */
    public AssetManager getAssets() {
        if (targetActivity != null)
            return targetActivity.getAssets();
        else
            return super.getAssets();
    }

    public ComponentName getCallingActivity() {
        if (targetActivity != null)
            return targetActivity.getCallingActivity();
        else
            return super.getCallingActivity();
    }

    public String getCallingPackage() {
        if (targetActivity != null)
            return targetActivity.getCallingPackage();
        else
            return super.getCallingPackage();
    }

    public int getChangingConfigurations() {
        return -1;
    }

    /**
     * Before a plugin is attached this is the host's loader, and loadTargetActivity relies on that
     * when it passes getClassLoader() to PluginManager.loadPlugin. Afterwards the plugin object
     * answers. That answer is the loader that onSaveInstanceState and onRestoreInstanceState
     * install on bundles.
     */
    public ClassLoader getClassLoader() {
        if (targetActivity != null)
            return targetActivity.getClassLoader();
        else
            return super.getClassLoader();
    }

    public View getCurrentFocus() {
        if (targetActivity != null)
            return targetActivity.getCurrentFocus();
        else
            return super.getCurrentFocus();
    }

    /**
     * loadTargetActivity reads the extras through this method while targetActivity is null, so it
     * sees the intent the system delivered. Once a plugin is attached, the plugin object decides
     * what intent it reports. proxyGetIntent still offers the delivered one.
     */
    public Intent getIntent() {
        if (targetActivity != null)
            return targetActivity.getIntent();
        else
            return super.getIntent();
    }

    public LayoutInflater getLayoutInflater() {
        if (targetActivity != null)
            return targetActivity.getLayoutInflater();
        else
            return super.getLayoutInflater();
    }

    /**
     * ListActivity state is queried from the plugin object when one is attached; this covers the
     * adapter, the ListView and the selection. The proxyGetList and proxyGetSelected methods read
     * the superclass's own list instead.
     */
    public ListAdapter getListAdapter() {
        if (targetActivity != null)
            return targetActivity.getListAdapter();
        else
            return super.getListAdapter();
    }

    public ListView getListView() {
        if (targetActivity != null)
            return targetActivity.getListView();
        else
            return super.getListView();
    }

    public String getLocalClassName() {
        if (targetActivity != null)
            return targetActivity.getLocalClassName();
        else
            return super.getLocalClassName();
    }

    /**
     * This returns the same field as getTarget. Both return null when no plugin is attached, so
     * callers must check before using the result.
     */
    public ActivityTarget getMAActivity() {
        return targetActivity;
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (targetActivity != null)
            return targetActivity.getMenuInflater();
        else
            return super.getMenuInflater();
    }

    public PackageManager getPackageManager() {
        if (targetActivity != null)
            return targetActivity.getPackageManager();
        else
            return super.getPackageManager();
    }

    /**
     * The framework names activity preferences after getLocalClassName. Here the plugin object
     * picks the file while it is attached, and proxyGetPreferences uses the proxy's own naming.
     */
    public SharedPreferences getPreferences(int i) {
        if (targetActivity != null)
            return targetActivity.getPreferences(i);
        else
            return super.getPreferences(i);
    }

    public int getRequestedOrientation() {
        if (targetActivity != null)
            return targetActivity.getRequestedOrientation();
        else
            return super.getRequestedOrientation();
    }

    /**
     * Framework code that calls getResources on this activity gets the plugin object's answer once
     * a plugin is attached. Resource lookups therefore resolve against what the plugin object
     * exposes rather than against the host's own resources.
     */
    public Resources getResources() {
        if (targetActivity != null)
            return targetActivity.getResources();
        else
            return super.getResources();
    }

    public long getSelectedItemId() {
        if (targetActivity != null)
            return targetActivity.getSelectedItemId();
        else
            return super.getSelectedItemId();
    }

    public int getSelectedItemPosition() {
        if (targetActivity != null)
            return targetActivity.getSelectedItemPosition();
        else
            return super.getSelectedItemPosition();
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (targetActivity != null)
            return targetActivity.getSharedPreferences(name, mode);
        else
            return super.getSharedPreferences(name, mode);
    }

    /**
     * Services fetched by name on this activity come from the plugin object when it is attached.
     * This includes the layout inflater and window manager lookups.
     */
    public Object getSystemService(String name) {
        if (targetActivity != null)
            return targetActivity.getSystemService(name);
        else
            return super.getSystemService(name);
    }

    @Override
    public ActivityTarget getTarget() {
        return targetActivity;
    }

    public int getTaskId() {
        if (targetActivity != null)
            return targetActivity.getTaskId();
        else
            return super.getTaskId();
    }

    /**
     * This pairs with setTheme: after loadTargetActivity both go to the plugin object, so the
     * theme chosen for the plugin activity is the one reported here.
     */
    public android.content.res.Resources.Theme getTheme() {
        if (targetActivity != null) {
            return targetActivity.getTheme();
        } else {
            return super.getTheme();
        }
    }

    public int getWallpaperDesiredMinimumHeight() {
        if (targetActivity != null)
            return targetActivity.getWallpaperDesiredMinimumHeight();
        else
            return super.getWallpaperDesiredMinimumHeight();
    }

    public int getWallpaperDesiredMinimumWidth() {
        if (targetActivity != null)
            return targetActivity.getWallpaperDesiredMinimumWidth();
        else
            return super.getWallpaperDesiredMinimumWidth();
    }

    /**
     * Any superclass code that obtains the window by calling getWindow() on this proxy gets the
     * plugin object's answer while it is attached. That holds even when the code is entered
     * through a proxy-prefixed method.
     */
    public Window getWindow() {
        if (targetActivity != null)
            return targetActivity.getWindow();
        else
            return super.getWindow();
    }

    public WindowManager getWindowManager() {
        if (targetActivity != null)
            return targetActivity.getWindowManager();
        else
            return super.getWindowManager();
    }

    public boolean hasWindowFocus() {
        if (targetActivity != null)
            return targetActivity.hasWindowFocus();
        else
            return super.hasWindowFocus();
    }

    public boolean isFinishing() {
        if (targetActivity != null)
            return targetActivity.isFinishing();
        else
            return super.isFinishing();
    }

    public boolean isTaskRoot() {
        if (targetActivity != null)
            return targetActivity.isTaskRoot();
        else
            return super.isTaskRoot();
    }

    /**
     * Does nothing if a plugin object is already attached or the proxy is finishing. On success it
     * leaves targetActivity set and the plugin theme applied. Every failure ends with finish();
     * when the plugin is only unavailable, the method may also re-dispatch the intent toward the
     * plugin component.
     */
    public void loadTargetActivity() {
        if (targetActivity == null && !super.isFinishing()) {
            Intent intent = getIntent();
            // Without an intent there is no plugin to name, so the proxy closes at once. onCreate
            // then falls through to super.onCreate because targetActivity is still null.
            if (intent == null) {
                finish();
                return;
            }
            // Either extra may be absent, which leaves a null name. The key strings are used
            // exactly as written and must match what the launching side puts in the intent.
            String targetActivityName = intent.getStringExtra("megapp_extra_target_activity");
            String targetPackageName = intent.getStringExtra("megapp_extra_target_pacakgename");

            // The order of the checks matters: loadPlugin runs only for an installed package. It
            // receives the host loader, because getClassLoader still answers from super at this
            // point. If either check fails, control goes to the unavailable-plugin path below.
            if (PluginManager.isInstalled(targetPackageName)
                    && PluginManager.loadPlugin(targetPackageName, getClassLoader())) {
                try {
                    // From here on, any exception lands in the catch block. That includes a
                    // missing class, a class of the wrong type and a constructor failure.
                    targetClassLoader = PluginManager.getPlugin(targetPackageName).getClassLoader();
                    // asSubclass throws ClassCastException when the loaded class does not extend
                    // PluginActivity, so only PluginActivity subclasses reach newInstance.
                    Class<?> cls = targetClassLoader.loadClass(targetActivityName)
                            .asSubclass(PluginActivity.class);
                    // newInstance needs an accessible no-argument constructor. The result is a
                    // plain Java object; the system has not started it as an activity.
                    targetActivity = (PluginActivity) cls.newInstance();
                    // Attaching comes first, so the plugin object has its host before
                    // setPluginPackageName and before onCreate forwards any callback to it.
                    targetActivity.attachProxy((ProxyHost3) this);
                    targetActivity.setPluginPackageName(targetPackageName);
                    // targetActivity is already set here, so setTheme forwards the plugin
                    // activity's theme to targetActivity.setTheme instead of the ListActivity
                    // superclass. Moving this step above the assignment would change which object
                    // receives the theme.
                    int theme = PluginManager.getPlugin(targetPackageName).getActivityTheme(targetActivityName);
                    setTheme(theme);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    LocalLogTracker.log("MegLocalLogTracker", "ListActivityProxy loadTargetActivity Exception:" + Log.getStackTraceString(e));
                    targetActivity = null;
                    finish();
                    return;
                }
            }
            // The plugin is not available: close this proxy and forward the original intent.
            finish();
            // With no package name there is nothing to forward to, and handleMissingPlugin is not
            // called either.
            if (TextUtils.isEmpty(targetPackageName)) {
                return;
            }
            // This call comes before the same-package check, so it also runs when the named
            // package is the host's own.
            PluginManager.handleMissingPlugin(targetPackageName);
            // A missing class name becomes the empty string. The component is then built from the
            // package and an empty class name rather than from null.
            if (TextUtils.isEmpty(targetActivityName)) {
                targetActivityName = "";
            }
            // No re-dispatch happens when the named package is the host application itself.
            if (targetPackageName.equals(getPackageName())) {
                return;
            }
            // The copy carries the delivered intent's extras. The proxy's own intent is left
            // unchanged.
            Intent target = new Intent(getIntent());
            // Only the two URI grant bits are cleared and every other flag is kept. For example,
            // flags 0x10000003 (new task plus the read and write grants) become 0x10000000.
            target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            // The explicit component names the plugin package and class directly.
            // ActivityLauncher.prepareIntent then runs on the intent before IntentDispatcher sends
            // it from this proxy's context.
            ComponentName component = new ComponentName(targetPackageName, targetActivityName);
            target.setComponent(component);
            ActivityLauncher.prepareIntent(this, target);
            IntentDispatcher.dispatch(this, target);
        }

    }

    public boolean moveTaskToBack(boolean flag) {
        if (targetActivity != null)
            return targetActivity.moveTaskToBack(flag);
        else
            return super.moveTaskToBack(flag);
    }

    /**
     * Protected callbacks are reached through ReflectUtil by method name and exact parameter
     * types. Primitive parameters are described with Integer.TYPE and boxed for the call, so the
     * plugin must declare onActivityResult(int, int, Intent) for the lookup to match.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (targetActivity != null) {
            ReflectUtil.invokeMethod(targetActivity, "onActivityResult", new Class[]{
                    Integer.TYPE, Integer.TYPE, Intent.class
            }, new Object[]{
                    Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent
            });
        } else
            super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The parameter list is (Theme, int, boolean), with int and boolean described as primitive
     * types. With a plugin attached, the superclass version runs only through
     * proxyOnApplyThemeResource.
     */
    protected void onApplyThemeResource(android.content.res.Resources.Theme theme, int i,
            boolean flag) {
        if (targetActivity != null) {
            ReflectUtil.invokeMethod(targetActivity, "onApplyThemeResource", new Class[]{
                    android.content.res.Resources.Theme.class, Integer.TYPE, Boolean.TYPE
            }, new Object[]{
                    theme, Integer.valueOf(i), Boolean.valueOf(flag)
            });
        } else
            super.onApplyThemeResource(theme, i, flag);
    }

    public void onAttachedToWindow() {
        if (targetActivity != null) {
            targetActivity.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }

    }

    public void onBackPressed() {
        if (targetActivity != null) {
            targetActivity.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * This is reached by reflection with the signature (Activity, CharSequence); both arguments
     * are passed through unchanged.
     */
    protected void onChildTitleChanged(Activity activity, CharSequence charsequence) {
        if (targetActivity != null) {
            ReflectUtil.invokeMethod(targetActivity, "onChildTitleChanged", new Class[]{
                    Activity.class, CharSequence.class
            }, new Object[]{
                    activity, charsequence
            });
        } else {
            super.onChildTitleChanged(activity, charsequence);
        }
    }

    /**
     * With a plugin attached, configuration changes are delivered only to the plugin object. The
     * superclass update runs through proxyOnConfigurationChanged.
     */
    public void onConfigurationChanged(Configuration configuration) {
        if (targetActivity != null) {
            targetActivity.onConfigurationChanged(configuration);
        } else {
            super.onConfigurationChanged(configuration);
        }
    }

    public void onContentChanged() {
        if (targetActivity != null) {
            targetActivity.onContentChanged();
        } else {
            super.onContentChanged();
        }
    }

    public boolean onContextItemSelected(MenuItem menuitem) {
        if (targetActivity != null) {
            return targetActivity.onContextItemSelected(menuitem);
        } else {
            return super.onContextItemSelected(menuitem);
        }
    }

    public void onContextMenuClosed(Menu menu) {
        if (targetActivity != null) {
            targetActivity.onContextMenuClosed(menu);
        } else {
            super.onContextMenuClosed(menu);
        }
    }

    /**
     * Clearing the field makes a re-created proxy load a fresh plugin object. With a plugin
     * attached, beforeCreate runs ahead of the plugin's onCreate. In that branch this proxy's
     * Activity.onCreate is reached only via proxyOnCreate, which the framework requires to run.
     * Without a plugin, super.onCreate runs directly, including after a failed load that already
     * called finish.
     */
    protected void onCreate(Bundle bundle) {
        targetActivity = null;
        loadTargetActivity();
        if (targetActivity != null) {
            targetActivity.beforeCreate(bundle);
            ReflectUtil.invokeMethod(targetActivity, "onCreate", new Class[]{
                    android.os.Bundle.class
            }, new Object[]{
                    bundle
            });
        } else {
            super.onCreate(bundle);
        }
    }

    public void onCreateContextMenu(ContextMenu contextmenu, View view,
            android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        if (targetActivity != null)
            targetActivity.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        else
            super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
    }

    public CharSequence onCreateDescription() {
        if (targetActivity != null)
            return targetActivity.onCreateDescription();
        else
            return super.onCreateDescription();
    }

    /**
     * The reflective result is cast to Dialog. A null return from the plugin passes through as
     * null.
     */
    protected Dialog onCreateDialog(int i) {
        if (targetActivity != null) {
            return (Dialog) ReflectUtil.invokeMethod(targetActivity, "onCreateDialog", new Class[]{
                Integer.TYPE
            }, new Object[]{
                Integer.valueOf(i)
            });
        } else {
            return super.onCreateDialog(i);
        }
    }

    /**
     * The plugin object's boolean goes straight back to the framework, which shows the options
     * menu only when it is true.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (targetActivity != null) {
            return targetActivity.onCreateOptionsMenu(menu);
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    public boolean onCreatePanelMenu(int i, Menu menu) {
        if (targetActivity != null) {
            return targetActivity.onCreatePanelMenu(i, menu);
        } else {
            return super.onCreatePanelMenu(i, menu);
        }
    }

    public View onCreatePanelView(int i) {
        if (targetActivity != null) {
            return targetActivity.onCreatePanelView(i);
        } else {
            return super.onCreatePanelView(i);
        }
    }

    public boolean onCreateThumbnail(Bitmap bitmap, Canvas canvas) {
        if (targetActivity != null) {
            return targetActivity.onCreateThumbnail(bitmap, canvas);
        } else {
            return super.onCreateThumbnail(bitmap, canvas);
        }
    }

    public View onCreateView(String s, Context context, AttributeSet attributeset) {
        if (targetActivity != null) {
            return targetActivity.onCreateView(s, context, attributeset);
        } else {
            return super.onCreateView(s, context, attributeset);
        }
    }

    /**
     * beforeDestroy runs before the plugin's onDestroy. The same hook-then-callback order holds
     * for pause, post-create, post-resume, restart, resume, start and stop below. The superclass
     * onDestroy runs only via proxyOnDestroy.
     */
    protected void onDestroy() {
        if (targetActivity != null) {
            targetActivity.beforeDestroy();
            ReflectUtil.invokeMethod(targetActivity, "onDestroy", new Class[]{}, new Object[]{});
        } else {
            super.onDestroy();
        }
    }

    public void onDetachedFromWindow() {
        if (targetActivity != null)
            targetActivity.onDetachedFromWindow();
        else
            super.onDetachedFromWindow();
    }

    /**
     * The return value tells the framework whether the key was consumed, and the plugin object's
     * answer is passed through unchanged.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (targetActivity != null) {
            return targetActivity.onKeyDown(i, keyevent);
        } else {
            return super.onKeyDown(i, keyevent);
        }
    }

    public boolean onKeyLongPress(int i, KeyEvent keyevent) {
        if (targetActivity != null) {
            return targetActivity.onKeyLongPress(i, keyevent);
        } else {
            return super.onKeyLongPress(i, keyevent);
        }
    }

    public boolean onKeyMultiple(int i, int j, KeyEvent keyevent) {
        if (targetActivity != null) {
            return targetActivity.onKeyMultiple(i, j, keyevent);
        } else {
            return super.onKeyMultiple(i, j, keyevent);
        }
    }

    public boolean onKeyUp(int i, KeyEvent keyevent) {
        if (targetActivity != null) {
            return targetActivity.onKeyUp(i, keyevent);
        } else {
            return super.onKeyUp(i, keyevent);
        }
    }

    /**
     * ListActivity's item-click callback is protected, so it goes by reflection with the signature
     * (ListView, View, int, long). The position is boxed with Integer.valueOf and the id with
     * Long.valueOf.
     */
    protected void onListItemClick(ListView listview, View view, int i, long l) {
        if (targetActivity != null) {
            ReflectUtil.invokeMethod(targetActivity, "onListItemClick", new Class[]{
                    ListView.class, View.class, Integer.TYPE, Long.TYPE
            }, new Object[]{
                    listview, view, Integer.valueOf(i), Long.valueOf(l)
            });
        } else {
            super.onListItemClick(listview, view, i, l);
        }
    }

    public void onLowMemory() {
        if (targetActivity != null)
            targetActivity.onLowMemory();
        else
            super.onLowMemory();
    }

    public boolean onMenuItemSelected(int i, MenuItem menuitem) {
        if (targetActivity != null)
            return targetActivity.onMenuItemSelected(i, menuitem);
        else
            return super.onMenuItemSelected(i, menuitem);
    }

    public boolean onMenuOpened(int i, Menu menu) {
        if (targetActivity != null)
            return targetActivity.onMenuOpened(i, menu);
        else
            return super.onMenuOpened(i, menu);
    }

    /**
     * The new intent reaches the plugin unchanged. setIntent is not called here, so what getIntent
     * reports afterwards is up to the plugin object.
     */
    protected void onNewIntent(Intent intent) {
        if (targetActivity != null) {
            ReflectUtil.invokeMethod(targetActivity, "onNewIntent", new Class[]{
                    Intent.class
            }, new Object[]{
                    intent
            });
        } else {
            super.onNewIntent(intent);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        if (targetActivity != null)
            return targetActivity.onOptionsItemSelected(menuitem);
        else
            return super.onOptionsItemSelected(menuitem);
    }

    public void onOptionsMenuClosed(Menu menu) {
        if (targetActivity != null) {
            targetActivity.onOptionsMenuClosed(menu);
        } else {
            super.onOptionsMenuClosed(menu);
        }
    }

    public void onPanelClosed(int i, Menu menu) {
        if (targetActivity != null)
            targetActivity.onPanelClosed(i, menu);
        else
            super.onPanelClosed(i, menu);
    }

    /**
     * beforePause runs first, then the plugin's onPause by name with an empty parameter list.
     */
    protected void onPause() {
        if (targetActivity != null) {
            targetActivity.beforePause();
            ReflectUtil.invokeMethod(targetActivity, "onPause", new Class[]{}, new Object[]{});
        } else {
            super.onPause();
        }
    }

    /**
     * beforePostCreate receives the same bundle that the plugin's onPostCreate gets afterwards.
     */
    protected void onPostCreate(Bundle bundle) {
        if (targetActivity != null) {
            targetActivity.beforePostCreate(bundle);
            ReflectUtil.invokeMethod(targetActivity, "onPostCreate", new Class[]{
                    android.os.Bundle.class
            }, new Object[]{
                    bundle
            });
        } else {
            super.onPostCreate(bundle);
        }
    }

    protected void onPostResume() {
        if (targetActivity != null) {
            targetActivity.beforePostResume();
            ReflectUtil.invokeMethod(targetActivity, "onPostResume", new Class[]{}, new Object[]{});
        } else {
            super.onPostResume();
        }
    }

    protected void onPrepareDialog(int i, Dialog dialog) {
        if (targetActivity != null)
            targetActivity.onPrepareDialog(i, dialog);
        else
            super.onPrepareDialog(i, dialog);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        if (targetActivity != null) {
            return targetActivity.onPrepareOptionsMenu(menu);
        } else {
            return super.onPrepareOptionsMenu(menu);
        }
    }

    public boolean onPreparePanel(int i, View view, Menu menu) {
        if (targetActivity != null) {
            return targetActivity.onPreparePanel(i, view, menu);
        } else {
            return super.onPreparePanel(i, view, menu);
        }
    }

    /**
     * With a plugin attached, permission results are handed to the plugin object; this includes
     * the results of requestPermission on API 23 and above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (targetActivity != null) {
            targetActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void onRestart() {
        if (targetActivity != null) {
            targetActivity.beforeRestart();
            ReflectUtil.invokeMethod(targetActivity, "onRestart", new Class[]{}, new Object[]{});
        } else {
            super.onRestart();
        }
    }

    /**
     * The class loader is set on the bundle before anyone reads it, so saved Parcelable values
     * whose classes live in the plugin can be unmarshalled. getClassLoader forwards to the plugin
     * object here when one is attached. A null bundle is passed on as is.
     */
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null)
            bundle.setClassLoader(getClassLoader());
        if (targetActivity != null) {
            ReflectUtil.invokeMethod(targetActivity, "onRestoreInstanceState", new Class[]{
                    android.os.Bundle.class
            }, new Object[]{
                    bundle
            });
        } else {
            super.onRestoreInstanceState(bundle);
        }
    }

    protected void onResume() {
        if (targetActivity != null) {
            targetActivity.beforeResume();
            ReflectUtil.invokeMethod(targetActivity, "onResume", new Class[]{}, new Object[]{});
        } else {
            super.onResume();
        }
    }

    /**
     * The loader is set the same way as in onRestoreInstanceState, so values the plugin writes are
     * tied to the loader that will read them back.
     */
    protected void onSaveInstanceState(Bundle bundle) {

        if (bundle != null)
            bundle.setClassLoader(getClassLoader());
        if (targetActivity != null) {
            ReflectUtil.invokeMethod(targetActivity, "onSaveInstanceState", new Class[]{
                    android.os.Bundle.class
            }, new Object[]{
                    bundle
            });
        } else {
            super.onSaveInstanceState(bundle);
        }

    }

    public boolean onSearchRequested() {
        if (targetActivity != null) {
            return targetActivity.onSearchRequested();
        } else {
            return super.onSearchRequested();
        }
    }

    /**
     * beforeStart precedes the plugin's onStart. With no plugin, the superclass runs its own
     * start.
     */
    protected void onStart() {
        if (targetActivity != null) {
            targetActivity.beforeStart();
            ReflectUtil.invokeMethod(targetActivity, "onStart", new Class[]{}, new Object[]{});
        } else {
            super.onStart();
        }
    }

    /**
     * beforeStop precedes the plugin's onStop, keeping the same hook-then-callback order as the
     * other lifecycle steps.
     */
    protected void onStop() {
        if (targetActivity != null) {
            targetActivity.beforeStop();
            ReflectUtil.invokeMethod(targetActivity, "onStop", new Class[]{}, new Object[]{});
        } else {
            super.onStop();
        }
    }

    /**
     * This is reached by reflection with the signature (CharSequence, int); the colour argument is
     * boxed.
     */
    protected void onTitleChanged(CharSequence charsequence, int i) {
        if (targetActivity != null) {
            ReflectUtil.invokeMethod(targetActivity, "onTitleChanged", new Class[]{
                    CharSequence.class, Integer.TYPE
            }, new Object[]{
                    charsequence, Integer.valueOf(i)
            });
        } else {
            super.onTitleChanged(charsequence, i);
        }
    }

    public boolean onTouchEvent(MotionEvent motionevent) {
        if (targetActivity != null) {
            return targetActivity.onTouchEvent(motionevent);
        } else {
            return super.onTouchEvent(motionevent);
        }
    }

    public boolean onTrackballEvent(MotionEvent motionevent) {
        if (targetActivity != null) {
            return targetActivity.onTrackballEvent(motionevent);
        } else {
            return super.onTrackballEvent(motionevent);
        }
    }

    public void onUserInteraction() {
        if (targetActivity != null) {
            targetActivity.onUserInteraction();
        } else {
            super.onUserInteraction();
        }
    }

    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutparams) {
        if (targetActivity != null) {
            targetActivity.onWindowAttributesChanged(layoutparams);
        } else {
            super.onWindowAttributesChanged(layoutparams);
        }
    }

    public void onWindowFocusChanged(boolean flag) {
        if (targetActivity != null) {
            targetActivity.onWindowFocusChanged(flag);
        } else {
            super.onWindowFocusChanged(flag);
        }
    }

    public void openContextMenu(View view) {
        if (targetActivity != null) {
            targetActivity.openContextMenu(view);
        } else {
            super.openContextMenu(view);
        }
    }

    public void openOptionsMenu() {
        if (targetActivity != null) {
            targetActivity.openOptionsMenu();
        } else {
            super.openOptionsMenu();
        }
    }

    /**
     * Transition animations requested on the proxy go to the plugin object while it is attached.
     * The superclass method is reached only through proxyOverridePendingTransition.
     */
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (targetActivity != null) {
            targetActivity.overridePendingTransition(enterAnim, exitAnim);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }

    }

    /**
     * The proxy-prefixed methods start here. Each calls the superclass method directly rather than
     * the override of the same name. Superclass code may still call other overridden methods, such
     * as getWindow, which keep forwarding.
     */
    public void proxyAddContentView(View view, ViewGroup.LayoutParams viewgrouplayoutparams) {
        super.addContentView(view, viewgrouplayoutparams);
    }

    public boolean proxyBindService(Intent intent, ServiceConnection serviceconnection, int i) {
        return super.bindService(intent, serviceconnection, i);
    }

    public void proxyCloseContextMenu() {
        super.closeContextMenu();
    }

    public void proxyCloseOptionsMenu() {
        super.closeOptionsMenu();
    }

    public PendingIntent proxyCreatePendingResult(int requestCode, Intent intent, int flags) {
        return super.createPendingResult(requestCode, intent, flags);
    }

    public boolean proxyDispatchKeyEvent(KeyEvent keyevent) {
        return super.dispatchKeyEvent(keyevent);
    }

    public boolean proxyDispatchPopulateAccessibilityEvent(
            AccessibilityEvent accessibilityevent) {
        return super.dispatchPopulateAccessibilityEvent(accessibilityevent);
    }

    public boolean proxyDispatchTouchEvent(MotionEvent motionevent) {
        return super.dispatchTouchEvent(motionevent);
    }

    public boolean proxyDispatchTrackballEvent(MotionEvent motionevent) {
        return super.dispatchTrackballEvent(motionevent);
    }

    public View proxyFindViewById(int i) {
        return super.findViewById(i);
    }

    /**
     * Ends the proxy activity itself. Calling finish on the proxy while a plugin is attached goes
     * to the plugin object instead.
     */
    public void proxyFinish() {
        super.finish();
    }

    public void proxyFinishActivity(int i) {
        super.finishActivity(i);
    }

    public void proxyFinishActivityFromChild(Activity activity, int i) {
        super.finishActivityFromChild(activity, i);
    }

    public void proxyFinishFromChild(Activity activity) {
        super.finishFromChild(activity);
    }

    public Context proxyGetApplicationContext() {
        return super.getApplicationContext();
    }

    public ComponentName proxyGetCallingActivity() {
        return null;
    }

    public String proxyGetCallingPackage() {
        return super.getCallingPackage();
    }

    public int proxyGetChangingConfigurations() {
        return super.getChangingConfigurations();
    }

    public View proxyGetCurrentFocus() {
        return super.getCurrentFocus();
    }

    /**
     * Starts from the intent the system delivered, via super.getIntent, and passes it with
     * targetClassLoader to PluginIntentHelper.applyClassLoader.
     */
    public Intent proxyGetIntent() {
        return PluginManager.PluginIntentHelper.applyClassLoader(super.getIntent(), targetClassLoader);
    }

    /**
     * Pairs with proxyOnRetainNonConfigurationInstance. The proxy does not override either
     * framework method, so both reach the superclass.
     */
    public Object proxyGetLastNonConfigurationInstance() {
        return super.getLastNonConfigurationInstance();
    }

    public LayoutInflater proxyGetLayoutInflater() {
        return super.getLayoutInflater();
    }
    
    public ListAdapter proxyGetListAdapter() {
        return super.getListAdapter();
    }
    
    public ListView proxyGetListView() {
        return super.getListView();
    }

    public String proxyGetLocalClassName() {
        return super.getLocalClassName();
    }

    public MenuInflater proxyGetMenuInflater() {
        return super.getMenuInflater();
    }

    public PackageManager proxyGetPackageManager() {
        return super.getPackageManager();
    }

    public SharedPreferences proxyGetPreferences(int i) {
        return super.getPreferences(i);
    }

    public int proxyGetRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    public long proxyGetSelectedItemId() {
        return super.getSelectedItemId();
    }
    
    public int proxyGetSelectedItemPosition() {
        return super.getSelectedItemPosition();
    }
    
    public SharedPreferences proxyGetSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(name, mode);
    }
    
    public Object proxyGetSystemService(String name) {
        return super.getSystemService(name);
    }
    
    public int proxyGetTaskId() {
        return super.getTaskId();
    }
    
    public int proxyGetWallpaperDesiredMinimumHeight() {
        return super.getWallpaperDesiredMinimumHeight();
    }
    
    public int proxyGetWallpaperDesiredMinimumWidth() {
        return super.getWallpaperDesiredMinimumWidth();
    }
    
    public Window proxyGetWindow() {
        return super.getWindow();
    }
    
    public WindowManager proxyGetWindowManager() {
        return super.getWindowManager();
    }

    public boolean proxyHasWindowFocus() {
        return super.hasWindowFocus();
    }
    
    public boolean proxyIsFinishing() {
        return super.isFinishing();
    }
    
    public boolean proxyIsTaskRoot() {
        return super.isTaskRoot();
    }
    
    public boolean proxyMoveTaskToBack(boolean flag) {
        return super.moveTaskToBack(flag);
    }

    public void proxyOnActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void proxyOnApplyThemeResource(android.content.res.Resources.Theme theme, int i,
            boolean flag) {
        super.onApplyThemeResource(theme, i, flag);
    }

    public void proxyOnAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void proxyOnBackPressed() {
        super.onBackPressed();
    }

    public void proxyOnChildTitleChanged(Activity activity, CharSequence charsequence) {
        super.onChildTitleChanged(activity, charsequence);
    }

    public void proxyOnConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public void proxyOnContentChanged() {
        super.onContentChanged();
    }

    public boolean proxyOnContextItemSelected(MenuItem menuitem) {
        return super.onContextItemSelected(menuitem);
    }

    public void proxyOnContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    /**
     * While a plugin is attached, this is the only path in this class to Activity.onCreate for the
     * proxy.
     */
    public void proxyOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void proxyOnCreateContextMenu(ContextMenu contextmenu, View view,
            android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
    }

    public boolean proxyOnCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean proxyOnCreatePanelMenu(int i, Menu menu) {
        return super.onCreatePanelMenu(i, menu);
    }

    public boolean proxyOnCreateThumbnail(Bitmap bitmap, Canvas canvas) {
        return super.onCreateThumbnail(bitmap, canvas);
    }

    /**
     * While a plugin is attached, this is the only path here to Activity.onDestroy for the proxy.
     */
    public void proxyOnDestroy() {
        super.onDestroy();
    }

    public void proxyOnDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean proxyOnKeyDown(int i, KeyEvent keyevent) {
        return super.onKeyDown(i, keyevent);
    }

    public boolean proxyOnKeyLongPress(int i, KeyEvent keyevent) {
        return super.onKeyLongPress(i, keyevent);
    }

    public boolean proxyOnKeyMultiple(int i, int j, KeyEvent keyevent) {
        return super.onKeyMultiple(i, j, keyevent);
    }

    public boolean proxyOnKeyUp(int i, KeyEvent keyevent) {
        return super.onKeyUp(i, keyevent);
    }

    /**
     * Lets the plugin run ListActivity's default item-click handling, which the onListItemClick
     * override skips when a plugin is attached.
     */
    public void proxyOnListItemClick(ListView listview, View view, int i, long l) {
        super.onListItemClick(listview, view, i, l);
    }

    public void proxyOnLowMemory() {
        super.onLowMemory();
    }

    public boolean proxyOnMenuItemSelected(int i, MenuItem menuitem) {
        return super.onMenuItemSelected(i, menuitem);
    }
    
    public boolean proxyOnMenuOpened(int i, Menu menu) {
        return super.onMenuOpened(i, menu);
    }

    public boolean proxyOnOptionsItemSelected(MenuItem menuitem) {
        return super.onOptionsItemSelected(menuitem);
    }

    public void proxyOnOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    public void proxyOnPanelClosed(int i, Menu menu) {
        super.onPanelClosed(i, menu);
    }

    public void proxyOnPause() {
        super.onPause();
    }

    public void proxyOnPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    public void proxyOnPostResume() {
        super.onPostResume();
    }

    public void proxyOnPrepareDialog(int i, Dialog dialog) {
        super.onPrepareDialog(i, dialog);
    }

    public boolean proxyOnPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean proxyOnPreparePanel(int i, View view, Menu menu) {
        return super.onPreparePanel(i, view, menu);
    }

    public void proxyOnRestart() {
        super.onRestart();
    }

    public void proxyOnRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    public void proxyOnResume() {
        super.onResume();
    }

    public Object proxyOnRetainNonConfigurationInstance() {
        return super.onRetainNonConfigurationInstance();
    }

    public void proxyOnSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public boolean proxyOnSearchRequested() {
        return super.onSearchRequested();
    }

    public void proxyOnStart() {
        super.onStart();
    }

    public void proxyOnStop() {
        super.onStop();
    }

    public void proxyOnTitleChanged(CharSequence charsequence, int i) {
        super.onTitleChanged(charsequence, i);
    }

    public boolean proxyOnTouchEvent(MotionEvent motionevent) {
        return super.onTouchEvent(motionevent);
    }

    public boolean proxyOnTrackballEvent(MotionEvent motionevent) {
        return super.onTrackballEvent(motionevent);
    }

    public void proxyOnUserInteraction() {
        super.onUserInteraction();
    }

    public void proxyOnWindowAttributesChanged(WindowManager.LayoutParams layoutparams) {
        super.onWindowAttributesChanged(layoutparams);
    }
    
    public void proxyOnWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);
    }
    
    public void proxyOpenContextMenu(View view) {
        super.openContextMenu(view);
    }
    
    public void proxyOpenOptionsMenu() {
        super.openOptionsMenu();
    }
    
    public void proxyOverridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }
    
    public void proxyRegisterForContextMenu(View view) {
        super.registerForContextMenu(view);
    }
    
    public void proxySetContentView(int i) {
        super.setContentView(i);
    }
    
    public void proxySetContentView(View view) {
        super.setContentView(view);
    }
    
    public void proxySetContentView(View view, ViewGroup.LayoutParams viewgrouplayoutparams) {
        super.setContentView(view, viewgrouplayoutparams);
    }
    
    /**
     * Changes the intent that super.getIntent returns later, which is the source proxyGetIntent
     * reads.
     */
    public void proxySetIntent(Intent intent) {
        super.setIntent(intent);
    }
    
    /**
     * Sets the adapter on the superclass's own ListView, bypassing the forwarding setListAdapter.
     */
    public void proxySetListAdapter(ListAdapter listadapter) {
        super.setListAdapter(listadapter);
    }

    public void proxySetRequestedOrientation(int i) {
        super.setRequestedOrientation(i);
    }
    
    public void proxySetSelection(int i) {
        super.setSelection(i);
    }
    
    public void proxySetTitle(int i) {
        super.setTitle(i);
    }
    
    public void proxySetTitle(CharSequence charsequence) {
        super.setTitle(charsequence);
    }
    
    public void proxySetTitleColor(int i) {
        super.setTitleColor(i);
    }
    
    public void proxySetVisible(boolean flag) {
        super.setVisible(flag);
    }

    /**
     * Starts the intent from the proxy activity through the superclass, without the forwarding
     * startActivity override.
     */
    public void proxyStartActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void proxyStartActivityForResult(Intent intent, int i) {
        super.startActivityForResult(intent, i);
    }

    public void proxyStartActivityFromChild(Activity activity, Intent intent, int i) {
        super.startActivityFromChild(activity, intent, i);
    }

    public boolean proxyStartActivityIfNeeded(Intent intent, int i) {
        return super.startActivityIfNeeded(intent, i);
    }

    /**
     * SendIntentException from the superclass propagates to the caller unchanged.
     */
    public void proxyStartIntentSender(IntentSender intentsender, Intent intent, int i, int j, int k)
            throws android.content.IntentSender.SendIntentException {
        super.startIntentSender(intentsender, intent, i, j, k);
    }

    public void proxyStartIntentSenderForResult(IntentSender intentsender, int i, Intent intent,
            int j, int k, int l) throws android.content.IntentSender.SendIntentException {
        super.startIntentSenderForResult(intentsender, i, intent, j, k, l);
    }

    public void proxyStartIntentSenderFromChild(Activity activity, IntentSender intentsender, int i,
            Intent intent, int j, int k, int l)
            throws android.content.IntentSender.SendIntentException {
        super.startIntentSenderFromChild(activity, intentsender, i, intent, j, k, l);
    }

    public void proxyStartManagingCursor(Cursor cursor) {
        super.startManagingCursor(cursor);
    }

    public boolean proxyStartNextMatchingActivity(Intent intent) {
        return super.startNextMatchingActivity(intent);
    }

    public void proxyStartSearch(String s, boolean flag, Bundle bundle, boolean flag1) {
        super.startSearch(s, flag, bundle, flag1);
    }

    @Override
    public ComponentName proxyStartService(Intent intent) {
        return super.startService(intent);
    }

    @Override
    public void proxyStopManagingCursor(Cursor cursor) {
        super.stopManagingCursor(cursor);
    }

    public boolean proxyStopService(Intent intent) {
        return super.stopService(intent);
    }

    public void proxyTakeKeyEvents(boolean flag) {
        super.takeKeyEvents(flag);
    }

    public void proxyUnregisterForContextMenu(View view) {
        super.unregisterForContextMenu(view);
    }

    public void proxysetFinishOnTouchOutside(boolean flag) {
        super.setFinishOnTouchOutside(flag);
    }

    public void registerForContextMenu(View view) {
        if (targetActivity != null) {
            targetActivity.registerForContextMenu(view);
        } else {
            super.registerForContextMenu(view);
        }

    }

    /**
     * Unlike most overrides, this never reads targetActivity. Receivers are always registered on
     * the proxy's own context, and unregisterReceiver below removes them from the same place.
     */
    public Intent registerReceiver(BroadcastReceiver broadcastreceiver, IntentFilter intentfilter) {
        return super.registerReceiver(broadcastreceiver, intentfilter);
    }

    /**
     * The framework's requestPermissions exists only from API 23; on those releases the result
     * comes back through onRequestPermissionsResult. Older releases take the runnable path
     * instead, and the request is not answered within this call.
     */
    public void requestPermission(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.requestPermissions(permissions, requestCode);
        } else {
            // Before API 23 the request is handled by a runnable posted to the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            // The runnable receives this proxy, the permission names and the request code. Posting
            // to the main looper makes it run on the UI thread after the current message finishes,
            // whichever thread called.
            handler.post(new PermissionRequestRunnable(this, permissions,
                    requestCode));
        }
    }

    /**
     * With a plugin attached, the content is the plugin object's job. In this class the superclass
     * setContentView is otherwise reached only through a proxySetContentView variant.
     */
    public void setContentView(int i) {
        if (targetActivity != null) {
            targetActivity.setContentView(i);
        } else {
            super.setContentView(i);
        }
    }

    public void setContentView(View view) {
        if (targetActivity != null) {
            targetActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    public void setContentView(View view, ViewGroup.LayoutParams viewgrouplayoutparams) {
        if (targetActivity != null) {
            targetActivity.setContentView(view, viewgrouplayoutparams);
        } else {
            super.setContentView(view, viewgrouplayoutparams);
        }
    }

    public void setIntent(Intent intent) {
        if (targetActivity != null) {
            targetActivity.setIntent(intent);
        } else {
            super.setIntent(intent);
        }
    }

    public void setListAdapter(ListAdapter listadapter) {
        if (targetActivity != null)
            targetActivity.setListAdapter(listadapter);
            else
                super.setListAdapter(listadapter);
    }

    public void setRequestedOrientation(int i) {
        if (targetActivity != null) {
            targetActivity.setRequestedOrientation(i);
        } else {
            super.setRequestedOrientation(i);
        }
    }

    public void setSelection(int i) {
        if (targetActivity != null)
            targetActivity.setSelection(i);
        else
            super.setSelection(i);
    }

    /**
     * loadTargetActivity calls this after the plugin object is attached, so the plugin's activity
     * theme lands in the plugin object. A theme set before attachment goes to the superclass.
     */
    public void setTheme(int i) {
        if (targetActivity != null) {
            targetActivity.setTheme(i);
        } else {
            super.setTheme(i);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (targetActivity != null) {
            targetActivity.setTitle(titleId);
        } else {
            super.setTitle(titleId);
        }
    }

    public void setTitle(CharSequence charsequence) {
        if (targetActivity != null) {
            targetActivity.setTitle(charsequence);
        } else {
            super.setTitle(charsequence);
        }
    }

    public void setTitleColor(int i) {
        if (targetActivity != null) {
            targetActivity.setTitleColor(i);
        } else {
            super.setTitleColor(i);
        }
    }

    public void setVisible(boolean flag) {
        if (targetActivity != null)
            targetActivity.setVisible(flag);
        else
            super.setVisible(flag);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Before API 23 there are no runtime permission prompts, so false is returned without
        // calling the super method, which those releases lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }

    /**
     * Launches requested on the proxy go to the plugin object while it is attached.
     * proxyStartActivity is the direct route to the superclass.
     */
    public void startActivity(Intent intent) {
        if (targetActivity != null) {
            targetActivity.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, int i) {
        if (targetActivity != null) {
            targetActivity.startActivityForResult(intent, i);
        } else {
            super.startActivityForResult(intent, i);
        }
    }

    public void startActivityFromChild(Activity activity, Intent intent, int i) {
        if (targetActivity != null) {
            targetActivity.startActivityFromChild(activity, intent, i);
        } else {
            super.startActivityFromChild(activity, intent, i);
        }
    }

    public boolean startActivityIfNeeded(Intent intent, int i) {
        if (targetActivity != null) {
            return targetActivity.startActivityIfNeeded(intent, i);
        } else {
            return super.startActivityIfNeeded(intent, i);
        }
    }

    /**
     * SendIntentException propagates from whichever branch is taken.
     */
    public void startIntentSender(IntentSender intentsender, Intent intent, int i, int j, int k)
            throws android.content.IntentSender.SendIntentException {
        if (targetActivity != null) {
            targetActivity.startIntentSender(intentsender, intent, i, j, k);
        } else {
            super.startIntentSender(intentsender, intent, i, j, k);
        }
    }

    public void startIntentSenderForResult(IntentSender intentsender, int i, Intent intent, int j,
            int k, int l) throws android.content.IntentSender.SendIntentException {
        if (targetActivity != null) {
            targetActivity.startIntentSenderForResult(intentsender, i, intent, j, k, l);
        } else {
            super.startIntentSenderForResult(intentsender, i, intent, j, k, l);
        }
    }

    /**
     * The same targetActivity test decides where stopManagingCursor goes. Since the field is only
     * set during onCreate, a cursor is normally stopped on the side that started managing it.
     */
    public void startManagingCursor(Cursor cursor) {
        if (targetActivity != null) {
            targetActivity.startManagingCursor(cursor);
        } else {
            super.startManagingCursor(cursor);
        }
    }

    public boolean startNextMatchingActivity(Intent intent) {
        if (targetActivity != null)
            return targetActivity.startNextMatchingActivity(intent);
        else
            return super.startNextMatchingActivity(intent);
    }

    public void startSearch(String s, boolean flag, Bundle bundle, boolean flag1) {
        if (targetActivity != null) {
            targetActivity.startSearch(s, flag, bundle, flag1);
        } else {
            super.startSearch(s, flag, bundle, flag1);
        }
    }

    /**
     * Service starts go to the plugin object while it is attached. proxyStartService returns the
     * superclass's ComponentName instead.
     */
    @Override
    public ComponentName startService(Intent intent) {
        if (targetActivity != null) {
            return targetActivity.startService(intent);
        } else {
            return super.startService(intent);
        }
    }

    public void stopManagingCursor(Cursor cursor) {
        if (targetActivity != null)
            targetActivity.stopManagingCursor(cursor);
        else
            super.stopManagingCursor(cursor);
    }

    @Override
    public boolean stopService(Intent intent) {
        if (targetActivity != null) {
            return targetActivity.stopService(intent);
        } else {
            return super.stopService(intent);
        }
    }

    public void takeKeyEvents(boolean flag) {
        if (targetActivity != null)
            targetActivity.takeKeyEvents(flag);
        else
            super.takeKeyEvents(flag);
    }

    public void unregisterForContextMenu(View view) {
        if (targetActivity != null)
            targetActivity.unregisterForContextMenu(view);
        else
            super.unregisterForContextMenu(view);
    }

    /**
     * The framework throws IllegalArgumentException for a receiver that was never registered or
     * was already removed. The exception is swallowed, so a repeated unregister is silent, and the
     * trace is printed only when DebugConfig.isDebug() is true.
     */
    public void unregisterReceiver(BroadcastReceiver broadcastreceiver) {
        try {
            super.unregisterReceiver(broadcastreceiver);
        } catch (IllegalArgumentException e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
