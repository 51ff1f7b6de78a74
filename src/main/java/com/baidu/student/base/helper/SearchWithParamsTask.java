/*
 * Runnable that, when run, forwards its activity and the unchanged parameter map to the hub
 * router's openWithExtras; it does no null check of its own, leaving interpretation to the router.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import java.util.HashMap;

/**
 * Hands the whole parameter map to the classify page without reading it.
 */
public final class SearchWithParamsTask implements Runnable {
    public final Activity activity;
    public final HashMap params;

    public SearchWithParamsTask(Activity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getWenkuRouter().openWithExtras(this.activity, this.params);
    }
}
