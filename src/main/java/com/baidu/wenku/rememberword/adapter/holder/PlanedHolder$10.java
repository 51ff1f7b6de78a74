/*
 * Answers the delete confirmation built by showDeleteConfirm. A positive click passes the plan
 * captured when the dialog was built to accessDeletePlanRequest, so the request targets that plan
 * even if the holder is rebound to another row before the user confirms.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;
import com.baidu.wenku.rememberword.widget.DeletePlanDialog;

public class PlanedHolder$10 implements DeletePlanDialog.DeletePlanListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final PlanedHolder holder;
    public final MyPlanedEntity data;

    public PlanedHolder$10(PlanedHolder holder, MyPlanedEntity myPlanedEntity) {
        this.holder = holder;
        this.data = myPlanedEntity;
    }

    @Override
    public void onPositiveClick() {
        PlanedHolder.accessDeletePlanRequest(this.holder, this.data);
    }

    @Override
    public void onNegativeClick() {
        // Cancelling needs no action.
    }
}
