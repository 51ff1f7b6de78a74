package com.baidu.kc.mvvm.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.AndroidViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the module view models. Screen changes (dialog, new page, finish) go to the fragment
 * through the events of getUC(); the fragment forwards its resume and the event bus hooks.
 */
public class BaseViewModel<M> extends AndroidViewModel {
    public static final String CLASS = "CLASS";
    public static final String BUNDLE = "BUNDLE";

    private UIChangeEvents uc;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public UIChangeEvents getUC() {
        if (uc == null) {
            uc = new UIChangeEvents();
        }
        return uc;
    }

    public String getString(@StringRes int resId) {
        return getApplication().getString(resId);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(CLASS, clz);
        if (bundle != null) {
            params.put(BUNDLE, bundle);
        }
        getUC().startActivityEvent.postValue(params);
    }

    /**
     * Opens the fragment named by its canonical class name in ContainerActivity.
     */
    public void startContainerActivity(String canonicalName) {
        getUC().startContainerActivityEvent.postValue(canonicalName);
    }

    public void finish() {
        getUC().finishEvent.call();
    }

    public void onBackPressed() {
        getUC().onBackPressedEvent.call();
    }

    public void onResume() {
    }

    public void registerRxBus() {
    }

    public void removeRxBus() {
    }
}
