/*
 * Shows one not-yet-made plan as a title and a description with a single make-plan button.
 * bindEntity sets the text and installs the button listener. That listener starts the plan flow,
 * then records an action code chosen by the origin type given to the constructor. makePlan sends a
 * logged-out user through login first, then opens the plan settings screen with the entity's
 * title, word count, participant text and plan id.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.MyUnPlanEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class UnPlanHolder extends RecyclerView.ViewHolder {
    /**
     * Origin values compared against mFromType to decide which action code a click records.
     */
    public static final int TYPE_FROM_UNPLAN_HOME = 1;
    public static final int TYPE_FROM_UNPLAN_REMEMBER_MAIN = 2;
    public TextView mTitle;
    public TextView mDesc;
    public View mMakePlanButton;
    public int mFromType;

    public UnPlanHolder(View itemView, int fromType) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.tv_name);
        mDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        mMakePlanButton = itemView.findViewById(R.id.btn_make_plan);
        mFromType = fromType;
    }

    /**
     * Installs a fresh listener on every bind, replacing the one from any earlier entity bound to
     * this recycled row.
     */
    public void bindEntity(final Activity activity, final MyUnPlanEntity entity) {
        mTitle.setText(entity.title);
        mDesc.setText(entity.desc);
        mMakePlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePlan(activity, entity);
                // The origin type picks the action code; any value other than the two constants
                // records nothing. makePlan runs first, so the code is recorded even while login
                // is still pending or when the activity is null.
                if (mFromType == TYPE_FROM_UNPLAN_HOME) {
                    CtjManager.getInstance().addAct("50454");
                } else if (mFromType == TYPE_FROM_UNPLAN_REMEMBER_MAIN) {
                    CtjManager.getInstance().addAct("50466");
                }
            }
        });
    }

    /**
     * Returns silently on a null activity. When logged out, only onLoginSuccess is overridden, so
     * the settings screen opens solely from that callback.
     */
    private void makePlan(final Activity activity, final MyUnPlanEntity entity) {
        if (activity == null) {
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(activity, new DefaultLoginListener() {
                @Override
                public void onLoginSuccess(int UserType) {
                    // The word count is sent as text, e.g. 120 becomes "120"; the logged-in branch
                    // below makes the identical call.
                    BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSetting(activity, entity.title,
                            String.valueOf(entity.totalWordCnt), entity.totalParticipantCntStr, entity.planId);
                }
            });
        } else {
            BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSetting(activity, entity.title,
                    String.valueOf(entity.totalWordCnt), entity.totalParticipantCntStr, entity.planId);
        }
    }
}
