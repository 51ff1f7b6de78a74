/*
 * Hosts a plugin activity inside this ActivityGroup. On creation it reads the plugin's package
 * name and activity class name from its launch intent, loads that plugin through PluginManager,
 * instantiates the class as an ActivityGroupTarget and hands it this object as its
 * ActivityProxyInterface. After that, the overrides that check the target field send lifecycle
 * callbacks, input events and Context/Activity calls to the target, and use the ActivityGroup's
 * own implementation only while the target is null. The proxy-prefixed methods call super
 * directly, which gives the target a way into framework behaviour that does not pass back through
 * those overrides. The target field is the state everything shares: it is null before loading and
 * after a failed load, and a failed load also finishes this proxy.
 */
package com.baidu.megapp.proxy.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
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

import com.baidu.megapp.PluginManager;
import com.baidu.megapp.api.ActivityProxyInterface;
import com.baidu.megapp.dispatch.IntentDispatcher;
import com.baidu.megapp.ma.ActivityGroupTarget;
import com.baidu.megapp.ma.ActivityTarget;
import com.baidu.megapp.util.ActivityLauncher;
import com.baidu.megapp.util.DebugConfig;
import com.baidu.megapp.util.LocalLogTracker;
import com.baidu.megapp.util.ReflectUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Passed to the target through setActivityProxy, so from the target's side this object is reached
 * through getActivity, getActivityGroup and the proxy-prefixed calls.
 */
public class ActivityGroupProxy extends ActivityGroup implements ActivityProxyInterface {
    /**
     * The loaded plugin's class loader, kept so proxyGetIntent can attach it to the raw launch
     * intent. It is null until loadTargetActivity succeeds.
     */
    private ClassLoader classLoader;
    /**
     * The plugin activity instance, or null when no plugin is loaded. Each override below that
     * checks it forwards the call when it is non-null and runs super otherwise.
     */
    private ActivityGroupTarget target;

    /**
     * With a target, the target gets the view; it can reach the framework's addContentView through
     * proxyAddContentView, which calls super and so does not come back into this override.
     */
    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutparams) {
        if (this.target != null) {
            this.target.addContentView(view, layoutparams);
        } else {
            super.addContentView(view, layoutparams);
        }
    }

    /**
     * A non-null target takes the whole bind request, flags included. The framework's bindService
     * runs only without a target, or when the target calls proxyBindService.
     */
    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int i) {
        if (this.target != null) {
            return this.target.bindService(intent, serviceconnection, i);
        }
        return super.bindService(intent, serviceconnection, i);
    }

    /**
     * Not routed to the target. From API 23 (M) the framework answers. Below that, permissions are
     * granted at install time, so PERMISSION_GRANTED is returned without a check.
     */
    @Override
    public int checkSelfPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.checkSelfPermission(permission);
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Context and options menu closing is left to the target; proxyCloseContextMenu and
     * proxyCloseOptionsMenu reach the framework.
     */
    @Override
    public void closeContextMenu() {
        if (this.target != null) {
            this.target.closeContextMenu();
        } else {
            super.closeContextMenu();
        }
    }

    @Override
    public void closeOptionsMenu() {
        if (this.target != null) {
            this.target.closeOptionsMenu();
        } else {
            super.closeOptionsMenu();
        }
    }

    /**
     * With a target, the PendingIntent comes from the target. Results for that request code later
     * come back through onActivityResult below.
     */
    @Override
    public PendingIntent createPendingResult(int requestCode, Intent intent, int flags) {
        if (this.target != null) {
            return this.target.createPendingResult(requestCode, intent, flags);
        }
        return super.createPendingResult(requestCode, intent, flags);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionevent) {
        if (this.target != null) {
            return this.target.dispatchGenericMotionEvent(motionevent);
        }
        return super.dispatchGenericMotionEvent(motionevent);
    }

    /**
     * The target's boolean is returned unchanged, so the target decides whether the key counts as
     * consumed; proxyDispatchKeyEvent gives it the framework's default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyevent) {
        if (this.target != null) {
            return this.target.dispatchKeyEvent(keyevent);
        }
        return super.dispatchKeyEvent(keyevent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyevent) {
        if (this.target != null) {
            return this.target.dispatchKeyShortcutEvent(keyevent);
        }
        return super.dispatchKeyShortcutEvent(keyevent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityevent) {
        if (this.target != null) {
            return this.target.dispatchPopulateAccessibilityEvent(accessibilityevent);
        }
        return super.dispatchPopulateAccessibilityEvent(accessibilityevent);
    }

    /**
     * Touch dispatch is handed over whole. If the target does not call proxyDispatchTouchEvent,
     * the framework's window dispatch for this proxy does not run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        if (this.target != null) {
            return this.target.dispatchTouchEvent(motionevent);
        }
        return super.dispatchTouchEvent(motionevent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionevent) {
        if (this.target != null) {
            return this.target.dispatchTrackballEvent(motionevent);
        }
        return super.dispatchTrackballEvent(motionevent);
    }

    @Override
    public void dump(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String[] astring) {
    }

    /**
     * View lookups are answered by the target. proxyFindViewById searches the window the framework
     * created for this proxy.
     */
    @Override
    public View findViewById(int i) {
        if (this.target != null) {
            return this.target.findViewById(i);
        }
        return super.findViewById(i);
    }

    /**
     * Finishing is requested of the target. Within this class, super.finish is reached only
     * without a target, such as the calls from loadTargetActivity, or through proxyFinish.
     */
    @Override
    public void finish() {
        if (this.target != null) {
            this.target.finish();
        } else {
            super.finish();
        }
    }

    /**
     * Same routing as finish, applied to the child activity started with request code i.
     */
    @Override
    public void finishActivity(int i) {
        if (this.target != null) {
            this.target.finishActivity(i);
        } else {
            super.finishActivity(i);
        }
    }

    @Override
    public void finishActivityFromChild(Activity activity, int i) {
        if (this.target != null) {
            this.target.finishActivityFromChild(activity, i);
        } else {
            super.finishActivityFromChild(activity, i);
        }
    }

    @Override
    public void finishFromChild(Activity activity) {
        if (this.target != null) {
            this.target.finishFromChild(activity);
        } else {
            super.finishFromChild(activity);
        }
    }

    /**
     * Returns this proxy itself, so the target can use it wherever a real Activity is required.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Also returns this proxy, typed as the ActivityGroup, so the target can reach group-level
     * behaviour.
     */
    @Override
    public ActivityGroup getActivityGroup() {
        return this;
    }

    /**
     * With a target, the application context is whatever the target reports.
     */
    @Override
    public Context getApplicationContext() {
        if (this.target != null) {
            return this.target.getApplicationContext();
        }
        return super.getApplicationContext();
    }

    /**
     * Views inflated with this proxy as their Context read assets through the target as well,
     * because the call lands here.
     */
    @Override
    public AssetManager getAssets() {
        if (this.target != null) {
            return this.target.getAssets();
        }
        return super.getAssets();
    }

    @Override
    public ComponentName getCallingActivity() {
        if (this.target != null) {
            return this.target.getCallingActivity();
        }
        return super.getCallingActivity();
    }

    @Override
    public String getCallingPackage() {
        if (this.target != null) {
            return this.target.getCallingPackage();
        }
        return super.getCallingPackage();
    }

    @Override
    public int getChangingConfigurations() {
        return -1;
    }

    /**
     * onSaveInstanceState and onRestoreInstanceState read this to set the Bundle's loader. While
     * the target is null, as during loadTargetActivity, it resolves to the host's own loader.
     */
    @Override
    public ClassLoader getClassLoader() {
        if (this.target != null) {
            return this.target.getClassLoader();
        }
        return super.getClassLoader();
    }

    @Override
    public View getCurrentFocus() {
        if (this.target != null) {
            return this.target.getCurrentFocus();
        }
        return super.getCurrentFocus();
    }

    /**
     * With a target, the target's intent is returned. proxyGetIntent gives the framework's launch
     * intent with the plugin class loader applied.
     */
    @Override
    public Intent getIntent() {
        if (this.target != null) {
            return this.target.getIntent();
        }
        return super.getIntent();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (this.target != null) {
            return this.target.getLayoutInflater();
        }
        return super.getLayoutInflater();
    }

    @Override
    public String getLocalClassName() {
        if (this.target != null) {
            return this.target.getLocalClassName();
        }
        return super.getLocalClassName();
    }

    /**
     * Returns the same field as getTarget, typed as ActivityTarget. It is null when no plugin was
     * loaded.
     */
    public ActivityTarget getMAActivity() {
        return this.target;
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (this.target != null) {
            return this.target.getMenuInflater();
        }
        return super.getMenuInflater();
    }

    @Override
    public PackageManager getPackageManager() {
        if (this.target != null) {
            return this.target.getPackageManager();
        }
        return super.getPackageManager();
    }

    @Override
    public SharedPreferences getPreferences(int i) {
        if (this.target != null) {
            return this.target.getPreferences(i);
        }
        return super.getPreferences(i);
    }

    @Override
    public int getRequestedOrientation() {
        if (this.target != null) {
            return this.target.getRequestedOrientation();
        }
        return super.getRequestedOrientation();
    }

    /**
     * Resource lookups on this proxy resolve against the target's Resources, which covers views
     * and themes that use this object as their Context.
     */
    @Override
    public Resources getResources() {
        if (this.target != null) {
            return this.target.getResources();
        }
        return super.getResources();
    }

    /**
     * Each preferences file name and mode is offered to the target. proxyGetSharedPreferences
     * opens files through the host context instead.
     */
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (this.target != null) {
            return this.target.getSharedPreferences(name, mode);
        }
        return super.getSharedPreferences(name, mode);
    }

    /**
     * Each service name is offered to the target first. proxyGetSystemService returns the
     * framework's service for this proxy.
     */
    @Override
    public Object getSystemService(String name) {
        if (this.target != null) {
            return this.target.getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    public ActivityTarget getTarget() {
        return this.target;
    }

    @Override
    public int getTaskId() {
        if (this.target != null) {
            return this.target.getTaskId();
        }
        return super.getTaskId();
    }

    /**
     * Reads the theme from the target, which is also where loadTargetActivity's setTheme call ends
     * up.
     */
    @Override
    public Resources.Theme getTheme() {
        if (this.target != null) {
            return this.target.getTheme();
        }
        return super.getTheme();
    }

    @Override
    public int getWallpaperDesiredMinimumHeight() {
        if (this.target != null) {
            return this.target.getWallpaperDesiredMinimumHeight();
        }
        return super.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public int getWallpaperDesiredMinimumWidth() {
        if (this.target != null) {
            return this.target.getWallpaperDesiredMinimumWidth();
        }
        return super.getWallpaperDesiredMinimumWidth();
    }

    /**
     * Callers of getWindow get the target's answer. proxyGetWindow returns the window the
     * framework attached to this proxy.
     */
    @Override
    public Window getWindow() {
        if (this.target != null) {
            return this.target.getWindow();
        }
        return super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (this.target != null) {
            return this.target.getWindowManager();
        }
        return super.getWindowManager();
    }

    @Override
    public boolean hasWindowFocus() {
        if (this.target != null) {
            return this.target.hasWindowFocus();
        }
        return super.hasWindowFocus();
    }

    /**
     * With a target, the target decides. loadTargetActivity checks super.isFinishing directly.
     */
    @Override
    public boolean isFinishing() {
        if (this.target != null) {
            return this.target.isFinishing();
        }
        return super.isFinishing();
    }

    @Override
    public boolean isTaskRoot() {
        if (this.target != null) {
            return this.target.isTaskRoot();
        }
        return super.isTaskRoot();
    }

    /**
     * Resolves and creates the plugin activity. The guard makes it do nothing once a target exists
     * or when this proxy is already finishing. onCreate clears the field first so that a load
     * happens there.
     */
    public void loadTargetActivity() {
        if (this.target == null && !super.isFinishing()) {
            // The target is still null here, so this is the framework's launch intent.
            Intent intent = getIntent();
            // Without an intent there is no plugin to resolve, so the proxy closes itself.
            if (intent == null) {
                finish();
                return;
            }

            // Either extra can be null. Both values are used only after the install and load
            // checks below.
            String targetMAActivity = intent.getStringExtra("megapp_extra_target_activity");
            String extra_target_pacakgename = intent.getStringExtra("megapp_extra_target_pacakgename");
            // The plugin must be installed and must load. loadPlugin receives getClassLoader(),
            // which is the host's loader here because the target is still null.
            if (PluginManager.isInstalled(extra_target_pacakgename)
                    && PluginManager.loadPlugin(extra_target_pacakgename, getClassLoader())) {
                try {
                    // Saved in the field so proxyGetIntent can later apply the same loader.
                    classLoader = PluginManager.getPlugin(extra_target_pacakgename).getClassLoader();
                    // asSubclass throws ClassCastException if the class is not an
                    // ActivityGroupTarget, and newInstance needs an accessible no-argument
                    // constructor. Both failures land in the catch below.
                    this.target = classLoader.loadClass(targetMAActivity).asSubclass(ActivityGroupTarget.class).newInstance();
                    // The back-pointer is set before any lifecycle call reaches the target, so the
                    // target can use proxy-prefixed methods from its first callback.
                    this.target.setActivityProxy(this);
                    this.target.setTargetPackageName(extra_target_pacakgename);
                    // The target is already assigned at this point, so this setTheme call goes to
                    // target.setTheme and not to the framework.
                    setTheme(PluginManager.getPlugin(extra_target_pacakgename).getActivityTheme(targetMAActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                    LocalLogTracker.log("MegLocalLogTracker", "ActivityGroupProxy newInstance Exception:" + Log.getStackTraceString(e));
                    // Clears a partly set-up instance so the overrides fall back to super.
                    this.target = null;
                    finish();
                }
            } else {
                // Plugin not available: close this proxy and forward the launch request
                finish();

                // With no package name, or with the host's own package name, the proxy only closes
                // and nothing is forwarded.
                if (TextUtils.isEmpty(extra_target_pacakgename)
                        || extra_target_pacakgename.equals(getPackageName())) {
                    return;
                }

                // PluginManager is told about the missing package before the launch is redirected.
                PluginManager.handleMissingPlugin(extra_target_pacakgename);

                // A null or empty class name becomes "" so the ComponentName below gets a non-null
                // class.
                if (TextUtils.isEmpty(targetMAActivity)) {
                    targetMAActivity = "";
                }

                // A copy of the framework's launch intent. getIntent still resolves to super
                // because no target was set.
                Intent newIntent = new Intent(getIntent());
                // Removes the four URI-grant flags, so the forwarded intent does not pass on URI
                // permissions from the original launch. For example, flags 0x10000001 (NEW_TASK
                // plus READ_URI) become 0x10000000.
                newIntent.setFlags(newIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // Makes the copy explicit, aimed at the plugin package and the requested class
                // name.
                newIntent.setComponent(new ComponentName(extra_target_pacakgename, targetMAActivity));
                // ActivityLauncher adjusts the intent, and IntentDispatcher sends it out, both
                // with this proxy as the context.
                ActivityLauncher.prepareIntent(this, newIntent);
                IntentDispatcher.dispatch(this, newIntent);
            }
        }
    }

    @Override
    public boolean moveTaskToBack(boolean flag) {
        if (this.target != null) {
            return this.target.moveTaskToBack(flag);
        }
        return super.moveTaskToBack(flag);
    }

    /**
     * This protected hook is called on the target by name through ReflectUtil. The two ints are
     * boxed and matched against Integer.TYPE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (this.target != null) {
            ReflectUtil.invokeMethod(this.target, "onActivityResult", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class},
                    new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Called on the target by name through ReflectUtil with parameter types Theme, int and
     * boolean. Without a target, the framework applies the style to the theme.
     */
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int i, boolean flag) {
        if (this.target != null) {
            ReflectUtil.invokeMethod(this.target, "onApplyThemeResource", new Class[]{Resources.Theme.class, Integer.TYPE, Boolean.TYPE},
                    new Object[]{theme, Integer.valueOf(i), Boolean.valueOf(flag)});
        } else {
            super.onApplyThemeResource(theme, i, flag);
        }
    }

    /**
     * Window attachment is reported to the target; proxyOnAttachedToWindow runs the framework's
     * version.
     */
    @Override
    public void onAttachedToWindow() {
        if (this.target != null) {
            this.target.onAttachedToWindow();
        } else {
            super.onAttachedToWindow();
        }
    }

    /**
     * Back handling belongs to the target. The framework default, which finishes the activity, is
     * available through proxyOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (this.target != null) {
            this.target.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Title changes in child activities of this group are sent to the target's protected hook by
     * reflection.
     */
    @Override
    protected void onChildTitleChanged(Activity activity, CharSequence charsequence) {
        if (this.target != null) {
            ReflectUtil.invokeMethod(this.target, "onChildTitleChanged", new Class[]{Activity.class, CharSequence.class},
                    new Object[]{activity, charsequence});
        } else {
            super.onChildTitleChanged(activity, charsequence);
        }
    }

    /**
     * The framework checks that super.onConfigurationChanged ran. With a target, that happens only
     * if the target calls proxyOnConfigurationChanged.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (this.target != null) {
            this.target.onConfigurationChanged(configuration);
        } else {
            super.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onContentChanged() {
        if (this.target != null) {
            this.target.onContentChanged();
        } else {
            super.onContentChanged();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem) {
        if (this.target != null) {
            return this.target.onContextItemSelected(menuitem);
        }
        return super.onContextItemSelected(menuitem);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        if (this.target != null) {
            this.target.onContextMenuClosed(menu);
        } else {
            super.onContextMenuClosed(menu);
        }
    }

    /**
     * The field is cleared so loadTargetActivity performs a fresh load. On success the target gets
     * beforeCreate, then its protected onCreate by reflection, and super.onCreate is not called
     * here. On failure super.onCreate runs, which the framework requires even though the proxy is
     * finishing.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        this.target = null;
        this.loadTargetActivity();
        if (this.target != null) {
            this.target.beforeCreate(bundle);
            ReflectUtil.invokeMethod(this.target, "onCreate", new Class[]{Bundle.class}, new Object[]{bundle});
        } else {
            super.onCreate(bundle);
        }
    }

    /**
     * The target fills the context menu; proxyOnCreateContextMenu adds the framework's default
     * entries.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
        if (this.target != null) {
            this.target.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        } else {
            super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        }
    }

    @Override
    public CharSequence onCreateDescription() {
        if (this.target != null) {
            return this.target.onCreateDescription();
        }
        return super.onCreateDescription();
    }

    /**
     * The reflected result is cast to Dialog. A null result from the target is returned as null,
     * so no dialog is shown for id i.
     */
    @Override
    protected Dialog onCreateDialog(int i) {
        if (this.target != null) {
            return (Dialog) ReflectUtil.invokeMethod(this.target, "onCreateDialog", new Class[]{Integer.TYPE},
                    new Object[]{Integer.valueOf(i)});
        }
        return super.onCreateDialog(i);
    }

    /**
     * The target's return value decides whether the options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.target != null) {
            return this.target.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCreatePanelMenu(int i, Menu menu) {
        if (this.target != null) {
            return this.target.onCreatePanelMenu(i, menu);
        }
        return super.onCreatePanelMenu(i, menu);
    }

    @Override
    public View onCreatePanelView(int i) {
        if (this.target != null) {
            return this.target.onCreatePanelView(i);
        }
        return super.onCreatePanelView(i);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap bitmap, Canvas canvas) {
        if (this.target != null) {
            return this.target.onCreateThumbnail(bitmap, canvas);
        }
        return super.onCreateThumbnail(bitmap, canvas);
    }

    /**
     * Called by the layout inflater for each tag it creates. A null result from the target lets
     * inflation fall back to its default view creation.
     */
    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeset) {
        if (this.target != null) {
            return this.target.onCreateView(s, context, attributeset);
        }
        return super.onCreateView(s, context, attributeset);
    }

    /**
     * The target gets beforeDestroy and then its onDestroy by reflection. The framework's
     * onDestroy, which must run, is reached only through proxyOnDestroy.
     */
    @Override
    protected void onDestroy() {
        if (this.target != null) {
            this.target.beforeDestroy();
            ReflectUtil.invokeMethod(this.target, "onDestroy", new Class[0], new Object[0]);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.target != null) {
            this.target.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    /**
     * Key callbacks return the target's result unchanged, and with it the decision about further
     * default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (this.target != null) {
            return this.target.onKeyDown(i, keyevent);
        }
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public boolean onKeyLongPress(int i, KeyEvent keyevent) {
        if (this.target != null) {
            return this.target.onKeyLongPress(i, keyevent);
        }
        return super.onKeyLongPress(i, keyevent);
    }

    @Override
    public boolean onKeyMultiple(int i, int j, KeyEvent keyevent) {
        if (this.target != null) {
            return this.target.onKeyMultiple(i, j, keyevent);
        }
        return super.onKeyMultiple(i, j, keyevent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyevent) {
        if (this.target != null) {
            return this.target.onKeyUp(i, keyevent);
        }
        return super.onKeyUp(i, keyevent);
    }

    /**
     * Low-memory notices go to the target; proxyOnLowMemory runs the framework handler.
     */
    @Override
    public void onLowMemory() {
        if (this.target != null) {
            this.target.onLowMemory();
        } else {
            super.onLowMemory();
        }
    }

    @Override
    public boolean onMenuItemSelected(int i, MenuItem menuitem) {
        if (this.target != null) {
            return this.target.onMenuItemSelected(i, menuitem);
        }
        return super.onMenuItemSelected(i, menuitem);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        if (this.target != null) {
            return this.target.onMenuOpened(i, menu);
        }
        return super.onMenuOpened(i, menu);
    }

    /**
     * The new intent goes to the target's protected hook by reflection. The stored intent changes
     * only if setIntent is called, and that is also routed to the target.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (this.target != null) {
            ReflectUtil.invokeMethod(this.target, "onNewIntent", new Class[]{Intent.class}, new Object[]{intent});
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        if (this.target != null) {
            return this.target.onOptionsItemSelected(menuitem);
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        if (this.target != null) {
            this.target.onOptionsMenuClosed(menu);
        } else {
            super.onOptionsMenuClosed(menu);
        }
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {
        if (this.target != null) {
            this.target.onPanelClosed(i, menu);
        } else {
            super.onPanelClosed(i, menu);
        }
    }

    /**
     * beforePause runs first, then the target's onPause by reflection. The framework's onPause,
     * which it checks was called, runs only through proxyOnPause.
     */
    @Override
    protected void onPause() {
        if (this.target != null) {
            this.target.beforePause();
            ReflectUtil.invokeMethod(this.target, "onPause", new Class[0], new Object[0]);
        } else {
            super.onPause();
        }
    }

    /**
     * Same pattern as onCreate: beforePostCreate, then the target's onPostCreate. The framework's
     * version is reached through proxyOnPostCreate.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        if (this.target != null) {
            this.target.beforePostCreate(bundle);
            ReflectUtil.invokeMethod(this.target, "onPostCreate", new Class[]{Bundle.class}, new Object[]{bundle});
        } else {
            super.onPostCreate(bundle);
        }
    }

    /**
     * beforePostResume, then the target's onPostResume by reflection. proxyOnPostResume supplies
     * the framework call.
     */
    @Override
    protected void onPostResume() {
        if (this.target != null) {
            this.target.beforePostResume();
            ReflectUtil.invokeMethod(this.target, "onPostResume", new Class[0], new Object[0]);
        } else {
            super.onPostResume();
        }
    }

    /**
     * Dialog preparation for id i is handed to the target directly, without reflection.
     */
    @Override
    protected void onPrepareDialog(int i, Dialog dialog) {
        if (this.target != null) {
            this.target.onPrepareDialog(i, dialog);
        } else {
            super.onPrepareDialog(i, dialog);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.target != null) {
            return this.target.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPreparePanel(int i, View view, Menu menu) {
        if (this.target != null) {
            return this.target.onPreparePanel(i, view, menu);
        }
        return super.onPreparePanel(i, view, menu);
    }

    /**
     * Permission results delivered by the framework, on M and above, are passed to the target
     * unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.target != null) {
            this.target.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * beforeRestart, then the target's onRestart by reflection. proxyOnRestart supplies the
     * framework step.
     */
    @Override
    protected void onRestart() {
        if (this.target != null) {
            this.target.beforeRestart();
            ReflectUtil.invokeMethod(this.target, "onRestart", new Class[0], new Object[0]);
        } else {
            super.onRestart();
        }
    }

    /**
     * The Bundle's class loader is set first. With a target, getClassLoader returns the target's
     * loader, so plugin Parcelable classes in the saved state can be resolved when the Bundle is
     * read. A null bundle skips this step.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(getClassLoader());
        }

        if (this.target != null) {
            ReflectUtil.invokeMethod(this.target, "onRestoreInstanceState", new Class[]{Bundle.class}, new Object[]{bundle});
        } else {
            super.onRestoreInstanceState(bundle);
        }
    }

    /**
     * beforeResume, then the target's onResume by reflection. The framework's onResume runs only
     * through proxyOnResume.
     */
    @Override
    protected void onResume() {
        if (this.target != null) {
            this.target.beforeResume();
            ReflectUtil.invokeMethod(this.target, "onResume", new Class[0], new Object[0]);
        } else {
            super.onResume();
        }
    }

    /**
     * Sets the loader before the target writes its state, so later reads of the same Bundle can
     * resolve plugin classes. A null bundle is passed through unchanged.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(getClassLoader());
        }

        if (this.target != null) {
            ReflectUtil.invokeMethod(this.target, "onSaveInstanceState", new Class[]{Bundle.class}, new Object[]{bundle});
        } else {
            super.onSaveInstanceState(bundle);
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (this.target != null) {
            return this.target.onSearchRequested();
        }
        return super.onSearchRequested();
    }

    /**
     * beforeStart, then the target's onStart by reflection. proxyOnStart runs the framework
     * version.
     */
    @Override
    protected void onStart() {
        if (this.target != null) {
            this.target.beforeStart();
            ReflectUtil.invokeMethod(this.target, "onStart", new Class[0], new Object[0]);
        } else {
            super.onStart();
        }
    }

    /**
     * beforeStop, then the target's onStop. The framework's onStop is reached only through
     * proxyOnStop.
     */
    @Override
    protected void onStop() {
        if (this.target != null) {
            this.target.beforeStop();
            ReflectUtil.invokeMethod(this.target, "onStop", new Class[0], new Object[0]);
        } else {
            super.onStop();
        }
    }

    /**
     * This protected hook is reached on the target by name, with the color argument boxed as an
     * Integer.
     */
    @Override
    protected void onTitleChanged(CharSequence charsequence, int i) {
        if (this.target != null) {
            ReflectUtil.invokeMethod(this.target, "onTitleChanged", new Class[]{CharSequence.class, Integer.TYPE},
                    new Object[]{charsequence, Integer.valueOf(i)});
        } else {
            super.onTitleChanged(charsequence, i);
        }
    }

    /**
     * Touch events not consumed by views end here; the target's result is returned unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        if (this.target != null) {
            return this.target.onTouchEvent(motionevent);
        }
        return super.onTouchEvent(motionevent);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionevent) {
        if (this.target != null) {
            return this.target.onTrackballEvent(motionevent);
        }
        return super.onTrackballEvent(motionevent);
    }

    /**
     * User-interaction notices go to the target; proxyOnUserInteraction runs the framework's
     * version.
     */
    @Override
    public void onUserInteraction() {
        if (this.target != null) {
            this.target.onUserInteraction();
        } else {
            super.onUserInteraction();
        }
    }

    /**
     * Not routed to the target; only the framework's version runs.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onWindowAttributesChanged(android.view.WindowManager.LayoutParams layoutparams) {
        if (this.target != null) {
            this.target.onWindowAttributesChanged(layoutparams);
        } else {
            super.onWindowAttributesChanged(layoutparams);
        }
    }

    /**
     * Focus changes reach the target, or the framework when there is no target.
     */
    @Override
    public void onWindowFocusChanged(boolean flag) {
        if (this.target != null) {
            this.target.onWindowFocusChanged(flag);
        } else {
            super.onWindowFocusChanged(flag);
        }
    }

    @Override
    public void openContextMenu(View view) {
        if (this.target != null) {
            this.target.openContextMenu(view);
        } else {
            super.openContextMenu(view);
        }
    }

    @Override
    public void openOptionsMenu() {
        if (this.target != null) {
            this.target.openOptionsMenu();
        } else {
            super.openOptionsMenu();
        }
    }

    /**
     * The transition animations are chosen by the target; proxyOverridePendingTransition applies
     * them to this proxy.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (this.target != null) {
            this.target.overridePendingTransition(enterAnim, exitAnim);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * The proxy-prefixed methods from here on call super directly and skip the target check.
     * Calling the plain method on this proxy from inside the target would be routed back to the
     * target.
     */
    @Override
    public void proxyAddContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.addContentView(view, layoutparams);
    }

    /**
     * Binds a service through the framework context of this proxy.
     */
    @Override
    public boolean proxyBindService(Intent intent, ServiceConnection serviceconnection, int i) {
        return super.bindService(intent, serviceconnection, i);
    }

    @Override
    public void proxyCloseContextMenu() {
        super.closeContextMenu();
    }

    @Override
    public void proxyCloseOptionsMenu() {
        super.closeOptionsMenu();
    }

    /**
     * Creates the framework's pending result, so the reply comes to this proxy's onActivityResult.
     */
    @Override
    public PendingIntent proxyCreatePendingResult(int requestCode, Intent intent, int flags) {
        return super.createPendingResult(requestCode, intent, flags);
    }

    /**
     * The framework's key dispatch, for keys the target wants handled by default.
     */
    @Override
    public boolean proxyDispatchKeyEvent(KeyEvent keyevent) {
        return super.dispatchKeyEvent(keyevent);
    }

    @Override
    public boolean proxyDispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityevent) {
        return super.dispatchPopulateAccessibilityEvent(accessibilityevent);
    }

    /**
     * Runs the window's touch dispatch for this proxy.
     */
    @Override
    public boolean proxyDispatchTouchEvent(MotionEvent motionevent) {
        return super.dispatchTouchEvent(motionevent);
    }

    @Override
    public boolean proxyDispatchTrackballEvent(MotionEvent motionevent) {
        return super.dispatchTrackballEvent(motionevent);
    }

    /**
     * Searches the content installed through the proxy-prefixed setContentView calls.
     */
    @Override
    public View proxyFindViewById(int i) {
        return super.findViewById(i);
    }

    /**
     * Within this class, the only way to the framework's finish once a target exists.
     */
    @Override
    public void proxyFinish() {
        super.finish();
    }

    /**
     * Framework finish of the child started with request code i.
     */
    @Override
    public void proxyFinishActivity(int i) {
        super.finishActivity(i);
    }

    @Override
    public void proxyFinishActivityFromChild(Activity activity, int i) {
        super.finishActivityFromChild(activity, i);
    }

    @Override
    public void proxyFinishFromChild(Activity activity) {
        super.finishFromChild(activity);
    }

    /**
     * The host application's context, whatever the target reports.
     */
    @Override
    public Context proxyGetApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public ComponentName proxyGetCallingActivity() {
        return null;
    }

    /**
     * The framework's calling package for this proxy.
     */
    @Override
    public String proxyGetCallingPackage() {
        return super.getCallingPackage();
    }

    /**
     * The framework's mask of configuration changes.
     */
    public int proxyGetChangingConfigurations() {
        return super.getChangingConfigurations();
    }

    /**
     * The child activity currently shown by this ActivityGroup's local activity manager.
     */
    public Activity proxyGetCurrentActivity() {
        return super.getCurrentActivity();
    }

    @Override
    public View proxyGetCurrentFocus() {
        return super.getCurrentFocus();
    }

    /**
     * Returns the framework's launch intent with the plugin loader applied, so plugin classes in
     * its extras can be resolved. The loader is null if the plugin never loaded.
     */
    @Override
    public Intent proxyGetIntent() {
        return PluginManager.PluginIntentHelper.applyClassLoader(super.getIntent(), this.classLoader);
    }

    /**
     * The object the framework kept for this activity across a configuration change.
     */
    public Object proxyGetLastNonConfigurationInstance() {
        return super.getLastNonConfigurationInstance();
    }

    /**
     * The framework's inflater for this proxy's window.
     */
    @Override
    public LayoutInflater proxyGetLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    public String proxyGetLocalClassName() {
        return super.getLocalClassName();
    }

    @Override
    public MenuInflater proxyGetMenuInflater() {
        return super.getMenuInflater();
    }

    /**
     * The host context's package manager.
     */
    @Override
    public PackageManager proxyGetPackageManager() {
        return super.getPackageManager();
    }

    @Override
    public SharedPreferences proxyGetPreferences(int i) {
        return super.getPreferences(i);
    }

    /**
     * The orientation the framework holds for this proxy.
     */
    @Override
    public int proxyGetRequestedOrientation() {
        return super.getRequestedOrientation();
    }

    /**
     * Opens preferences through the host context.
     */
    @Override
    public SharedPreferences proxyGetSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(name, mode);
    }

    /**
     * A framework system service for this proxy.
     */
    @Override
    public Object proxyGetSystemService(String name) {
        return super.getSystemService(name);
    }

    @Override
    public int proxyGetTaskId() {
        return super.getTaskId();
    }

    @Override
    public int proxyGetWallpaperDesiredMinimumHeight() {
        return super.getWallpaperDesiredMinimumHeight();
    }

    @Override
    public int proxyGetWallpaperDesiredMinimumWidth() {
        return super.getWallpaperDesiredMinimumWidth();
    }

    /**
     * The window the framework created when it attached this proxy.
     */
    @Override
    public Window proxyGetWindow() {
        return super.getWindow();
    }

    @Override
    public WindowManager proxyGetWindowManager() {
        return super.getWindowManager();
    }

    @Override
    public boolean proxyHasWindowFocus() {
        return super.hasWindowFocus();
    }

    /**
     * The framework's finishing flag for this proxy.
     */
    @Override
    public boolean proxyIsFinishing() {
        return super.isFinishing();
    }

    @Override
    public boolean proxyIsTaskRoot() {
        return super.isTaskRoot();
    }

    /**
     * Moves this proxy's task back through the framework.
     */
    @Override
    public boolean proxyMoveTaskToBack(boolean flag) {
        return super.moveTaskToBack(flag);
    }

    /**
     * Default result handling, which forwards results to children of this group.
     */
    public void proxyOnActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Applies the style resource to the theme in the framework's default way.
     */
    public void proxyOnApplyThemeResource(Resources.Theme theme, int i, boolean flag) {
        super.onApplyThemeResource(theme, i, flag);
    }

    @Override
    public void proxyOnAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void proxyOnBackPressed() {
        // The framework's default back behaviour for this proxy.
        super.onBackPressed();
    }

    public void proxyOnChildTitleChanged(Activity activity, CharSequence charsequence) {
        super.onChildTitleChanged(activity, charsequence);
    }

    @Override
    public void proxyOnConfigurationChanged(Configuration configuration) {
        // Satisfies the framework's check that super.onConfigurationChanged was called.
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void proxyOnContentChanged() {
        super.onContentChanged();
    }

    @Override
    public boolean proxyOnContextItemSelected(MenuItem menuitem) {
        return super.onContextItemSelected(menuitem);
    }

    @Override
    public void proxyOnContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    /**
     * The target has to call this for the framework's onCreate to run, because onCreate above
     * skips super once a target is loaded.
     */
    @Override
    public void proxyOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void proxyOnCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo) {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
    }

    /**
     * The framework's default options menu handling.
     */
    @Override
    public boolean proxyOnCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean proxyOnCreatePanelMenu(int i, Menu menu) {
        return super.onCreatePanelMenu(i, menu);
    }

    @Override
    public boolean proxyOnCreateThumbnail(Bitmap bitmap, Canvas canvas) {
        return super.onCreateThumbnail(bitmap, canvas);
    }

    /**
     * The framework's required destroy step, which onDestroy above does not call when a target
     * exists.
     */
    @Override
    public void proxyOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void proxyOnDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean proxyOnKeyDown(int i, KeyEvent keyevent) {
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public boolean proxyOnKeyLongPress(int i, KeyEvent keyevent) {
        return super.onKeyLongPress(i, keyevent);
    }

    @Override
    public boolean proxyOnKeyMultiple(int i, int j, KeyEvent keyevent) {
        return super.onKeyMultiple(i, j, keyevent);
    }

    @Override
    public boolean proxyOnKeyUp(int i, KeyEvent keyevent) {
        return super.onKeyUp(i, keyevent);
    }

    /**
     * The framework's low-memory handling.
     */
    @Override
    public void proxyOnLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean proxyOnMenuItemSelected(int i, MenuItem menuitem) {
        return super.onMenuItemSelected(i, menuitem);
    }

    @Override
    public boolean proxyOnMenuOpened(int i, Menu menu) {
        return super.onMenuOpened(i, menu);
    }

    @Override
    public boolean proxyOnOptionsItemSelected(MenuItem menuitem) {
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void proxyOnOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void proxyOnPanelClosed(int i, Menu menu) {
        super.onPanelClosed(i, menu);
    }

    /**
     * Runs the framework's onPause for this proxy; the framework checks that this step happens.
     */
    @Override
    public void proxyOnPause() {
        super.onPause();
    }

    /**
     * The framework's post-create step, skipped by onPostCreate above when a target exists.
     */
    @Override
    public void proxyOnPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    /**
     * The framework's post-resume step.
     */
    @Override
    public void proxyOnPostResume() {
        super.onPostResume();
    }

    @Override
    public void proxyOnPrepareDialog(int i, Dialog dialog) {
        super.onPrepareDialog(i, dialog);
    }

    @Override
    public boolean proxyOnPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean proxyOnPreparePanel(int i, View view, Menu menu) {
        return super.onPreparePanel(i, view, menu);
    }

    /**
     * The framework's restart step, which onRestart above defers to the target.
     */
    @Override
    public void proxyOnRestart() {
        super.onRestart();
    }

    /**
     * Restores the window's saved view hierarchy state from the bundle.
     */
    public void proxyOnRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Required framework resume; onResume above does not reach it when a target is loaded.
     */
    @Override
    public void proxyOnResume() {
        super.onResume();
    }

    /**
     * What the framework would keep across a configuration change for this activity.
     */
    public Object proxyOnRetainNonConfigurationInstance() {
        return super.onRetainNonConfigurationInstance();
    }

    /**
     * Saves the window's view hierarchy state into the bundle.
     */
    public void proxyOnSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean proxyOnSearchRequested() {
        return super.onSearchRequested();
    }

    /**
     * The framework start step for this proxy.
     */
    @Override
    public void proxyOnStart() {
        super.onStart();
    }

    /**
     * The framework stop step for this proxy.
     */
    @Override
    public void proxyOnStop() {
        super.onStop();
    }

    /**
     * The framework's title-change handling.
     */
    public void proxyOnTitleChanged(CharSequence charsequence, int i) {
        super.onTitleChanged(charsequence, i);
    }

    @Override
    public boolean proxyOnTouchEvent(MotionEvent motionevent) {
        return super.onTouchEvent(motionevent);
    }

    @Override
    public boolean proxyOnTrackballEvent(MotionEvent motionevent) {
        return super.onTrackballEvent(motionevent);
    }

    @Override
    public void proxyOnUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public void proxyOnWindowAttributesChanged(android.view.WindowManager.LayoutParams layoutparams) {
        super.onWindowAttributesChanged(layoutparams);
    }

    @Override
    public void proxyOnWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);
    }

    @Override
    public void proxyOpenContextMenu(View view) {
        super.openContextMenu(view);
    }

    @Override
    public void proxyOpenOptionsMenu() {
        super.openOptionsMenu();
    }

    @Override
    public void proxyOverridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void proxyRegisterForContextMenu(View view) {
        super.registerForContextMenu(view);
    }

    /**
     * Installs content directly into this proxy's window.
     */
    @Override
    public void proxySetContentView(int i) {
        super.setContentView(i);
    }

    @Override
    public void proxySetContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void proxySetContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
    }

    /**
     * Replaces the intent stored by the framework for this proxy.
     */
    @Override
    public void proxySetIntent(Intent intent) {
        super.setIntent(intent);
    }

    @Override
    public void proxySetRequestedOrientation(int i) {
        super.setRequestedOrientation(i);
    }

    /**
     * Sets the window title through the framework, not through the target.
     */
    @Override
    public void proxySetTitle(int i) {
        super.setTitle(i);
    }

    @Override
    public void proxySetTitle(CharSequence charsequence) {
        super.setTitle(charsequence);
    }

    @Override
    public void proxySetTitleColor(int i) {
        super.setTitleColor(i);
    }

    @Override
    public void proxySetVisible(boolean flag) {
        super.setVisible(flag);
    }

    /**
     * Starts an activity through the framework. This skips the target's own startActivity
     * handling.
     */
    @Override
    public void proxyStartActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * The result for request code i returns to this proxy's onActivityResult and is forwarded to
     * the target.
     */
    @Override
    public void proxyStartActivityForResult(Intent intent, int i) {
        super.startActivityForResult(intent, i);
    }

    @Override
    public void proxyStartActivityFromChild(Activity activity, Intent intent, int i) {
        super.startActivityFromChild(activity, intent, i);
    }

    @Override
    public boolean proxyStartActivityIfNeeded(Intent intent, int i) {
        return super.startActivityIfNeeded(intent, i);
    }

    /**
     * SendIntentException from the framework propagates to the caller.
     */
    @Override
    public void proxyStartIntentSender(IntentSender intentsender, Intent intent, int i, int j, int k) throws android.content.IntentSender.SendIntentException {
        super.startIntentSender(intentsender, intent, i, j, k);
    }

    @Override
    public void proxyStartIntentSenderForResult(IntentSender intentsender, int i, Intent intent, int j, int k, int l) throws android.content.IntentSender.SendIntentException {
        super.startIntentSenderForResult(intentsender, i, intent, j, k, l);
    }

    /**
     * Starts an intent sender for a child of this group; SendIntentException propagates.
     */
    public void proxyStartIntentSenderFromChild(Activity activity, IntentSender intentsender, int i, Intent intent, int j, int k, int l) throws android.content.IntentSender.SendIntentException {
        super.startIntentSenderFromChild(activity, intentsender, i, intent, j, k, l);
    }

    /**
     * Cursor lifetime is tied to this proxy's lifecycle through the framework.
     */
    @Override
    public void proxyStartManagingCursor(Cursor cursor) {
        super.startManagingCursor(cursor);
    }

    @Override
    public boolean proxyStartNextMatchingActivity(Intent intent) {
        return super.startNextMatchingActivity(intent);
    }

    @Override
    public void proxyStartSearch(String s, boolean flag, Bundle bundle, boolean flag1) {
        super.startSearch(s, flag, bundle, flag1);
    }

    /**
     * Starts the service through the framework context.
     */
    @Override
    public ComponentName proxyStartService(Intent intent) {
        return super.startService(intent);
    }

    @Override
    public void proxyStopManagingCursor(Cursor cursor) {
        super.stopManagingCursor(cursor);
    }

    @Override
    public boolean proxyStopService(Intent intent) {
        return super.stopService(intent);
    }

    @Override
    public void proxyTakeKeyEvents(boolean flag) {
        super.takeKeyEvents(flag);
    }

    @Override
    public void proxyUnregisterForContextMenu(View view) {
        super.unregisterForContextMenu(view);
    }

    /**
     * The framework setting for whether a touch outside the window finishes this proxy.
     */
    public void proxysetFinishOnTouchOutside(boolean flag) {
        super.setFinishOnTouchOutside(flag);
    }

    /**
     * Context-menu registration goes to the target; proxyRegisterForContextMenu registers with the
     * framework.
     */
    @Override
    public void registerForContextMenu(View view) {
        if (this.target != null) {
            this.target.registerForContextMenu(view);
        } else {
            super.registerForContextMenu(view);
        }
    }

    /**
     * Not routed to the target; the framework registers the receiver for this proxy.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver broadcastreceiver, IntentFilter intentfilter) {
        return super.registerReceiver(broadcastreceiver, intentfilter);
    }

    /**
     * On M and above the framework shows the request, and results arrive through
     * onRequestPermissionsResult. Below M it posts a PermissionResultRunnable built from this
     * proxy, the names and the request code to the main Looper, so the result is delivered after
     * this call returns.
     */
    public void requestPermission(String[] strings, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.requestPermissions(strings, requestCode);
        } else {
            new Handler(Looper.getMainLooper()).post(new PermissionResultRunnable(this, strings, requestCode));
        }
    }

    /**
     * Content set on this proxy goes to the target; the target can install views in the real
     * window through proxySetContentView.
     */
    @Override
    public void setContentView(int i) {
        if (this.target != null) {
            this.target.setContentView(i);
        } else {
            super.setContentView(i);
        }
    }

    @Override
    public void setContentView(View view) {
        if (this.target != null) {
            this.target.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        if (this.target != null) {
            this.target.setContentView(view, layoutparams);
        } else {
            super.setContentView(view, layoutparams);
        }
    }

    /**
     * The target stores the intent. The framework's copy changes only through proxySetIntent.
     */
    @Override
    public void setIntent(Intent intent) {
        if (this.target != null) {
            this.target.setIntent(intent);
        } else {
            super.setIntent(intent);
        }
    }

    @Override
    public void setRequestedOrientation(int i) {
        if (this.target != null) {
            this.target.setRequestedOrientation(i);
        } else {
            super.setRequestedOrientation(i);
        }
    }

    /**
     * Used by loadTargetActivity right after the target is assigned, so the plugin's theme id
     * reaches target.setTheme. Before a target exists, the framework applies it.
     */
    @Override
    public void setTheme(int i) {
        if (this.target != null) {
            this.target.setTheme(i);
        } else {
            super.setTheme(i);
        }
    }

    /**
     * Title changes go to the target; proxySetTitle reaches the window.
     */
    @Override
    public void setTitle(int i) {
        if (this.target != null) {
            this.target.setTitle(i);
        } else {
            super.setTitle(i);
        }
    }

    @Override
    public void setTitle(CharSequence charsequence) {
        if (this.target != null) {
            this.target.setTitle(charsequence);
        } else {
            super.setTitle(charsequence);
        }
    }

    @Override
    public void setTitleColor(int i) {
        if (this.target != null) {
            this.target.setTitleColor(i);
        } else {
            super.setTitleColor(i);
        }
    }

    /**
     * Visibility is decided by the target; proxySetVisible applies it to this proxy.
     */
    @Override
    public void setVisible(boolean flag) {
        if (this.target != null) {
            this.target.setVisible(flag);
        } else {
            super.setVisible(flag);
        }
    }

    /**
     * No rationale is requested below M, because permissions there are granted at install time.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    /**
     * Launches from this proxy go to the target first; proxyStartActivity reaches the framework.
     */
    @Override
    public void startActivity(Intent intent) {
        if (this.target != null) {
            this.target.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        if (this.target != null) {
            this.target.startActivityForResult(intent, i);
        } else {
            super.startActivityForResult(intent, i);
        }
    }

    @Override
    public void startActivityFromChild(Activity activity, Intent intent, int i) {
        if (this.target != null) {
            this.target.startActivityFromChild(activity, intent, i);
        } else {
            super.startActivityFromChild(activity, intent, i);
        }
    }

    /**
     * The target's boolean is returned as the answer to whether a launch happened.
     */
    @Override
    public boolean startActivityIfNeeded(Intent intent, int i) {
        if (this.target != null) {
            return this.target.startActivityIfNeeded(intent, i);
        }
        return super.startActivityIfNeeded(intent, i);
    }

    /**
     * SendIntentException from the target or the framework propagates unchanged.
     */
    @Override
    public void startIntentSender(IntentSender intentsender, Intent intent, int i, int j, int k) throws android.content.IntentSender.SendIntentException {
        if (this.target != null) {
            this.target.startIntentSender(intentsender, intent, i, j, k);
        } else {
            super.startIntentSender(intentsender, intent, i, j, k);
        }
    }

    @Override
    public void startIntentSenderForResult(IntentSender intentsender, int i, Intent intent, int j, int k, int l) throws android.content.IntentSender.SendIntentException {
        if (this.target != null) {
            this.target.startIntentSenderForResult(intentsender, i, intent, j, k, l);
        } else {
            super.startIntentSenderForResult(intentsender, i, intent, j, k, l);
        }
    }

    /**
     * Cursor management goes to the target; proxyStartManagingCursor ties the cursor to this
     * proxy.
     */
    @Override
    public void startManagingCursor(Cursor cursor) {
        if (this.target != null) {
            this.target.startManagingCursor(cursor);
        } else {
            super.startManagingCursor(cursor);
        }
    }

    @Override
    public boolean startNextMatchingActivity(Intent intent) {
        if (this.target != null) {
            return this.target.startNextMatchingActivity(intent);
        }
        return super.startNextMatchingActivity(intent);
    }

    @Override
    public void startSearch(String s, boolean flag, Bundle bundle, boolean flag1) {
        if (this.target != null) {
            this.target.startSearch(s, flag, bundle, flag1);
        } else {
            super.startSearch(s, flag, bundle, flag1);
        }
    }

    /**
     * The target returns the started component, or its own result.
     */
    @Override
    public ComponentName startService(Intent intent) {
        if (this.target != null) {
            return this.target.startService(intent);
        }
        return super.startService(intent);
    }

    @Override
    public void stopManagingCursor(Cursor cursor) {
        if (this.target != null) {
            this.target.stopManagingCursor(cursor);
        } else {
            super.stopManagingCursor(cursor);
        }
    }

    @Override
    public boolean stopService(Intent intent) {
        if (this.target != null) {
            return this.target.stopService(intent);
        }
        return super.stopService(intent);
    }

    /**
     * Whether this proxy takes key events is set by the target; proxyTakeKeyEvents applies it to
     * the window.
     */
    @Override
    public void takeKeyEvents(boolean flag) {
        if (this.target != null) {
            this.target.takeKeyEvents(flag);
        } else {
            super.takeKeyEvents(flag);
        }
    }

    @Override
    public void unregisterForContextMenu(View view) {
        if (this.target != null) {
            this.target.unregisterForContextMenu(view);
        } else {
            super.unregisterForContextMenu(view);
        }
    }

    /**
     * Not routed to the target. The framework throws IllegalArgumentException for a receiver it
     * does not hold. That exception is caught here and printed only when DebugConfig reports debug
     * mode.
     */
    @Override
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
