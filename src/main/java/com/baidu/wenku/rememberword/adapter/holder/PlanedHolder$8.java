/*
 * Click listener for the settings text of a finished plan, where bindFinishState gives that text
 * the delete label and icon. It only opens the confirmation dialog; the deletion waits for the
 * positive click in PlanedHolder$10.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;

public class PlanedHolder$8 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PlanedHolder holder;
    public final Activity activity;
    public final MyPlanedEntity data;

    public PlanedHolder$8(PlanedHolder holder, Activity activity, MyPlanedEntity myPlanedEntity) {
        this.holder = holder;
        this.activity = activity;
        this.data = myPlanedEntity;
    }

    @Override
    public void onClick(View v) {
        PlanedHolder.accessShowDeleteConfirm(this.holder, this.activity, this.data);
    }
}
