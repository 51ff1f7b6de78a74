package com.baidu.wenku.uniformcomponent.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import android.widget.FrameLayout;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarManager;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * Base for plain activities, the counterpart of BaseFragmentActivity. Each instance is registered
 * with the activity stack and the lifecycle service. The content view is built from
 * getLayoutResourceId, then getExtraData and initViews are called.
 */
public abstract class BaseActivity extends BaseWKSlidingActivity {
    public boolean isActive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.getInstance().getLifecycleService().onCreate(this);
        ActivityStack.getInstance().addActivity(this);

        // A layout id of 0 skips content setup here, and the subclass sets its own content.
        if (getLayoutResourceId() != 0) {
            if (hasBaseStatusBar()) {
                setContentView(R.layout.layout_base_activity);
                FrameLayout parent = (FrameLayout) findViewById(R.id.base_content);
                View view = LayoutInflater.from(this).inflate(getLayoutResourceId(), null);
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                parent.addView(view, param);
                setStatusBarViewHeight(findViewById(R.id.base_title_bar));
            } else {
                setContentView(getLayoutResourceId());
            }
        }

        setFullScreen();
        getExtraData(getIntent());
        initViews();
    }

    private void setStatusBarViewHeight(View statusBarView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = SystemUtil.getStatusBarHeight(this);
            statusBarView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        StatusBarManager statusBarManager = new StatusBarManager();
        statusBarManager.statusBarDarkFont(isDarkFont, StatusBarUtil.sBarAlpha);
        statusBarManager.apply(this);
    }

    public abstract int getLayoutResourceId();

    public void getExtraData(Intent intent) {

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
        super.onDestroy();
        ServiceLocator.getInstance().getLifecycleService().onDestroy(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ServiceLocator.getInstance().getLifecycleService().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ServiceLocator.getInstance().getLifecycleService().dispatchTouchEvent(ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            if (!PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                PermissionsChecker.getInstance().showLackToast();
            }
        }
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
