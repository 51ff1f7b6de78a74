/*
 * RecyclerView row holder that shows one word-recitation plan: progress figures, a two-number
 * panel, an action label, and a click handler on the whole row container. bindEntity picks one of
 * four bind variants from status, dailyStatus and a mark stored in WordPlanStore. Each variant
 * fills the number panel and button and installs a listener. bindProgress then fills the shared
 * progress fields. Clicks open the recite screen or the plan-settings screen through the reader
 * launcher, then report an action code chosen by mFromType, which is fixed at construction.
 */
package com.baidu.wenku.rememberword.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;
import com.baidu.wenku.rememberword.manger.WordPlanStore;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.FontUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class MainPlanedHolder extends RecyclerView.ViewHolder {
  /**
   * Accepted values for mFromType. trackClick compares against exactly these two, so any other
   * value makes clicks record nothing.
   */
  public static final int TYPE_FROM_HOME = 17;
  public static final int TYPE_FROM_LEARN_CONTINUE_DETAIL = 18;
  public ConstraintLayout mContainer;
  public TextView title;
  public TextView progressValue;
  public TextView currentWords;
  public TextView totalWords;
  public TextView finishNum;
  public TextView finishDesc;
  public TextView tip;

  public TextView numLeft;
  public TextView numNameLeft;

  public TextView numCenter;
  public TextView numNameCenter;
  public ViewGroup numCenterLayout;
  public TextView numCenterUnit;

  public TextView button;

  /**
   * Set once in the constructor and only read by trackClick, to choose which analytics codes a
   * click sends.
   */
  public int mFromType;

  public MainPlanedHolder(View itemView, int fromType) {
    super(itemView);

    mContainer = (ConstraintLayout) itemView.findViewById(R.id.container_detail_planed_word_item);

    title = (TextView) itemView.findViewById(R.id.tv_title);

    progressValue = (TextView) itemView.findViewById(R.id.tv_progress_value);

    currentWords = (TextView) itemView.findViewById(R.id.tv_progress_current_words);
    totalWords = (TextView) itemView.findViewById(R.id.tv_progress_total_words);
    finishNum = (TextView) itemView.findViewById(R.id.tv_progress_finish_num);
    finishDesc = (TextView) itemView.findViewById(R.id.tv_progress_finish_desc);

    tip = (TextView) itemView.findViewById(R.id.tv_tip_planed);

    numLeft = (TextView) itemView.findViewById(R.id.tv_num_left);
    numNameLeft = (TextView) itemView.findViewById(R.id.tv_num_name_left);

    numCenter = (TextView) itemView.findViewById(R.id.tv_num_center);
    numNameCenter = (TextView) itemView.findViewById(R.id.tv_num_name_center);
    numCenterLayout = (ViewGroup) itemView.findViewById(R.id.layout_num_center);
    numCenterUnit = (TextView) itemView.findViewById(R.id.tv_num_center_unit);

    button = (TextView) itemView.findViewById(R.id.btn);

    // Only these three number views get the custom typeface; every other view keeps the layout's
    // font.
    numLeft.setTypeface(FontUtils.getCustomTypeface(itemView.getContext()));
    numCenter.setTypeface(FontUtils.getCustomTypeface(itemView.getContext()));
    numCenterUnit.setTypeface(FontUtils.getCustomTypeface(itemView.getContext()));

    mFromType = fromType;
  }

  /**
   * status 1 with dailyStatus 0 binds continue if WordPlanStore has marked myplanId, and start
   * otherwise. status 1 with dailyStatus 1 binds review, and status 2 binds learn-again. Any other
   * combination binds no variant, so a recycled holder keeps the panel, button text and listener
   * set for its previous entity.
   */
  public void bindEntity(final Activity activity, final MyPlanedEntity entity) {
    if (entity.status == 1) {
      if (entity.dailyStatus == 0) {
        if (WordPlanStore.isWordPlanMarked(entity.myplanId)) {
          bindContinueButton(activity, entity);
        } else {
          bindStartButton(activity, entity);
        }
      } else if (entity.dailyStatus == 1) {
        bindReviewButton(activity, entity);
      }
    } else if (entity.status == 2) {
      bindLearnAgainButton(activity, entity);
    }

    // Runs after every branch, including the unmatched ones, so title, progress and tip are always
    // refreshed.
    bindProgress(entity);
  }

  /**
   * Left shows the new-word count and center the review count. Start and continue differ only in
   * the button text.
   */
  private void bindStartButton(final Activity activity, final MyPlanedEntity entity) {
    numLeft.setText(String.valueOf(entity.newWordCnt));
    numNameLeft.setText(R.string.new_word_num);

    numCenter.setText(String.valueOf(entity.reviewWordCnt));
    numNameCenter.setText(R.string.review_word_num);

    numCenterLayout.setVisibility(View.VISIBLE);
    // The unit is hidden explicitly because the review and learn-again variants make it visible,
    // and a recycled holder would otherwise keep it.
    numCenterUnit.setVisibility(View.GONE);

    button.setText(R.string.start_recite_words);
    button.setBackgroundResource(R.drawable.bg_my_plan_planed_item_btn);
    button.setTextColor(activity.getResources().getColor(R.color.black));

    mContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openPlan(activity, entity);
        trackClick();
      }
    });
  }

  private void bindContinueButton(final Activity activity, final MyPlanedEntity entity) {
    numLeft.setText(String.valueOf(entity.newWordCnt));
    numNameLeft.setText(R.string.new_word_num);

    numCenter.setText(String.valueOf(entity.reviewWordCnt));
    numNameCenter.setText(R.string.review_word_num);

    numCenterLayout.setVisibility(View.VISIBLE);
    numCenterUnit.setVisibility(View.GONE);

    button.setText(R.string.continue_recite_words);
    button.setBackgroundResource(R.drawable.bg_my_plan_planed_item_btn);
    button.setTextColor(activity.getResources().getColor(R.color.black));

    mContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openPlan(activity, entity);
        trackClick();
      }
    });
  }

  /**
   * The panel switches to total learned words and dailyRanking, with the center unit shown beside
   * the ranking.
   */
  private void bindReviewButton(final Activity activity, final MyPlanedEntity entity) {
    numLeft.setText(String.valueOf(entity.doneWordCnt));
    numNameLeft.setText(R.string.total_leaned_word_num);

    numCenter.setText(String.valueOf(entity.dailyRanking));
    numCenterUnit.setVisibility(View.VISIBLE);
    numNameCenter.setText(R.string.beyond_user);
    numCenterLayout.setVisibility(View.VISIBLE);

    button.setText(R.string.review_today);
    button.setBackgroundResource(R.drawable.bg_my_plan_planed_item_btn);
    button.setTextColor(activity.getResources().getColor(R.color.black));

    mContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openPlan(activity, entity);
        trackClick();
      }
    });
  }

  /**
   * Same panel as review, but the only variant whose click goes to sharePlan (plan settings)
   * instead of openPlan.
   */
  private void bindLearnAgainButton(final Activity activity, final MyPlanedEntity entity) {
    numLeft.setText(String.valueOf(entity.doneWordCnt));
    numNameLeft.setText(R.string.total_leaned_word_num);

    numCenter.setText(String.valueOf(entity.dailyRanking));
    numCenterUnit.setVisibility(View.VISIBLE);
    numNameCenter.setText(R.string.beyond_user);
    numCenterLayout.setVisibility(View.VISIBLE);

    button.setText(R.string.learn_again);
    button.setBackgroundResource(R.drawable.bg_my_plan_planed_item_btn);
    button.setTextColor(activity.getResources().getColor(R.color.black));

    mContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        sharePlan(activity, entity);
        trackClick();
      }
    });
  }

  private void bindProgress(MyPlanedEntity entity) {
    title.setText(entity.title);
    progressValue.setText(formatPercent(entity.doneProcess));
    currentWords.setText(String.valueOf(entity.doneWordCnt));
    totalWords.setText(totalWords.getContext().getString(R.string.total_word_cnt, String.valueOf(entity.totalWordCnt)));

    // The finish count and its description are shown or hidden together. TextUtils.isEmpty treats
    // null as empty, so a missing finishCntStr hides both.
    if (TextUtils.isEmpty(entity.finishCntStr)) {
      finishNum.setVisibility(View.GONE);
      finishDesc.setVisibility(View.GONE);
    } else {
      finishNum.setVisibility(View.VISIBLE);
      finishDesc.setVisibility(View.VISIBLE);

      finishNum.setText(entity.finishCntStr);
    }

    tip.setText(entity.tips);
  }

  /**
   * doneProcess is read as a fraction, because the percent format multiplies by 100. Raising the
   * minimum fraction digits to 2 also lifts the maximum from the percent default of 0 to 2. For
   * example, 0.12341 becomes 12.341 and then "12.35%", since UP rounds away from zero on any
   * remainder. 0.5 gives "50.00%", and the symbol and separators follow the default locale.
   */
  private String formatPercent(double processPercent) {
    NumberFormat numberFormat = NumberFormat.getPercentInstance();
    numberFormat.setMinimumFractionDigits(2);
    numberFormat.setRoundingMode(RoundingMode.UP);

    return numberFormat.format(processPercent);
  }

  /**
   * Does nothing for a null activity. Otherwise it passes the plan's fields to the settings
   * screen, with totalWordCnt converted to a string first.
   */
  private void sharePlan(Activity activity, MyPlanedEntity entity) {
    if (activity == null) {
      return;
    }

    BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSettingWithParams(activity, entity.title, String.valueOf(entity.totalWordCnt),
            entity.totalParticipantCntStr, entity.myplanId, entity.planId, entity.doneWordCnt, entity.dailyWordCnt,
            entity.wordSort, entity.wordSpeed, entity.status);
  }

  /**
   * Does nothing for a null activity; otherwise starts the recite screen keyed by both planId and
   * myplanId.
   */
  private void openPlan(Activity activity, MyPlanedEntity entity) {
    if (activity == null) {
      return;
    }

    BusinessServiceHub.getInstance().getReaderLauncher().startReciteWord(activity, entity.planId, entity.myplanId);
  }

  /**
   * Home rows record one action code. Learn-continue detail rows record a different action code
   * and also fire an EventTracker click event. Each listener calls this after navigation, and it
   * is not skipped when navigation returned early.
   */
  private void trackClick() {
    if (mFromType == TYPE_FROM_HOME) {
      CtjManager.getInstance().addAct("50474");
    } else if (mFromType == TYPE_FROM_LEARN_CONTINUE_DETAIL) {
      CtjManager.getInstance().addAct("50548");

      EventTracker.instance.createEvent("detail", "clk", "continue").onEvent("6184");
    }
  }

  /**
   * Source-retention marker with no members. It is discarded at compile time and is not applied
   * anywhere in this class.
   */
  @Retention(RetentionPolicy.SOURCE) public @interface FROM {
  }
}
