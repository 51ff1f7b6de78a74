/*
 * Click listener for the card container of a finished plan, installed by bindFinishState. Unlike
 * the other container listeners, it opens the plan settings page rather than the recite page, and
 * then reports the continue click.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;

public class PlanedHolder$9 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PlanedHolder holder;
    public final Activity activity;
    public final MyPlanedEntity data;

    public PlanedHolder$9(PlanedHolder holder, Activity activity, MyPlanedEntity myPlanedEntity) {
        this.holder = holder;
        this.activity = activity;
        this.data = myPlanedEntity;
    }

    @Override
    public void onClick(View v) {
        PlanedHolder.accessOpenPlanSettingPage(this.holder, this.activity, this.data);
        PlanedHolder.accessReportContinueClick(this.holder);
    }
}
