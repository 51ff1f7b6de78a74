/*
 * Shows one saved word-learning plan as a RecyclerView row and wires its taps. bindEntity picks
 * one of four state binders from status, dailyStatus and a local mark kept by WordPlanStore, then
 * bindCommonInfo fills the title, progress and tip that every state shares. The state binders
 * install the numbered listener classes. Those listeners reach the private actions through the
 * static access methods: opening the settings or recite page, reporting a continue click, or
 * confirming and sending a delete request whose response PlanedHolder$2 handles.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;
import com.baidu.wenku.rememberword.manger.WordPlanStore;
import com.baidu.wenku.rememberword.request.UpdatePlanRequest;
import com.baidu.wenku.rememberword.widget.DeletePlanDialog;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.FontUtils;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class PlanedHolder extends RecyclerView.ViewHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public TextView button;
    /**
     * The whole card. Each state binder replaces its click listener with one that captures the
     * current plan, so a recycled holder does not keep the previous row's listener.
     */
    public ConstraintLayout mContainer;
    /**
     * Shown only for finished plans; every other state hides it explicitly.
     */
    public ImageView badgeImage;
    public TextView currentWordsText;
    public TextView finishDescText;
    public TextView finishNumText;
    public TextView numCenterText;
    /**
     * Wraps the center number and its name. It is hidden in the today-finished and finished
     * states, which show only two numbers.
     */
    public ViewGroup numCenterLayout;
    public TextView numCenterNameText;
    public TextView numLeftText;
    public TextView numLeftNameText;
    public TextView numRightText;
    public TextView numRightNameText;
    public TextView numRightUnitText;
    public ProgressBar progressBar;
    public TextView progressValue;
    /**
     * Opens the plan settings, except for finished plans, where it is relabelled and opens the
     * delete confirmation.
     */
    public TextView settingText;
    public TextView statusText;
    /**
     * Holds the server tip, or a fixed reminder when a marked running plan has not finished today.
     */
    public TextView tip;
    public TextView title;
    public TextView totalWordsText;

    // Entry points for the listener classes, which cannot reach the private methods directly.
    public static void accessReportContinueClick(PlanedHolder holder) {
        // Every container listener calls this after opening its page.
        holder.reportContinueClick();
    }

    /**
     * Used by the settings listeners of the ready, running and today-finished states and by the
     * finished-state container listener.
     */
    public static void accessOpenPlanSettingPage(PlanedHolder holder, Activity activity, MyPlanedEntity entity) {
        holder.openPlanSettingPage(activity, entity);
    }

    /**
     * Reached only from the delete dialog's positive button.
     */
    public static void accessDeletePlanRequest(PlanedHolder holder, MyPlanedEntity entity) {
        holder.deletePlanRequest(entity);
    }

    /**
     * Used by the container listeners of the ready, running and today-finished states.
     */
    public static void accessOpenRecitePage(PlanedHolder holder, Activity activity, MyPlanedEntity entity) {
        holder.openRecitePage(activity, entity);
    }

    public static void accessShowDeleteConfirm(PlanedHolder holder, Activity activity, MyPlanedEntity entity) {
        holder.showDeleteConfirm(activity, entity);
    }

    /**
     * The layout must contain every id looked up here: findViewById returns null for a missing
     * view, and the setTypeface calls below would then throw.
     */
    public PlanedHolder(View itemView) {
        super(itemView);
        statusText = itemView.findViewById(R.id.tv_status);
        settingText = itemView.findViewById(R.id.tv_setting);
        mContainer = itemView.findViewById(R.id.container_detail_planed_word);
        title = itemView.findViewById(R.id.tv_title);
        progressValue = itemView.findViewById(R.id.tv_progress_value);
        currentWordsText = itemView.findViewById(R.id.tv_progress_current_words);
        totalWordsText = itemView.findViewById(R.id.tv_progress_total_words);
        finishNumText = itemView.findViewById(R.id.tv_progress_finish_num);
        finishDescText = itemView.findViewById(R.id.tv_progress_finish_desc);
        progressBar = itemView.findViewById(R.id.progress_bar);
        badgeImage = itemView.findViewById(R.id.badge);
        tip = itemView.findViewById(R.id.tv_tip);
        numLeftText = itemView.findViewById(R.id.tv_num_left);
        numLeftNameText = itemView.findViewById(R.id.tv_num_name_left);
        numCenterText = itemView.findViewById(R.id.tv_num_center);
        numCenterNameText = itemView.findViewById(R.id.tv_num_name_center);
        numCenterLayout = itemView.findViewById(R.id.layout_num_center);
        numRightText = itemView.findViewById(R.id.tv_num_right);
        numRightUnitText = itemView.findViewById(R.id.tv_num_right_unit);
        numRightNameText = itemView.findViewById(R.id.tv_num_name_right);
        button = itemView.findViewById(R.id.btn);

        numLeftText.setTypeface(FontUtils.getCustomTypeface(itemView.getContext()));
        numCenterText.setTypeface(FontUtils.getCustomTypeface(itemView.getContext()));
        numRightText.setTypeface(FontUtils.getCustomTypeface(itemView.getContext()));
        numRightUnitText.setTypeface(FontUtils.getCustomTypeface(itemView.getContext()));
    }

    /**
     * With status 1 and dailyStatus 0, the WordPlanStore mark decides the state: a marked plan
     * shows as running, an unmarked one as ready. A status other than 1 or 2, or a dailyStatus
     * other than 0 or 1 under status 1, runs no state binder, so those views and listeners keep
     * what an earlier bind set. bindCommonInfo runs in every case.
     */
    public void bindEntity(Activity activity, MyPlanedEntity data) {
        // status: 1 = running, 2 = finished; dailyStatus: 0 = today not done, 1 = today done
        if (data.status == 1) {
            if (data.dailyStatus == 0) {
                if (WordPlanStore.isWordPlanMarked(data.myplanId)) {
                    bindRunningState(activity, data);
                } else {
                    bindReadyState(activity, data);
                }
            } else if (data.dailyStatus == 1) {
                bindTodayEndState(activity, data);
            }
        } else if (data.status == 2) {
            bindFinishState(activity, data);
        }

        bindCommonInfo(data);
    }

    /**
     * Ready state shows the new, review and daily word counts. A settings tap opens the settings
     * page and a card tap opens the recite page.
     */
    private void bindReadyState(Activity activity, MyPlanedEntity data) {
        statusText.setText(R.string.plan_ready_2_start);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_plan_status_ready, 0, 0, 0);
        settingText.setText(R.string.setting_plan);
        settingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_plan_settings, 0, 0, 0);
        settingText.setOnClickListener(new PlanedHolder$1(this, activity, data));

        statusText.setVisibility(View.VISIBLE);
        settingText.setVisibility(View.VISIBLE);

        numLeftText.setText(String.valueOf(data.newWordCnt));
        numLeftNameText.setText(R.string.new_word_num);

        numCenterText.setText(String.valueOf(data.reviewWordCnt));
        numCenterNameText.setText(R.string.review_word_num);
        numCenterLayout.setVisibility(View.VISIBLE);

        numRightText.setText(String.valueOf(data.dailyWordCnt));
        numRightUnitText.setVisibility(View.GONE);
        numRightNameText.setText(R.string.total_word_num);

        badgeImage.setVisibility(View.GONE);

        button.setText(R.string.start_recite_words);
        button.setBackgroundResource(R.drawable.bg_my_plan_planed_item_btn);
        button.setTextColor(activity.getResources().getColor(R.color.black));

        mContainer.setOnClickListener(new PlanedHolder$3(this, activity, data));
    }

    /**
     * Same layout and numbers as the ready state; only the status text, icon and button label
     * differ, plus its own listener instances.
     */
    private void bindRunningState(Activity activity, MyPlanedEntity data) {
        statusText.setText(R.string.plan_running);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_plan_status_running, 0, 0, 0);
        settingText.setText(R.string.setting_plan);
        settingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_plan_settings, 0, 0, 0);
        settingText.setOnClickListener(new PlanedHolder$4(this, activity, data));

        statusText.setVisibility(View.VISIBLE);
        settingText.setVisibility(View.VISIBLE);

        numLeftText.setText(String.valueOf(data.newWordCnt));
        numLeftNameText.setText(R.string.new_word_num);

        numCenterText.setText(String.valueOf(data.reviewWordCnt));
        numCenterNameText.setText(R.string.review_word_num);
        numCenterLayout.setVisibility(View.VISIBLE);

        numRightText.setText(String.valueOf(data.dailyWordCnt));
        numRightUnitText.setVisibility(View.GONE);
        numRightNameText.setText(R.string.total_word_num);

        badgeImage.setVisibility(View.GONE);

        button.setText(R.string.continue_recite_words);
        button.setBackgroundResource(R.drawable.bg_my_plan_planed_item_btn);
        button.setTextColor(activity.getResources().getColor(R.color.black));

        mContainer.setOnClickListener(new PlanedHolder$5(this, activity, data));
    }

    /**
     * Shows learned words and the daily ranking with its unit, and hides the center number. A card
     * tap still opens the recite page.
     */
    private void bindTodayEndState(Activity activity, MyPlanedEntity data) {
        statusText.setText(R.string.plan_today_end);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_plan_status_flag, 0, 0, 0);
        settingText.setText(R.string.setting_plan);
        settingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_plan_settings, 0, 0, 0);
        settingText.setOnClickListener(new PlanedHolder$6(this, activity, data));

        statusText.setVisibility(View.VISIBLE);
        settingText.setVisibility(View.VISIBLE);

        numLeftText.setText(String.valueOf(data.doneWordCnt));
        numLeftNameText.setText(R.string.total_leaned_word_num);

        numCenterLayout.setVisibility(View.GONE);

        numRightText.setText(data.dailyRanking);
        numRightUnitText.setVisibility(View.VISIBLE);
        numRightNameText.setText(R.string.beyond_user);

        badgeImage.setVisibility(View.GONE);

        button.setText(R.string.review_today);
        button.setBackgroundResource(R.drawable.bg_my_plan_planed_item_btn);
        button.setTextColor(activity.getResources().getColor(R.color.black));

        mContainer.setOnClickListener(new PlanedHolder$7(this, activity, data));
    }

    /**
     * The settings text becomes a delete action, the badge appears, and a card tap opens the plan
     * settings page instead of reciting.
     */
    private void bindFinishState(Activity activity, MyPlanedEntity data) {
        statusText.setText(R.string.plan_finish);
        statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_plan_status_finish, 0, 0, 0);
        settingText.setText(R.string.delete_plan);
        settingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_plan_rm, 0, 0, 0);
        settingText.setOnClickListener(new PlanedHolder$8(this, activity, data));

        statusText.setVisibility(View.VISIBLE);
        settingText.setVisibility(View.VISIBLE);

        numLeftText.setText(String.valueOf(data.doneWordCnt));
        numLeftNameText.setText(R.string.total_leaned_word_num);

        numCenterLayout.setVisibility(View.GONE);

        numRightText.setText(String.valueOf(data.dailyRanking));
        numRightUnitText.setVisibility(View.VISIBLE);
        numRightNameText.setText(R.string.beyond_user);

        badgeImage.setVisibility(View.VISIBLE);

        button.setText(R.string.learn_again);
        button.setBackgroundResource(R.drawable.bg_my_plan_planed_item_btn);
        button.setTextColor(activity.getResources().getColor(R.color.black));

        mContainer.setOnClickListener(new PlanedHolder$9(this, activity, data));
    }

    /**
     * Fills the views shared by all states: title, percent text, done and total word counts, the
     * optional finish count, the progress bar and the tip.
     */
    private void bindCommonInfo(MyPlanedEntity data) {
        title.setText(data.title);
        progressValue.setText(formatPercent(data.doneProcess));
        currentWordsText.setText(String.valueOf(data.doneWordCnt));
        totalWordsText.setText(totalWordsText.getContext().getString(R.string.total_word_cnt, String.valueOf(data.totalWordCnt)));

        // A null or empty finishCntStr hides both finish views; otherwise both are shown and the
        // number text takes the string as is.
        if (TextUtils.isEmpty(data.finishCntStr)) {
            finishNumText.setVisibility(View.GONE);
            finishDescText.setVisibility(View.GONE);
        } else {
            finishNumText.setVisibility(View.VISIBLE);
            finishDescText.setVisibility(View.VISIBLE);
            finishNumText.setText(data.finishCntStr);
        }

        // doneProcess is read as a fraction, and the cast truncates toward zero: 0.125 gives 12
        // here, while the percent text shows 12.50%.
        progressBar.setProgress((int) (data.doneProcess * 100));

        // Same condition that selects bindRunningState. Only a marked running plan with today's
        // task open gets the fixed reminder; every other case shows data.tips.
        if (data.status == 1
                && data.dailyStatus == 0
                && WordPlanStore.isWordPlanMarked(data.myplanId)) {
            tip.setText("- 今日任务还未完成哦 - ");
        } else {
            tip.setText(data.tips);
        }
    }

    /**
     * Multiplies by 100 and keeps exactly two decimals, since raising the minimum fraction digits
     * also raises the maximum. It rounds away from zero: 0.12341 becomes 12.341, then 12.35%, and
     * 0.5 becomes 50.00%. Separators and the percent sign follow the default locale.
     */
    private String formatPercent(double num) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.UP);
        return nf.format(num);
    }

    /**
     * Does nothing without an activity. Otherwise it hands the plan's fields to the reader
     * launcher's settings screen, with totalWordCnt converted to a string.
     */
    private void openPlanSettingPage(Activity activity, MyPlanedEntity entity) {
        if (activity == null) return;

        BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSettingWithParams(activity, entity.title,
                String.valueOf(entity.totalWordCnt), entity.totalParticipantCntStr,
                entity.myplanId, entity.planId, entity.doneWordCnt, entity.dailyWordCnt, entity.wordSort,
                entity.wordSpeed, entity.status);
    }

    /**
     * Does nothing without an activity; otherwise it starts recitation for the plan's planId and
     * myplanId.
     */
    private void openRecitePage(Activity activity, MyPlanedEntity entity) {
        if (activity == null) return;

        BusinessServiceHub.getInstance().getReaderLauncher().startReciteWord(activity, entity.planId, entity.myplanId);
    }

    /**
     * Nothing is deleted until PlanedHolder$10 receives the positive click.
     */
    private void showDeleteConfirm(Activity activity, MyPlanedEntity data) {
        DeletePlanDialog dialog = new DeletePlanDialog(activity);
        dialog.setMessageView("是否删除此计划");
        dialog.setListener(new PlanedHolder$10(this, data));
        dialog.show();
    }

    /**
     * Sends an asynchronous request built by UpdatePlanRequest from both plan ids, the literal 4,
     * wordSpeed as its decimal string, and wordSort. The response goes to PlanedHolder$2, and this
     * method changes no view.
     */
    private void deletePlanRequest(MyPlanedEntity entity) {
        UpdatePlanRequest request = new UpdatePlanRequest(entity.planId, entity.myplanId,
                4, "" + entity.wordSpeed, entity.wordSort);
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getParams(), (LoadCallback) new PlanedHolder$2(this));
    }

    /**
     * Records the continue click twice: as action "50475" through CtjManager, and as a
     * myPlan/clk/continue event with id "6165" through EventTracker.
     */
    private void reportContinueClick() {
        CtjManager.getInstance().addAct("50475");
        EventTracker.INSTANCE.createEvent("myPlan", "clk", "continue").onEvent("6165");
    }
}
