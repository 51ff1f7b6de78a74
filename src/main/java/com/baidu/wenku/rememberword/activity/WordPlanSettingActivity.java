/*
 * Settings screen where the user picks a daily word pace and a recitation order for a word plan,
 * then creates, updates, resets or deletes the plan. Launch extras are read in getExtraData, and
 * initViews then wires the clicks and runs initData. initData fills the title, the count summary
 * and the order label, and setupWheel builds a wheel of "speed&days" items from the words still to
 * learn. The wheel and the order dialog write into mSpeed and wordSort, which the confirm and
 * delete handlers pass to planHelper.loadOrders. Results come back through onRequestSuccess or
 * onRequestFail with an action code that matches the first argument given to loadOrders. onResume
 * and onPause bracket a visible-time measurement.
 */
package com.baidu.wenku.rememberword.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.loader.OrderPresenter;
import com.baidu.wenku.rememberword.callback.RequestCallback;
import com.baidu.wenku.rememberword.entity.MyPlanNetEntity;
import com.baidu.wenku.rememberword.entity.OrderEntity;
import com.baidu.wenku.rememberword.util.SpanHelper;
import com.baidu.wenku.rememberword.manger.WordCacheStore;
import com.baidu.wenku.rememberword.request.MyPlanListRequest;
import com.baidu.wenku.rememberword.widget.DeletePlanDialog;
import com.baidu.wenku.rememberword.widget.WheelView;
import com.baidu.wenku.rememberword.widget.WordOrderDialog;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;

import component.toolkit.utils.toast.WenkuToast;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 计划设置页
 */
public class WordPlanSettingActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    /**
     * planId names the plan itself, and myPlanId names the user's own copy of it. myPlanId is
     * absent when the short start overload is used, and after a successful non-delete action it is
     * replaced by the id found in the plan list.
     */
    private String planId;
    private String myPlanId;
    private String mTitle;
    private TextView nameView, sumView, peopleView, deletePlanView, dateView, wordOverview,
            confirmButton, orderView;
    private WheelView wheelView;
    private ImageView backImage;
    /**
     * mSpeed holds the daily word count as text because wheel items are split from strings;
     * totalWordCnt must parse as an int in setupWheel.
     */
    private String mSpeed, totalWordCnt, totalParticipantCnt;
    /**
     * Subtracted from the total to size the wheel, and forced to 0 when the plan is being reset.
     */
    private int doneWordCnt;
    private int wordSort;
    /**
     * Status 2 marks a plan that is being reset; isReset and isPlanActive split on this value.
     */
    private int mStatus;
    private OrderPresenter planHelper;
    private List<OrderEntity> orderList;
    private String initialSpeed;
    private int initialSort;
    private WenkuCommonLoadingView loadingView;
    /**
     * Stays 0 until the first onResume, which lets trackDuration skip a pause that has no matching
     * start.
     */
    private long mStartTime;

    /**
     * Intent extra keys written by both start overloads and read back in getExtraData.
     */
    public static final String TITLE = "title";
    public static final String TOTAL_WORD_CNT = "total_word_cnt";
    public static final String DONE_WORD_CNT = "done_word_cnt";
    public static final String DAILY_WORD_CNT = "daily_word_cnt";
    public static final String TOTAL_PARTICIPANT_CNT = "total_participant_cnt";
    public static final String PLAN_ID = "plan_id";
    public static final String MY_PLAN_ID = "my_plan_id";
    public static final String WORD_SORT = "word_sort";
    public static final String WORD_SPEED = "word_speed";
    public static final String STATUS = "status";

    public WordPlanSettingActivity() {
    }

    /**
     * Full overload for a plan the user already has, carrying progress, pace, order and status. A
     * null context does nothing, and a non-Activity context needs FLAG_ACTIVITY_NEW_TASK for
     * startActivity to work.
     */
    public static void start(Context context, String title, String totalWord, String totalCount,
                             String myPlanId, String planId, int doneCount,
                             int dailyCount, int sort, int speed, int status) {
        if (context != null) {
            Intent intent = new Intent(context, WordPlanSettingActivity.class);
            intent.putExtra(TITLE, title);
            intent.putExtra(TOTAL_WORD_CNT, totalWord);
            intent.putExtra(TOTAL_PARTICIPANT_CNT, totalCount);
            intent.putExtra(MY_PLAN_ID, myPlanId);
            intent.putExtra(PLAN_ID, planId);
            intent.putExtra(DONE_WORD_CNT, doneCount);
            intent.putExtra(DAILY_WORD_CNT, dailyCount);
            intent.putExtra(WORD_SORT, sort);
            intent.putExtra(WORD_SPEED, speed);
            intent.putExtra(STATUS, status);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    /**
     * Short overload for a plan the user has not joined: without myPlanId, getExtraData falls back
     * to speed 15, sort 0, status 0 and done 0.
     */
    public static void start(Context context, String title, String totalWordCnt,
                             String totalParticipantCnt, String planId) {
        if (context != null) {
            Intent intent = new Intent(context, WordPlanSettingActivity.class);
            intent.putExtra(TITLE, title);
            intent.putExtra(TOTAL_WORD_CNT, totalWordCnt);
            intent.putExtra(TOTAL_PARTICIPANT_CNT, totalParticipantCnt);
            intent.putExtra(PLAN_ID, planId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_word_plan_setting;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        mTitle = intent.getStringExtra(TITLE);
        totalWordCnt = intent.getStringExtra(TOTAL_WORD_CNT);
        totalParticipantCnt = intent.getStringExtra(TOTAL_PARTICIPANT_CNT);
        planId = intent.getStringExtra(PLAN_ID);
        myPlanId = intent.getStringExtra(MY_PLAN_ID);
        // The int extra defaults to 15 and is turned into a string, so mSpeed and initialSpeed
        // start as "15" when the extra is absent.
        mSpeed = initialSpeed = "" + intent.getIntExtra(WORD_SPEED, 15);
        wordSort = intent.getIntExtra(WORD_SORT, 0);
        mStatus = intent.getIntExtra(STATUS, 0);
        initialSort = wordSort;
        // A reset starts from zero progress, so the wheel is sized on the whole totalWordCnt.
        if (isReset()) {
            doneWordCnt = 0;
        } else {
            doneWordCnt = intent.getIntExtra(DONE_WORD_CNT, 0);
        }
    }

    /**
     * Example: with myPlanId "a1" and status 1 the plan is active, so delete is shown and confirm
     * sends type 2; with status 2 isReset is true instead.
     */
    private boolean isPlanActive() {
        return !TextUtils.isEmpty(myPlanId) && mStatus != 2;
    }

    private boolean isReset() {
        return !TextUtils.isEmpty(myPlanId) && mStatus == 2;
    }

    @Override
    public void initViews() {
        super.initViews();
        wheelView = findViewById(R.id.wv_choose);
        nameView = findViewById(R.id.tv_name);
        sumView = findViewById(R.id.tv_sum);
        peopleView = findViewById(R.id.tv_people);
        deletePlanView = findViewById(R.id.delete_plan);
        confirmButton = findViewById(R.id.btn_confirm);
        orderView = findViewById(R.id.tv_order);
        dateView = findViewById(R.id.tv_date);
        backImage = findViewById(R.id.iv_back);
        wordOverview = findViewById(R.id.word_overview);
        loadingView = findViewById(R.id.loadingBar);

        deletePlanView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        orderView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        wordOverview.setOnClickListener(this);

        // Only an existing, non-reset plan can be deleted.
        deletePlanView.setVisibility(isPlanActive() ? View.VISIBLE : View.GONE);

        initData();
    }

    private void initData() {
        nameView.setText(mTitle);
        setupWheel();
        updateSummary();
        // wordSort is range-checked against the list size, but the label is read at the position
        // that getIndex maps it to.
        if (wordSort >= 0 && wordSort < orderList.size()) {
            orderView.setText(orderList.get(planHelper.getIndex(wordSort)).order);
        }
    }

    private void updateSummary() {
        // Each line shows the formatted string with the count itself coloured in the plan colour.
        SpannableString wordCnt = SpanHelper.highlightWords(getString(R.string.word_sum, totalWordCnt),
                getResources().getColor(R.color.word_plan_color), Arrays.asList(totalWordCnt));
        SpannableString participantCnt = SpanHelper.highlightWords(
                getString(R.string.word_people, totalParticipantCnt),
                getResources().getColor(R.color.word_plan_color), Arrays.asList(totalParticipantCnt));
        sumView.setText(wordCnt);
        peopleView.setText(participantCnt);
    }

    /**
     * Everything runs inside one try, so a number that won't parse is logged and ends setup early.
     * planHelper and orderList are set before any parsing, so initData can still use them
     * afterwards.
     */
    private void setupWheel() {
        try {
            wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    // 选项格式："速度&天数"
                    if (!TextUtils.isEmpty(item) && item.contains("&")) {
                        // Example: item "20&15" sets mSpeed to "20" and shows the date that
                        // DateTimeUtil.formatDateAfterDays returns for 15 days.
                        String[] arr = item.split("&");
                        if (arr != null && arr.length > 1) {
                            mSpeed = arr[0];
                            try {
                                int day = Integer.parseInt(arr[1]);
                                dateView.setText(DateTimeUtil.formatDateAfterDays(day));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            planHelper = new OrderPresenter(this);
            orderList = planHelper.getOrders();
            // Example: total "300" with 100 done gives wordCnt 200, which buildPageParams turns
            // into the wheel's items.
            int wordCnt = 0;
            if (!TextUtils.isEmpty(totalWordCnt)) {
                wordCnt = Integer.parseInt(totalWordCnt) - doneWordCnt;
            }
            List<String> speedItems = planHelper.buildPageParams(wordCnt);
            wheelView.setItems(speedItems);
            if (!TextUtils.isEmpty(mSpeed)) {
                int speed = Integer.parseInt(mSpeed);
                // Rebuilds the item string for the current pace so that its position in the list
                // can select it on the wheel.
                String item = planHelper.buildPageParam(speed, wordCnt);
                if (!TextUtils.isEmpty(item)) {
                    int index = speedItems.indexOf(item);
                    wheelView.setSelection(index);
                    if (item.contains("&")) {
                        String[] arr = item.split("&");
                        if (arr != null && arr.length > 1) {
                            // Shows the finish date for the starting selection straight from the
                            // item's day part.
                            dateView.setText(DateTimeUtil.formatDateAfterDays(Integer.parseInt(item.split("&")[1])));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计划操作成功后异步获取我的计划，找到对应的myPlanId并处理跳转
     */
    @Override
    public void onRequestSuccess(int orderAction) {
        // The loading bar is hidden on every success path before the action code is checked.
        loadingView.setVisibility(View.GONE);
        // Action 1 comes only from the delete dialog: the word cache is saved with -1 and an empty
        // value for this myPlanId, then the screen closes.
        if (orderAction == 1) {
            WordCacheStore.saveWordCache(-1, "", myPlanId);
            WordPlanSettingActivity.this.finish();
        } else {
            // Action 0 (new or active plan) also shows a toast and sends event 157; action 2
            // (reset) skips both but, like action 0, goes on to the plan-list lookup.
            if (orderAction == 0) {
                WenkuToast.show(getString(R.string.complete_setting));
                EventDispatcher.getInstance().sendEvent(new Event(157, null));
            }
            final MyPlanListRequest request = new MyPlanListRequest();

            // The response's "data" field is parsed into MyPlanNetEntity and searched for the
            // entry whose planId matches. If nothing matches, the screen stays open with loading
            // hidden; a parse error or a request failure shows a toast asking the user to set the
            // plan again.
            HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getParams(), new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        MyPlanNetEntity myPlanNetEntity = JSON.parseObject(
                                JSON.parseObject(content).getString("data"), MyPlanNetEntity.class);
                        if (myPlanNetEntity.myplan != null && myPlanNetEntity.myplan.list != null && myPlanNetEntity.myplan.list
                                .size() > 0) {
                            for (int i = 0; i < myPlanNetEntity.myplan.list.size(); i++) {
                                // Objects.equals treats two nulls as equal and never throws on a
                                // null planId.
                                if (Objects.equals(planId, myPlanNetEntity.myplan.list.get(i).planId)) {
                                    myPlanId = myPlanNetEntity.myplan.list.get(i).myplanId;
                                    BusinessServiceHub.getInstance().getReaderLauncher().startReciteWord(getBaseContext(), planId, myPlanId);
                                    // Closes the words list screen if it is on top, so returning
                                    // from recitation skips it.
                                    ActivityStack.getInstance().finishTopIfInstanceOf(WordsListMainActivity.class);
                                    WordPlanSettingActivity.this.finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        WenkuToast.show("请重新制定");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    WenkuToast.show("请重新制定");
                }
            });
        }
    }

    @Override
    public void onRequestFail(int orderAction) {
        // Any failed action hides loading, shows a toast and closes the screen.
        loadingView.setVisibility(View.GONE);
        WenkuToast.show("操作失败，检查是否已设置了此计划");
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view's identity with the stored fields.
        if (v == deletePlanView) {
            DeletePlanDialog deletePlanDialog = new DeletePlanDialog(this);
            deletePlanDialog.setListener(new DeletePlanDialog.DeletePlanListener() {
                @Override
                public void onPositiveClick() {
                    CtjManager.getInstance().addAct("50481", "act_id",
                            "50481", "planId", planId);
                    loadingView.setVisibility(View.VISIBLE);
                    // Delete sends action code 1 with type 4, along with the current pace and
                    // order.
                    planHelper.loadOrders(1, planId, myPlanId, 4, mSpeed, wordSort);
                }

                @Override
                public void onNegativeClick() {

                }
            });
            deletePlanDialog.setMessageView(getString(R.string.delete_plan_msg));
            deletePlanDialog.show();
        } else if (v == confirmButton) {
            CtjManager.getInstance().addAct("50479", "act_id",
                    "50479", "planId", planId);
            loadingView.setVisibility(View.VISIBLE);
            // Example: a reset sends action 2 with type 3, an active plan sends action 0 with type
            // 2, and a plan with no myPlanId sends action 0 with type 1.
            int type = isReset() ? 3
                    : isPlanActive() ? 2 : 1;
            if (isReset()) {
                planHelper.loadOrders(2, planId, myPlanId, type, mSpeed, wordSort);
            } else {
                planHelper.loadOrders(0, planId, myPlanId, type, mSpeed, wordSort);
            }
            EventTracker.instance.createEvent("myPlan", "clk", "definePlan").onEvent("6165");
        } else if (v == orderView) {
            WordOrderDialog dialog = new WordOrderDialog(this);
            dialog.setMessageText(getString(R.string.recite_order));
            dialog.setItems(planHelper.getOrderNames());
            dialog.setListener(new WordOrderDialog.OrderListener() {
                @Override
                public void onOrderResult(String name) {
                    orderView.setText(name);
                    // The chosen name is mapped to a list position, and that entry's orderIndex is
                    // stored. This means wordSort holds orderIndex values, not list positions.
                    wordSort = orderList.get(planHelper.getIndex(name)).orderIndex;
                }
            });
            dialog.show();
            // The current order is selected after show.
            dialog.setSelection(planHelper.getIndex(wordSort));
        } else if (v == backImage) {
            this.finish();
        } else if (v == wordOverview) {
            BusinessServiceHub.getInstance().getReaderLauncher().startWordListWithParams(this,
                    mTitle, totalWordCnt, totalParticipantCnt, Integer.parseInt(planId), isPlanActive() ? 1 : 0, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackDuration(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackDuration(false);
    }

    /**
     * Reports only when the measured time is above 0 and below two hours (7,200,000 ms). Example:
     * a pause 90 seconds after resume reports 90000. mStartTime is not cleared, so each resume
     * overwrites it.
     */
    private void trackDuration(boolean start) {
        if (start) {
            mStartTime = System.currentTimeMillis();
        } else {
            if (mStartTime == 0) {
                return;
            }
            long duration = System.currentTimeMillis() - mStartTime;
            if (duration > 0 && duration < 2 * 60 * 60 * 1000) {
                CtjManager.getInstance().addAct("50480", "act_id", "50480", "duration", duration);
            }
        }
    }
}
