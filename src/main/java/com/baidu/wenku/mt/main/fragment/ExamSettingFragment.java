/*
 * Runs a full-screen exam-preparation settings page. The user picks a goal from a grid, then
 * either a preset date from a second grid or, for the last (custom) option, types a goal and picks
 * a date on a wheel picker. Views are bound in onLazyInitView, the picker is built in
 * onActivityCreated, and the presenter reloads data on every resume and answers through
 * fetchedData or onLoadFail. Dispatched events 158, 159 and 160 update the shared target and
 * planTime fields, which updateConfirmState checks to enable the confirm row. The separate
 * listener and task classes reach these fields through static accessors, and closing shrinks the
 * root view before the activity finishes.
 */
package com.baidu.wenku.mt.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.GridLeftRightDecoration;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.adapter.GoalAdapter;
import com.baidu.wenku.mt.main.adapter.TimeAdapter;
import com.baidu.wenku.mt.main.entity.ExamSettingEntity;
import com.baidu.wenku.mt.main.keyboard.KeyboardPopupWindow;
import com.baidu.wenku.mt.main.presenter.SettingPresenter;
import com.baidu.wenku.mt.main.view.GridExamSettingLeftRightDecoration;
import com.baidu.wenku.mt.main.view.timepicker.TimePickerBuilder;
import com.baidu.wenku.mt.main.view.timepicker.contrarywind.view.TimePickerView;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

import component.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

/**
 * 备战考试配置页面
 */
public class ExamSettingFragment extends BaseFragment implements EventHandler, ExamSettingCallback {

    public RelativeLayout mRootView;
    public WenkuCommonLoadingView loadingView;
    public ImageView closeIcon;//关闭按钮
    public RecyclerView goalList;
    public TextView timeTitle;
    public RecyclerView timeList;
    public TextView configTitle;
    public EditText targetInput;
    public LinearLayout confirmLayout;
    public TextView confirmButton;
    public FrameLayout pickerContainer;
    public TimePickerView timePicker;
    public View errorView;

    /**
     * Keyboard popup created in initListener and started on every global layout of the activity
     * window.
     */
    public KeyboardPopupWindow loader;
    public GoalAdapter goalAdapter;
    public TimeAdapter timeAdapter;
    /**
     * Created last in findViews, so it is null until the views exist.
     */
    public SettingPresenter presenter;

    /**
     * Latest loaded data; event 159 indexes into its list, so fetchedData must have set it before
     * that event arrives.
     */
    public ExamSettingEntity.DataBean examData;

    /**
     * Null whenever no preset goal is selected, including while the custom option is active.
     */
    public String target;//用户提交的目标
    /**
     * Zero means no preset date has been chosen.
     */
    public long planTime;//用户提交的时间
    public TextView errorTipView;

    /**
     * Read from the isAutoOpen extra; it only affects the statistics event sent on close.
     */
    public boolean autoOpen;//是否自动打开

    /**
     * These static accessors let the separate listener and task classes read this fragment's
     * fields.
     */
    public static KeyboardPopupWindow getLoader(ExamSettingFragment fragment) {
        return fragment.loader;
    }

    public static SettingPresenter getPresenter(ExamSettingFragment fragment) {
        return fragment.presenter;
    }

    public static String getTarget(ExamSettingFragment fragment) {
        return fragment.target;
    }

    public static long getPlanTime(ExamSettingFragment fragment) {
        return fragment.planTime;
    }

    public static EditText getTargetInput(ExamSettingFragment fragment) {
        return fragment.targetInput;
    }

    public static TimePickerView getTimePicker(ExamSettingFragment fragment) {
        return fragment.timePicker;
    }

    public static void closeFragment(ExamSettingFragment fragment) {
        fragment.closeWithAnimation();
    }

    public static LinearLayout getConfirmLayout(ExamSettingFragment fragment) {
        return fragment.confirmLayout;
    }

    public static TextView getConfirmButton(ExamSettingFragment fragment) {
        return fragment.confirmButton;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_exam_setting;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The picker attaches to pickerContainer, so the views must already be bound when this
        // runs.
        initTimePicker();//初始化选择器
    }

    @Override
    public void initViews() {
        super.initViews();
        lazyInit();
        CtjManager.getInstance().addAct("50543");
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        initStatusBar();
        findViews();
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        if (bundle != null) {
            // A missing key yields false, so autoOpen stays off unless the caller sets it.
            this.autoOpen = bundle.getBoolean("isAutoOpen");
        }
    }

    /**
     * Binds views and wires listeners; the presenter is created only after all views and listeners
     * are set up.
     */
    private void findViews() {
        mRootView = (RelativeLayout) mContainer.findViewById(R.id.root_view);
        loadingView = (WenkuCommonLoadingView) mContainer.findViewById(R.id.loadingBar);
        closeIcon = (ImageView) mContainer.findViewById(R.id.iv_close_exam_setting);
        goalList = (RecyclerView) mContainer.findViewById(R.id.recycler_goal_exam_setting);
        timeTitle = (TextView) mContainer.findViewById(R.id.tv_time_title_exam_setting);
        timeList = (RecyclerView) mContainer.findViewById(R.id.recycler_time_exam_setting);
        configTitle = (TextView) mContainer.findViewById(R.id.tv_config_title_exam_setting);
        targetInput = (EditText) mContainer.findViewById(R.id.et_view_exam_setting);
        confirmLayout = (LinearLayout) mContainer.findViewById(R.id.layout_confirm_exam_setting);
        confirmButton = (TextView) mContainer.findViewById(R.id.tv_confirm);
        pickerContainer = (FrameLayout) mContainer.findViewById(R.id.picker_container);
        errorView = mContainer.findViewById(R.id.view_error);
        errorTipView = (TextView) mContainer.findViewById(R.id.tips_error_view);
        // Renders the retry hint with the retry phrase colored through an HTML font tag.
        errorTipView.setText(Html.fromHtml("网络异常，<font color=#fdd000>点击重试</font>"));
        errorView.setOnClickListener(new ErrorViewClickListener(this));
        // 关闭条目变更动画
        goalList.setNestedScrollingEnabled(false);
        // requireNonNull fails fast if the list has no item animator set.
        Objects.requireNonNull(goalList.getItemAnimator()).setChangeDuration(0);
        timeList.setNestedScrollingEnabled(false);
        Objects.requireNonNull(timeList.getItemAnimator()).setChangeDuration(0);
        registerEvents();
        initListener();
        // The time grid uses three columns of 105dp items with an 8dp decoration height. The goal
        // grid is set up later, in fetchedData, once its item count is known.
        setupGrid(timeList, 3, 1, 105, 8, 0);
        closeIcon.setOnClickListener(v -> onCloseClick(v));
        confirmLayout.setOnClickListener(new ConfirmClickListener(this));
        presenter = new SettingPresenter(this);
    }

    private void onCloseClick(View v) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only pages that were opened automatically log a statistic on close.
        if (this.autoOpen) {
            CtjManager.getInstance().addAct("50570");
        }
        closeWithAnimation();
    }

    /**
     * With the pivot at the top-right corner, the root view shrinks toward that corner over 300
     * ms, and CloseAnimatorListener finishes the activity when the animation ends.
     */
    private void closeWithAnimation() {
        mRootView.setPivotX(ScreenUtils.getScreenWidth());
        mRootView.setPivotY(0);
        mRootView.animate()
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .scaleX(0)
                .scaleY(0)
                .setListener(new CloseAnimatorListener(this))
                .start();
    }

    private void initListener() {
        // getActivity must be non-null here; onDestroyView removes this layout listener again.
        loader = new KeyboardPopupWindow(getActivity());
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // 设置监听
        targetInput.addTextChangedListener(new TargetTextWatcher(this));
    }

    /**
     * Kept in a field so the same instance can be removed from the view tree observer in
     * onDestroyView.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new GlobalLayoutListener(this);

    // 按列数计算条目间距并设置分割线
    private void setupGrid(RecyclerView listView, int spanCount, int type, int width, int itemHeight, int bottom) {
        int itemWidth = 0;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        if (type == 1) {
            // Type 1 spreads the leftover width over the gaps between columns. For example, a
            // 1080px screen with zero margins, 3 columns and 105dp at 3x density (315px) gives
            // (1080 - 945) / 2 = 67px per gap. Type 2 uses the given width directly, and any other
            // type leaves the spacing at 0.
            itemWidth = (DeviceInfoUtils.getScreenWidth(getContext()) - layoutParams.leftMargin - layoutParams.rightMargin - (DeviceInfoUtils.dp2px(width) * spanCount)) / (spanCount - 1);
        } else if (type == 2) {
            itemWidth = DeviceInfoUtils.dp2px(width);
        }
        // 为第一个RecyclerView【目标】的特殊处理
        if (listView == goalList) {
            // The goal grid is set up again on every fetch, so old decorations are removed first
            // to keep spacing from stacking.
            while (listView.getItemDecorationCount() > 0) {
                listView.removeItemDecorationAt(0);
            }
            listView.addItemDecoration(
                    new GridExamSettingLeftRightDecoration(spanCount, itemWidth, DeviceInfoUtils.dp2px(itemHeight), bottom));
        } else {
            // Other lists get a fresh GridLayoutManager here; the goal list gets its own in
            // fetchedData, with a custom span lookup.
            listView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
            listView.addItemDecoration(
                    new GridLeftRightDecoration(spanCount, itemWidth, DeviceInfoUtils.dp2px(itemHeight)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 尝试重新加载数据
        if (presenter != null) {
            // Data reloads on every resume, and the loading view stays visible until
            // showContent(true) hides it.
            presenter.loadExamSettings();
        }
        loadingView.setVisibility(View.VISIBLE);
        // updateConfirmState reads timePicker, which onActivityCreated has built before the first
        // resume.
        updateConfirmState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initStatusBar() {
        ViewGroup statusBar = (ViewGroup) mContainer.findViewById(R.id.status_bar_exam_setting);
        statusBar.setVisibility(View.VISIBLE);
        int statusBarHeight = SystemUtil.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = statusBarHeight;
        statusBar.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes each registration made in findViews and initListener.
        unregisterEvents();
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    private void registerEvents() {
        // 自定义目标
        EventDispatcher.getInstance().addEventHandler(158, this);
        // 目标数据选择
        EventDispatcher.getInstance().addEventHandler(159, this);
        // 时间数据选择
        EventDispatcher.getInstance().addEventHandler(160, this);
    }

    private void unregisterEvents() {
        EventDispatcher.getInstance().removeEventHandler(158, this);
        EventDispatcher.getInstance().removeEventHandler(159, this);
        EventDispatcher.getInstance().removeEventHandler(160, this);
    }

    private void initTimePicker() {
        // The wheel shows only year, month and day (the first three type flags) and starts at
        // today. It is embedded in pickerContainer, and taps outside it do not cancel it.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = new GregorianCalendar();
        startDate.set(2021, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 1096);//从当前天数起向未来1096天
        timePicker = new TimePickerBuilder(getActivity())
                .setLayoutRes(R.layout.pickerview_custom_time)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日")
                .setDividerColor(0xFF444444)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setRangeDate(selectedDate, endDate)
                .setDecorView(pickerContainer)
                .setGravity(Gravity.NO_GRAVITY)
                .setOutSideCancelable(false)
                .build();
        // The wheels stop at the range ends instead of wrapping around.
        timePicker.setCyclic(false);
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 158) {
            // 点击自定义选项
            target = null;
            // target is cleared first, so confirm then depends on the typed goal and the visible
            // picker; showing the picker is posted to the UI thread.
            TaskExecutor2.runTaskOnUiThread(new ShowTimePickerTask(this));
            timeList.setVisibility(View.GONE);
            configTitle.setVisibility(View.VISIBLE);
            targetInput.setVisibility(View.VISIBLE);
            // Confirm stays disabled while the input is empty.
            if (TextUtils.isEmpty(targetInput.getText())) {
                confirmLayout.setEnabled(false);
                confirmButton.setEnabled(false);
            }
            // A String payload prefills the input, and setText triggers TargetTextWatcher to
            // recompute the confirm state.
            if (event.getData() instanceof String) {
                String dataStr = (String) event.getData();
                targetInput.setText(dataStr);
            }
        }
        if (event.getType() == 159) {
            // 点击目标选项
            targetInput.setText("");
            planTime = 0;
            TaskExecutor2.runTaskOnUiThread(new ResetTimePickerTask(this));
            configTitle.setVisibility(View.GONE);
            targetInput.setVisibility(View.GONE);
            if (getActivity() instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) getActivity()).hideInput();
            }
            timeTitle.setVisibility(View.VISIBLE);
            timeList.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.VISIBLE);
            // The payload is the chosen goal's index into examData.list.
            int data = (int) event.getData();
            // The copy shares the same item objects, so clearing isChecked also clears those flags
            // in examData, and every date of the new goal appears unselected.
            List<ExamSettingEntity.PlanTimesBean> list = new ArrayList<>(examData.list.get(data).planTimes);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isChecked = false;
            }
            timeAdapter.setData(list);
            target = examData.list.get(data).target;
        }
        if (event.getType() == 160) {
            // The payload is the chosen date as a long; any non-zero value counts as selected.
            planTime = (long) event.getData();
        }
        // Runs after every event type, so the confirm row reflects the new target and planTime.
        updateConfirmState();
    }

    /**
     * Confirm is enabled when a preset goal and date are both set, or when the picker is showing
     * and the custom input is non-empty; input of only spaces still counts as non-empty here.
     */
    private void updateConfirmState() {
        if (target != null && planTime != 0) {
            confirmLayout.setEnabled(true);
            confirmButton.setEnabled(true);
        } else {
            if (timePicker.isShowing() && !TextUtils.isEmpty(targetInput.getText())) {
                confirmLayout.setEnabled(true);
                confirmButton.setEnabled(true);
            } else {
                confirmLayout.setEnabled(false);
                confirmButton.setEnabled(false);
            }
        }
    }

    /**
     * false only reveals the error view; the loading view keeps its current visibility.
     */
    private void showContent(boolean isShow) {
        if (isShow) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fetchedData(ExamSettingEntity.DataBean bean) {
        // A null result changes nothing on screen and leaves the loading view up.
        if (bean != null) {
            showContent(true);
            this.examData = bean;
            // Selections reset on every load, so stale choices never carry over into the new data.
            target = null;
            planTime = 0;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            // 最后一个item独占一行
            gridLayoutManager.setSpanSizeLookup(new GoalSpanSizeLookup(this, bean));
            // The goal grid's decoration depends on the item count, so it is set up here rather
            // than in findViews.
            setupGrid(goalList, 3, 1, 105, 8, bean.list.size());
            goalList.setLayoutManager(gridLayoutManager);
            goalAdapter = new GoalAdapter(mContext, bean);
            goalList.setAdapter(goalAdapter);
            // The time grid starts empty until a goal is chosen or a saved setting is restored.
            timeAdapter = new TimeAdapter(mContext, null);
            timeList.setAdapter(timeAdapter);
            // A saved setting counts only when target, planTime and a non-zero t are all present.
            if (bean.target != null && bean.planTime != null && bean.t != 0) {
                int size = bean.list.size();
                // The last entry is the custom option, so only the entries before it are matched
                // against the saved goal and date.
                for (int i = 0; i < size - 1; i++) {
                    ExamSettingEntity.ListBean listBean = bean.list.get(i);
                    int size1 = listBean.planTimes.size();
                    for (int j = 0; j < size1; j++) {
                        ExamSettingEntity.PlanTimesBean planTimesBean = listBean.planTimes.get(j);
                        // For example, if the saved target equals entry 0's target and t matches
                        // its second date, that pair is restored and the method returns; with no
                        // match, control falls through to the custom option.
                        if (listBean.target.equals(bean.target) && planTimesBean.t == bean.t) {
                            // 当前用户已经进行过备考设置，则直接显示其配置的目标/考试时间
                            timeAdapter.setData(listBean.planTimes);
                            timeTitle.setVisibility(View.VISIBLE);
                            // selectedData checks the saved pair, then target and planTime are
                            // taken from the adapters' getIndexData.
                            selectedData(bean);
                            target = goalAdapter.getIndexData().target;
                            planTime = timeAdapter.getIndexData().t;
                            updateConfirmState();
                            return;
                        }
                    }
                }
                // 自定义目标/时间
                bean.list.get(size - 1).isChecked = true;
                goalAdapter.setData(bean, size - 1);
                configTitle.setVisibility(View.VISIBLE);
                targetInput.setVisibility(View.VISIBLE);
                targetInput.setText(bean.target);
                timeTitle.setVisibility(View.VISIBLE);
                // Showing the picker is posted to the UI thread, while its date is set immediately
                // below.
                TaskExecutor2.runTaskOnUiThread(new ShowPickerTask(this));
                if (bean.t != 0) {
                    // t is in seconds and is scaled to milliseconds, e.g. 1700000000 becomes
                    // 1700000000000.
                    Date date = new Date(bean.t * 1000L);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    timePicker.setDate(calendar);
                }
            }
        }
    }

    /**
     * Checks the first goal whose target equals the saved one, plus any of its dates with the same
     * t, and passes the indices to the adapters. If several dates match, the last one is passed. A
     * null list, or no matching goal, changes nothing.
     */
    public void selectedData(ExamSettingEntity.DataBean bean) {
        if (bean.list == null) {
            return;
        }
        int size = bean.list.size();
        for (int i = 0; i < size; i++) {
            if (bean.list.get(i).target.equals(bean.target)) {
                bean.list.get(i).isChecked = true;
                int size2 = bean.list.get(i).planTimes.size();
                for (int j = 0; j < size2; j++) {
                    if (bean.list.get(i).planTimes.get(j).t == bean.t) {
                        bean.list.get(i).planTimes.get(j).isChecked = true;
                        timeAdapter.setData(bean.list.get(i), j);
                    }
                }
                goalAdapter.setData(bean, i);
                return;
            }
        }
    }

    @Override
    public void onLoadFail() {
        // Only the error view is shown; tapping it retries through ErrorViewClickListener.
        showContent(false);
    }

}
