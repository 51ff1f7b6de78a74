// Stand-in for the maker's plugin framework (com.baidu.megapp.ma): the base of a plugin's activity
// group, which the framework's proxy screen hands each call to; no plugin is installed here, so
// none is ever created.
package com.baidu.megapp.ma;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.os.Bundle;

import com.baidu.megapp.api.ActivityProxyInterface;

public class ActivityGroupTarget extends ActivityGroup implements ActivityTarget {
    private ActivityProxyInterface mProxy;
    private String mPackageName;

    public void setActivityProxy(ActivityProxyInterface proxy) {
        mProxy = proxy;
    }

    public void setTargetPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void beforeCreate(Bundle bundle) {
    }

    public void beforePostCreate(Bundle bundle) {
    }

    public void beforeStart() {
    }

    public void beforeRestart() {
    }

    public void beforeResume() {
    }

    public void beforePostResume() {
    }

    public void beforePause() {
    }

    public void beforeStop() {
    }

    public void beforeDestroy() {
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }
}
