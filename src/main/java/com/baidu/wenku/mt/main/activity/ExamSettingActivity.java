/*
 * Hosts the exam settings screen: the static start overloads launch this activity, getExtraData
 * reads the auto-open flag from the launch intent, and initViews passes that flag to a freshly
 * created ExamSettingFragment placed in the layout container. Only the "isAutoOpen" extra is read
 * back here, so a launch through the bean overload leaves autoOpen at false.
 */
package com.baidu.wenku.mt.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.entity.ExamSettingEntity;
import com.baidu.wenku.mt.main.fragment.ExamSettingFragment;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

/**
 * 考试设置页面
 */
public class ExamSettingActivity extends BaseFragmentActivity {
    /**
     * Copied from the "isAutoOpen" extra and handed on to the fragment as its argument of the same
     * key.
     */
    public boolean autoOpen;// 是否自动打开

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_exam_setting;
    }

    public static void start(Context context, boolean autoOpen) {
        if (context != null) {
            Intent intent = new Intent(context, ExamSettingActivity.class);
            intent.putExtra("isAutoOpen", autoOpen);

            // Starting an activity from a context that is not an Activity, such as an application
            // or service context, requires FLAG_ACTIVITY_NEW_TASK, or Android throws at
            // startActivity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Puts the bean under the "bean" extra; getExtraData in this class does not read it, so the
     * flag arrives as false.
     */
    public static void start(Context context, ExamSettingEntity.DataBean bean) {
        if (context != null) {
            Intent intent = new Intent(context, ExamSettingActivity.class);
            intent.putExtra("bean", bean);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void getExtraData(Intent intent) {
        // Defaults to false when the extra is missing.
        autoOpen = intent.getBooleanExtra("isAutoOpen", false);
    }

    /**
     * The fragment receives whatever autoOpen holds at this point, so it carries the intent's
     * value only if getExtraData has already run.
     */
    @Override public void initViews() {
        super.initViews();
        Fragment fragment = new ExamSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAutoOpen", autoOpen);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_exam_setting, fragment);
        // Commits even after the activity state is saved, avoiding an IllegalStateException at the
        // cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
