/*
 * Click listener for the settings text once today's task is done, installed by bindTodayEndState.
 * It opens the plan settings page for the plan captured at bind time and records action "50467",
 * exactly as the ready and running settings listeners do.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;

public class PlanedHolder$6 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PlanedHolder holder;
    public final Activity activity;
    public final MyPlanedEntity data;

    public PlanedHolder$6(PlanedHolder holder, Activity activity, MyPlanedEntity myPlanedEntity) {
        this.holder = holder;
        this.activity = activity;
        this.data = myPlanedEntity;
    }

    @Override
    public void onClick(View v) {
        PlanedHolder.accessOpenPlanSettingPage(this.holder, this.activity, this.data);
        CtjManager.getInstance().addAct("50467");
    }
}
