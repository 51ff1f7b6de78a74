/*
 * Collects a request for help with a missing answer: school, major, grade, an answer type
 * (after-class book or online course), a name and a version. Text watchers and checked-change
 * listeners call updateSubmitEnabled, so the submit button is enabled only when all three text
 * fields are non-empty and a type is checked. Checking a type resets the name and version and asks
 * the presenter to load version configs, type 1 for after-class and 2 for online. The presenter's
 * callbacks switch between the loading, retry and list views. Submit validates the fields, then
 * hands them to the matching presenter submit method. A success callback finishes the activity.
 */
package com.baidu.wenku.findanswer.feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.feedback.action.response.ClassVersionConfig;
import com.baidu.wenku.findanswer.feedback.adapter.VersionsAdapter;
import com.baidu.wenku.findanswer.feedback.presenter.ReqHelpContract;
import com.baidu.wenku.findanswer.feedback.presenter.ReqHelpPresenter;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求解答入口页面
 */
public class NoAnswerReqHelpActivity extends BaseActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        EventHandler,
        VersionsAdapter.ItemClickListener<ClassVersionConfig>, ReqHelpContract.ReqHelpView, ILoginListener {
    // 返回按钮
    public ImageView goBackIcon;
    // 学校名称输入框
    public WKEditText schoolInput;
    // 专业输入框
    public WKEditText majorInput;
    // 年级输入框
    public WKEditText gradeInput;
    // 答案类型：课后答案或网课
    public RadioButton afterClassRadio, onlineClassRadio;
    // 类型子选项的容器
    public View typeContent;
    // 是否显示版本列表的复选框
    public CheckBox showCheckBox;
    // 书名或网课名的标题
    public WKTextView nameTitleText;
    // 书名或网课名的输入框
    public WKEditText nameInput;
    // 版本的标题
    public WKTextView titleText;
    // 重新加载按钮
    public View retryLoadView;
    // 正在加载的视图
    public View mLoadingView;
    // 版本的列表
    public RecyclerView versionsRecycler;
    // 版本列表的 Adapter
    public VersionsAdapter versionsAdapter;
    // 列表的数据源
    public List<ClassVersionConfig> versionConfigs = new ArrayList<>();
    // 提交
    public TextView submitButton;

    /**
     * Built last in initViews with this activity passed twice, and used for every load and submit
     * call.
     */
    public ReqHelpPresenter presenter;
    // 当前选中的课程版本
    public int selectedVersionId;

    /**
     * Enters with a slide-in-from-bottom animation; the finish override supplies the matching
     * fade-out on exit.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, NoAnswerReqHelpActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_noanswer_request_help_layout;
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 让布局上移到键盘上方
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
    }

    @Override
    public void initViews() {
        // Views must be bound here before any listener or the presenter can touch them, because
        // every callback below dereferences these fields.
        super.initViews();
        goBackIcon = (ImageView) findViewById(R.id.no_answer_request_help_goto_back);
        goBackIcon.setOnClickListener(this);


        schoolInput = (WKEditText) findViewById(R.id.no_answer_request_help_school);
        majorInput = (WKEditText) findViewById(R.id.no_answer_request_help_major);
        gradeInput = (WKEditText) findViewById(R.id.no_answer_request_help_grade);
        afterClassRadio = (RadioButton) findViewById(R.id.no_answer_request_help_type_afterclass);
        onlineClassRadio = (RadioButton) findViewById(R.id.no_answer_request_help_type_onlineclass);
        typeContent = findViewById(R.id.no_answer_request_help_type_content);

        showCheckBox = (CheckBox) findViewById(R.id.no_answer_request_help_type_show);
        nameTitleText = (WKTextView) findViewById(R.id.no_answer_request_help_type_nametitle);
        nameInput = (WKEditText) findViewById(R.id.no_answer_request_help_type_name);
        titleText = (WKTextView) findViewById(R.id.no_answer_request_help_type_title);
        retryLoadView = findViewById(R.id.no_answer_request_help_type_retryloadconfig);
        mLoadingView = findViewById(R.id.no_answer_request_help_type_loading);
        versionsRecycler = (RecyclerView) findViewById(R.id.no_answer_request_help_bookversions);
        // Lays the version options out three per row.
        versionsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets the same list instance as versionConfigs, so the clear and addAll in
        // fetchClassConfigSuccess change what the adapter shows.
        versionsAdapter = new VersionsAdapter(versionConfigs, this);
        versionsRecycler.setAdapter(versionsAdapter);
        // Each of the three text watchers re-evaluates the submit button after every edit; only
        // afterTextChanged does any work.
        schoolInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitEnabled();
            }
        });

        majorInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitEnabled();
            }
        });

        gradeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitEnabled();
            }
        });
        submitButton = (TextView) findViewById(R.id.no_answer_request_help_submit);

        showCheckBox.setOnCheckedChangeListener(this);
        afterClassRadio.setOnCheckedChangeListener(this);
        onlineClassRadio.setOnCheckedChangeListener(this);
        retryLoadView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Submit starts disabled because the text fields are empty and no type is checked yet. The
        // type section stays hidden until a radio button is checked.
        submitButton.setEnabled(false);

        typeContent.setVisibility(View.GONE);

        presenter = new ReqHelpPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_answer_request_help_goto_back) {
            finish();
        } else if (v.getId() == R.id.no_answer_request_help_type_retryloadconfig) {
            if (afterClassRadio.isChecked()) {
                presenter.loadClassConfig(1);
            } else if (onlineClassRadio.isChecked()) {
                presenter.loadClassConfig(2);
            }
        } else if (v.getId() == R.id.no_answer_request_help_submit) {
            submitRequest();
        }
    }

    // 提交数据
    private void submitRequest() {
        // Fields are checked in the order school, major, grade, and only the first empty one is
        // reported. For example, with an empty major and an empty grade, only the major toast
        // appears.
        String school = schoolInput.getText().toString();
        String major = majorInput.getText().toString();
        String grade = gradeInput.getText().toString();

        if (TextUtils.isEmpty(school)) {
            showToast("请先填入学校信息");
            return;
        }
        if (TextUtils.isEmpty(major)) {
            showToast("请先填入专业信息");
            return;
        }
        if (TextUtils.isEmpty(grade)) {
            showToast("请先填入年级信息");
            return;
        }

        // The type check repeats here even though the button is enabled only with a type checked.
        // The name input is not validated, so an empty name is submitted as "".
        if (afterClassRadio.isChecked() || onlineClassRadio.isChecked()) {
            hideInput();
            if (afterClassRadio.isChecked()) {
                String name = nameInput.getText().toString();
                presenter.submitAfterClass(school, major, grade, name, selectedVersionId);
            } else {
                String name = nameInput.getText().toString();
                presenter.submitOnlineClass(school, major, grade, name, selectedVersionId);
            }
        } else {
            showToast("请先选择答案类型");
        }
    }

    /**
     * Example: school "A", major "B", grade "" gives a disabled button. Filling in the grade while
     * no radio is checked still keeps it disabled.
     */
    private void updateSubmitEnabled() {
        String school = schoolInput.getText().toString();
        String major = majorInput.getText().toString();
        String grade = gradeInput.getText().toString();

        if (TextUtils.isEmpty(school) || TextUtils.isEmpty(major) || TextUtils.isEmpty(grade)
                || (!afterClassRadio.isChecked() && !onlineClassRadio.isChecked())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void finish() {
        // Every close path uses this override, including the back icon and both submit successes,
        // so each exit gets the fade-out animation.
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.fade_out);
    }

    @Override
    public void fetchClassConfigSuccess(int type, List<ClassVersionConfig> configs) {
        // Drops responses for a type that is no longer checked. Type 1 maps to the after-class
        // radio and any other value to the online radio. If the user checks after-class and then
        // online before the type 1 reply arrives, that reply is ignored.
        if (!(type == 1 ? afterClassRadio : onlineClassRadio).isChecked()) {
            return;
        }
        if (configs != null && !configs.isEmpty()) {
            // The shared list is replaced in place, and the adapter selection and
            // selectedVersionId are cleared together, so a stale id from the old list cannot be
            // submitted.
            versionConfigs.clear();
            versionConfigs.addAll(configs);
            versionsAdapter.resetSelectPosition();
            selectedVersionId = 0;
            mLoadingView.setVisibility(View.GONE);
            retryLoadView.setVisibility(View.GONE);
            versionsRecycler.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list is treated like a failure, leaving the retry view as the only
            // way to reload.
            mLoadingView.setVisibility(View.GONE);
            retryLoadView.setVisibility(View.VISIBLE);
            versionsRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void fetchClassConfigFail(int type, String msg) {
        showToast(msg);
        mLoadingView.setVisibility(View.GONE);
        retryLoadView.setVisibility(View.VISIBLE);
        versionsRecycler.setVisibility(View.GONE);
    }

    @Override
    public void submitAfterClassSuccess() {
        showToast("提交成功！");
        finish();
    }

    @Override
    public void submitAfterClassFail(int type, String msg) {
        // The server message and type are ignored in favour of a fixed network error toast.
        showToast("网络错误，请稍后重试！");
    }

    @Override
    public void submitOnlineClassSuccess() {
        showToast("提交成功！");
        finish();
    }

    @Override
    public void submitOnlineClassFail(int type, String msg) {
        showToast("网络错误，请稍后重试！");
    }


    @Override
    public void showLoading() {
        // 显示加载中的进度视图
        mLoadingView.setVisibility(View.VISIBLE);
        retryLoadView.setVisibility(View.GONE);
        versionsRecycler.setVisibility(View.GONE);
    }

    public void showLoadingDialog() {

    }

    @Override
    public void showToast(String msg) {
        // Uses the application context from ServiceLocator, not this activity, to show the toast.
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), msg);
    }

    @Override
    public boolean showStatusBar() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        hideInput();
        // The name input and selected version are cleared before the load so the old type's values
        // cannot reach submit.
        if (compoundButton.getId() == R.id.no_answer_request_help_type_afterclass && b) {
            // 显示课后答案的选项
            typeContent.setVisibility(View.VISIBLE);
            nameTitleText.setText("书籍名称");
            nameInput.setText("");
            titleText.setText("书籍版本");
            selectedVersionId = 0;
            presenter.loadClassConfig(1);
            updateSubmitEnabled();
        } else if (compoundButton.getId() == R.id.no_answer_request_help_type_onlineclass && b) {
            // 显示网课的选项
            typeContent.setVisibility(View.VISIBLE);
            nameTitleText.setText("网课名称");
            nameInput.setText("");
            titleText.setText("网课版本");
            selectedVersionId = 0;
            presenter.loadClassConfig(2);
            typeContent.setVisibility(View.VISIBLE);
            updateSubmitEnabled();
        } else if (compoundButton.getId() == R.id.no_answer_request_help_type_show) {
            // The checkbox toggles only the list's visibility; it changes neither the loaded data
            // nor the selection.
            versionsRecycler.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(ClassVersionConfig config) {
        // A null config is ignored and keeps the previously selected id.
        if (config != null) {
            selectedVersionId = config.getId();
        }
    }

    /**
     * The event callback and the three login callbacks below take no action in this activity.
     */
    @Override
    public void onEvent(Event event) {

    }

    @Override
    public void onLoginSuccess(int loginType) {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }
}
