/*
 * Binds one not-yet-made plan to a list row: title, subtitle, joined count and word count, with a
 * make-plan action on both the button and the whole card. The constructor looks up each view once
 * and stores the origin type. bindEntity fills the views from a MyUnPlanEntity and installs both
 * click listeners on every bind; each setOnClickListener replaces the listener from the previous
 * bind. Both clicks go through makePlan, which asks a logged-out user to log in before opening the
 * plan settings screen with the entity's title, word count, participant text and plan id.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.MyUnPlanEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class MainUnPlanHolder extends RecyclerView.ViewHolder {
    /**
     * Origin values passed as fromType; they tell which screen the row is shown on.
     */
    public static final int TYPE_FROM_UNPLAN_HOME = 1;
    public static final int TYPE_FROM_UNPLAN_REMEMBER_MAIN = 2;
    public TextView mName;
    public TextView mSubTitle;
    public TextView mParticipantCount;
    public TextView mWordCount;
    public View mMakePlanButton;
    public View mDivider;
    public CardView mCardView;
    /**
     * Set once in the constructor and read only inside the click listeners.
     */
    public int mFromType;

    public MainUnPlanHolder(View itemView, int fromType) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.tv_name_unplan);
        mParticipantCount = (TextView) itemView.findViewById(R.id.tv_totalParticipantCntStr);
        mSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
        mWordCount = (TextView) itemView.findViewById(R.id.tv_word_num);
        mMakePlanButton = itemView.findViewById(R.id.btn_make_plan);
        mCardView = itemView.findViewById(R.id.cv_unplan_item_card);
        mDivider = itemView.findViewById(R.id.diver_unplan_item);
        mFromType = fromType;
    }

    public void bindEntity(final Activity activity, final MyUnPlanEntity entity) {
        mName.setText(entity.title);
        // Appends a fixed Chinese suffix meaning "people have joined" to the participant text from
        // the entity.
        mParticipantCount.setText(entity.totalParticipantCntStr + "人已加入");
        // The divider is hidden only when subtitle is null; an empty subtitle still shows it.
        if (entity.subtitle == null) {
            mDivider.setVisibility(View.GONE);
        } else {
            mDivider.setVisibility(View.VISIBLE);
        }
        mSubTitle.setText(entity.subtitle);
        // Numeric word count plus a one-character suffix, e.g. 300 becomes "300词".
        mWordCount.setText(entity.totalWordCnt + "词");
        mMakePlanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePlan(activity, entity);
                if (mFromType == TYPE_FROM_UNPLAN_HOME) {
                } else if (mFromType == TYPE_FROM_UNPLAN_REMEMBER_MAIN) {
                }
            }
        });

        // The whole card starts the same flow as the button, so tapping anywhere on the row makes
        // a plan.
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePlan(activity, entity);
                if (mFromType == TYPE_FROM_UNPLAN_HOME) {
                } else if (mFromType == TYPE_FROM_UNPLAN_REMEMBER_MAIN) {
                }
            }
        });
    }

    /**
     * A null activity returns without doing anything. When logged out, only onLoginSuccess is
     * overridden, so the settings screen opens only from that callback. When logged in, it opens
     * at once with the same arguments.
     */
    private void makePlan(final Activity activity, final MyUnPlanEntity entity) {
        if (activity == null) {
            return;
        }
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(activity, new DefaultLoginListener() {
                @Override
                public void onLoginSuccess(int UserType) {
                    // totalWordCnt is passed as text via String.valueOf, e.g. 300 becomes "300";
                    // the participant string and plan id go through unchanged.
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
