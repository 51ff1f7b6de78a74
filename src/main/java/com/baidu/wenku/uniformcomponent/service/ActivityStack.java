package com.baidu.wenku.uniformcomponent.service;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面, 按加入顺序排列, 最后加入的在栈顶.
 */
public class ActivityStack {
    private static final ActivityStack sInstance = new ActivityStack();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return sInstance;
    }

    /** 已在栈中的页面不重复加入 */
    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void push(Activity activity) {
        addActivity(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void remove(Activity activity) {
        removeActivity(activity);
    }

    /** 栈顶第 n 个页面 (从 1 数起), 没有时返回 null */
    private synchronized Activity fromTop(int n) {
        int index = mActivities.size() - n;
        return index >= 0 ? mActivities.get(index) : null;
    }

    public Activity getTopActivity() {
        return fromTop(1);
    }

    public Activity getSecondActivity() {
        return fromTop(2);
    }

    /** 关闭页面并移出栈 */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private static boolean isInstanceOfAny(Activity activity, Class<?>... classes) {
        if (activity == null || classes == null) {
            return false;
        }
        for (Class<?> clazz : classes) {
            if (clazz != null && clazz.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    /** 栈顶页面是 clazz 时关闭它 */
    public void finishTopIfInstanceOf(Class<?> clazz) {
        finishTopIfInstanceOfAny(clazz);
    }

    /** 栈顶页面是其中任一类型时关闭它 */
    public void finishTopIfInstanceOfAny(Class<?>... classes) {
        Activity top = getTopActivity();
        if (isInstanceOfAny(top, classes)) {
            finishActivity(top);
        }
    }

    /** 栈顶往下第三个页面是其中任一类型时关闭它 */
    public void finishThirdIfInstanceOfAny(Class<?>... classes) {
        Activity third = fromTop(3);
        if (isInstanceOfAny(third, classes)) {
            finishActivity(third);
        }
    }

    /** 关闭全部页面并清空栈 */
    public void finishAllActivity() {
        List<Activity> activities;
        synchronized (this) {
            activities = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
