/*
 * Binds one word-list row: the title, the word and participant counts, an overview button, and a
 * plan button whose look and click action depend on the entity's join and capacity flags. The
 * constructor looks up each child view once from the item layout. wordsListBindEntity then fills
 * those views and installs the click listeners, so it must run after construction and again
 * whenever the holder is reused for another row.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.WordsListTabEntity;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import component.toolkit.utils.toast.WenkuToast;

public class WordsListHolder extends RecyclerView.ViewHolder {
    /**
     * Taken from the item view; the overview click casts it to Activity, so the row must be
     * inflated under an Activity context.
     */
    public Context context;

    public TextView mTitle;
    public TextView totalWordCountView;
    public TextView participantCountView;
    public TextView separatorView;
    public TextView makePlanButton;
    public TextView overviewButton;

    public WordsListHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mTitle = itemView.findViewById(R.id.tv_wordslist_tab_title);

        totalWordCountView = itemView.findViewById(R.id.tv_wordslist_tab_totalWordCnt);
        separatorView = itemView.findViewById(R.id.tv_border);
        participantCountView = itemView.findViewById(R.id.tv_wordslist_tab_totalParticipantCntStr);
        overviewButton = itemView.findViewById(R.id.btn_word_overview);
        makePlanButton = itemView.findViewById(R.id.btn_wordslist_make_plan);
    }

    public void wordsListBindEntity(final WordsListTabEntity entity) {
        mTitle.setText(entity.title);

        // The count sits inside a font tag so only the number takes the #1f1f1f colour; a
        // totalWordCnt of 300 renders as 共300词 with just 300 coloured.
        totalWordCountView.setText(Html.fromHtml("共<font color=#1f1f1f>"+entity.totalWordCnt+"</font>词"));
        
        separatorView.setText("｜");

        participantCountView.setText(Html.fromHtml("<font color=#1f1f1f>"+entity.totalParticipantCntStr+"</font>人已加入计划"));

        overviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Forwards the title, both counts, the plan id and both flags unchanged; the cast
                // throws if context is not an Activity.
                BusinessServiceHub.getInstance().getReaderLauncher().startWordListWithParams((Activity) context, entity.title, entity.totalWordCnt, entity.totalParticipantCntStr, entity.planId, entity.hasJoin, entity.canAdd);
            }
        });

        // Any nonzero hasJoin counts as joined: the button gets the planned label and style and is
        // disabled, and this branch sets no click listener.
        if(entity.hasJoin != 0){
            makePlanButton.setText("已制定计划");
            makePlanButton.setBackgroundResource(R.drawable.bg_main_tab_book_planed);
            makePlanButton.setTextColor(context.getResources().getColor(R.color.color_858585));
            makePlanButton.setEnabled(false);
        }else {
            makePlanButton.setText("制定计划");
            makePlanButton.setBackgroundResource(R.drawable.bg_main_tab_book_plan);
            makePlanButton.setTextColor(context.getResources().getColor(R.color.color_1f1f1f));
            makePlanButton.setEnabled(true);

            // If canAdd is nonzero, a click opens plan setup with planId converted to a string and
            // records the click with CtjManager and EventTracker; otherwise a click only shows a
            // toast saying the plan limit has been reached.
            if(entity.canAdd != 0){
                makePlanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSetting(context, entity.title, entity.totalWordCnt, entity.totalParticipantCntStr, ""+entity.planId);
                        CtjManager.getInstance().addAct("50478");

                        EventTracker.INSTANCE.createEvent("myPlan", "clk", "mapPlan")
                                .onEvent("6165");
                    }
                });
            }else {
                makePlanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WenkuToast.show("每个用户最多设置8个计划，您已达到计划的设置上限");

                    }
                });
            }

        }
    }
}
