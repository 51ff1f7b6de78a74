/*
 * Click listener for the card container in the ready state. It opens the recite page for the
 * captured plan and then reports the continue click. PlanedHolder$5 and PlanedHolder$7 take the
 * same two steps for the running and today-finished states.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;

public class PlanedHolder$3 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PlanedHolder holder;
    public final Activity activity;
    public final MyPlanedEntity data;

    public PlanedHolder$3(PlanedHolder holder, Activity activity, MyPlanedEntity myPlanedEntity) {
        this.holder = holder;
        this.activity = activity;
        this.data = myPlanedEntity;
    }

    @Override
    public void onClick(View v) {
        PlanedHolder.accessOpenRecitePage(this.holder, this.activity, this.data);
        PlanedHolder.accessReportContinueClick(this.holder);
    }
}
