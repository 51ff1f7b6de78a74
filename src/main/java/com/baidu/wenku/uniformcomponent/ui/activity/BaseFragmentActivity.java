/*
 * Base activity that registers itself with a shared lifecycle service and activity stack in
 * onCreate and unregisters in onDestroy, forwarding pause, resume, results and touches to that
 * service in between. Content comes either from the subclass layout alone or, when
 * hasBaseStatusBar returns true, from that layout placed inside a base layout whose title bar is
 * sized to the status bar. The overridden setContentView styles the status bar whenever
 * showStatusBar allows, and the font and color setters reuse the manager it creates. After content
 * is set, onCreate calls the subclass hooks getExtraData, setFullScreen and initViews.
 * getResources forces any non-default font scale back to defaults.
 */
package com.baidu.wenku.uniformcomponent.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.fragment.agreement.AgreementHost;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarManager;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseFragmentActivity extends BaseSlidingWKFgActivity {
    /**
     * Assigned only on the base-layout path of onCreate; stays null when the subclass layout is
     * set directly.
     */
    public View titleBarView;
    /**
     * Replaced by a new manager on every applyStatusBar call and null until content has been set
     * with showStatusBar true, so the font and color setters do nothing before then.
     */
    public StatusBarManager mStatusBarMger;

    /**
     * True from onResume until finish or onDestroy; onPause leaves it set.
     */
    public boolean isActive;

    /**
     * Only assigned through setFunctions; nothing in this class reads it.
     */
    public AgreementHost mFunctions;

    public void setFunctions(AgreementHost mFunctions) {
        this.mFunctions = mFunctions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs ahead of super.onCreate so the cleared orientation is already in the activity info
        // when the superclass creation runs.
        fixAndroidOScreenOrientationCrash();
        super.onCreate(savedInstanceState);
        LogUtils2.d("********SimpleName*******" + this.getClass().getSimpleName());
        // Paired with the unregister calls in onDestroy; both the lifecycle service and the stack
        // see this instance for its whole life.
        ServiceLocator.getInstance().getLifecycleService().onCreate(this);
        ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.addActivity(this);

        // Returning 0 skips content entirely, which also means setContentView never runs and no
        // status bar manager is created.
        if (getLayoutResourceId() != 0) {
            if (hasBaseStatusBar()) {
                // This goes through the overridden setContentView, so the status bar is styled for
                // the base layout before the subclass view is added.
                setContentView(R.layout.layout_base_activity);
                FrameLayout parent = (FrameLayout) findViewById(R.id.base_content);
                FrameLayout.LayoutParams baseParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                baseParam.setMargins(0, 0, 0, 0);
                // Inflated with a null root, so the root's XML layout params are dropped and the
                // match-parent params below supply its size.
                View view = LayoutInflater.from(this).inflate(getLayoutResourceId(), null);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                param.setMargins(0, 0, 0, 0);
                parent.addView(view, param);
                titleBarView = findViewById(R.id.base_title_bar);
                // The base layout's title bar becomes a visible spacer as tall as the status bar.
                setStatusBarViewHeight(titleBarView);
            } else {
                setContentView(getLayoutResourceId());
            }
        }

        // The hooks run after content exists, and getExtraData precedes initViews so view setup
        // can use the intent's extras.
        setFullScreen();
        getExtraData(getIntent());
        initViews();

    }


    /**
     * On Android 8.0, clears the fixed orientation of translucent or floating activities.
     */
    private void fixAndroidOScreenOrientationCrash() {
        // Matches API 26 only; 8.1 and every other level skip the fix.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
    }

    /**
     * Reads the internal Window styleable array reflectively, resolves it against this activity's
     * theme and passes it to the hidden static ActivityInfo check. Any reflective failure is
     * printed and yields false, so the orientation is then left alone.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Reaches Activity's private activity info by reflection and sets its orientation to
     * unspecified; a missing field or failed access only prints the exception.
     */
    private void fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            if (o != null) {
                o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view must be non-null and already carry layout params, as on the base-layout path. Below
     * KitKat it is not touched at all, not even made visible.
     */
    public void setStatusBarViewHeight(View statusBarView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams;
            //status bar height
            statusBarView.setVisibility(View.VISIBLE);
            int statusBarHeight = SystemUtil.getStatusBarHeight(this);
            //set status bar height
            layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call with showStatusBar true builds a fresh manager with dark font, replacing any
        // colors set earlier.
        if (showStatusBar()) {
            applyStatusBar(true);
        }
    }

    public boolean hasBaseStatusBar() {
        return false;
    }

    public boolean showStatusBar() {
        return true;
    }

    private void applyStatusBar(boolean isDarkFont) {
        mStatusBarMger = new StatusBarManager();
        // Dark or light icon font, with the alpha shared through StatusBarUtil.
        mStatusBarMger.statusBarDarkFont(isDarkFont, StatusBarUtil.sBarAlpha);
        mStatusBarMger.apply(this);
    }

    public void applyStatusBar(boolean isDarkFont, View titleBar) {
        // The title bar is handed to StatusBarUtil before the new manager is applied.
        StatusBarUtil.setTitleBar(this, titleBar);
        applyStatusBar(isDarkFont);
    }

    public void setStatusBarFontColor(boolean isDarkFont) {
        if (mStatusBarMger == null) {
            return;
        }
        mStatusBarMger.statusBarDarkFont(isDarkFont, StatusBarUtil.sBarAlpha);
        mStatusBarMger.apply(this);
    }

    public void setStatusBarColor(Context context, int colorId) {
        if (mStatusBarMger == null) {
            return;
        }
        mStatusBarMger.statusBarColor(context, colorId);
        mStatusBarMger.apply(this);
    }


    /**
     * Return 0 to have onCreate set no content.
     */
    public abstract int getLayoutResourceId();

    public void getExtraData(Intent intent) {

    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void setFunctionsForFragment(int typeId) {

    }

    public void setFullScreen() {

    }

    public void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        ServiceLocator.getInstance().getLifecycleService().onResume(this);
    }

    @Override
    public void onPause() {
        try {
            // Errors from the service are swallowed so super.onPause, which the framework
            // requires, always runs.
            ServiceLocator.getInstance().getLifecycleService().onPause(this);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void finish() {
        isActive = false;
        super.finish();
    }

    @Override
    public void onDestroy() {
        isActive = false;
        // The superclass is destroyed first, then the service is told and the stack entry removed.
        super.onDestroy();
        ServiceLocator.getInstance().getLifecycleService().onDestroy(this);
        ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.removeActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The service sees the result before super passes it on to fragments.
        ServiceLocator.getInstance().getLifecycleService().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The service sees every event, including ones the superclass swipe handling then
        // consumes.
        ServiceLocator.getInstance().getLifecycleService().dispatchTouchEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A changed font scale is reset through getResources before the superclass handles the new
        // configuration.
        if (newConfig != null && newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            try {
                if (res.getConfiguration().fontScale != 1) {
                    Configuration c = new Configuration();
                    c.setToDefaults();
                    res.updateConfiguration(c, res.getDisplayMetrics());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        createConfigurationContext(c);
                    } else {
                        res.updateConfiguration(c, res.getDisplayMetrics());
                    }
                }
            } catch (Throwable e) {
            }
        }
        return res;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, shows no toast.
        if (grantResults.length > 0) {
            if (!PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                PermissionsChecker.getInstance().showLackToast();
            }
        }
    }

    public void showInput(final EditText et) {
        if (et == null) {
            return;
        }
        // Focus is requested first because the keyboard is shown for the focused view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null until the window's decor exists, in which case nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @TargetApi(21)
    public void setNavigationBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(color);
        }
    }
}
