/*
 * Click listener bound to a LoginTaskDialog and one TaskAwardModel.DataEntity, both fixed at
 * construction; each click hands the dialog, that entry and the clicked view to a static
 * LoginTaskDialog handler.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.view.View;

import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel;

public final class _$$Lambda$LoginTaskDialog$W1k7Fc0V3HSYVS0Hgt_Zq1cjGKk implements View.OnClickListener {
    public final LoginTaskDialog f$0;
    public final TaskAwardModel.DataEntity f$1;

    public _$$Lambda$LoginTaskDialog$W1k7Fc0V3HSYVS0Hgt_Zq1cjGKk(LoginTaskDialog loginTaskDialog, TaskAwardModel.DataEntity dataEntity) {
        this.f$0 = loginTaskDialog;
        this.f$1 = dataEntity;
    }

    @Override
    public final void onClick(View view) {
        LoginTaskDialog._lambda$W1k7Fc0V3HSYVS0Hgt_Zq1cjGKk(this.f$0, this.f$1, view);
    }
}
