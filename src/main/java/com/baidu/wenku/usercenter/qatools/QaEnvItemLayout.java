/*
 * Builds one configuration row with a title, the current value, a spinner of Base64-encoded
 * choices, and an edit box with an apply button. A pending value collects in applyEnvView from
 * three paths: a spinner selection, the keyboard's Done key through EnvEditorActionListener, or
 * the apply button in onClick. getApplayEnv reads the pending value back, adds a trailing slash
 * for the native-server type, falls back to currentEnv when nothing is pending, and shows the
 * result as the current value. setData must run first, because it sets the currentEnv and envType
 * that the rest relies on.
 */
package com.baidu.wenku.usercenter.qatools;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.usercenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * QA 检测工具
 */

public class QaEnvItemLayout extends RelativeLayout implements View.OnClickListener {

    public static final String TYPE_PASS_ENV = "pass";
    public static final String TYPE_WALLET_ENV = "wallet";
    public static final String TYPE_H5_ENV = "tanbi";
    public static final String TYPE_NA_SERVER_ENV = "na_server";

    public Context mContext;

    public EditText applyEnvEdit;
    public View applyEnvEditWrapper;
    public Spinner envSpinner;
    public View applyEnvButton;
    public WKTextView mTitle;
    public WKTextView currentEnvView;
    public WKTextView applyEnvView;

    public String currentEnv;
    /**
     * Compared against the TYPE_ constants: the native-server and H5 types change the prefilled
     * edit text, and the native-server type also gets a trailing slash in getApplayEnv.
     */
    public String envType;

    /**
     * Static accessors that EnvEditorActionListener uses to reach this layout's edit box and
     * pending-value view.
     */
    public static EditText getApplyEnvEdit(QaEnvItemLayout layout) {
        return layout.applyEnvEdit;
    }

    public static WKTextView getApplyEnvView(QaEnvItemLayout layout) {
        return layout.applyEnvView;
    }

    public QaEnvItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public QaEnvItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_qa_item_tools, this);
        mContext = context;
        mTitle = (WKTextView) findViewById(R.id.env_title);
        currentEnvView = (WKTextView) findViewById(R.id.h5_url_current_env_tv);
        envSpinner = (Spinner) findViewById(R.id.h5_env_spnner);
        applyEnvView = (WKTextView) findViewById(R.id.h5_url_applay_env_tv);
        applyEnvEdit = (EditText) findViewById(R.id.h5_url_applay_env_et);
        applyEnvEditWrapper = findViewById(R.id.h5_applay_env_et);
        applyEnvButton = findViewById(R.id.h5_applay_env_bt);


        // touchListener and editorActionListener are field initializers, which Java runs after
        // super(...) and before initView, so both are already non-null here.
        applyEnvEdit.setOnEditorActionListener(editorActionListener);
        applyEnvEdit.setOnTouchListener(touchListener);
        applyEnvButton.setOnClickListener(this);

    }

    public void setData(String title, String currentEnv, List<String> envs, String envType) {
        // base64解码
        final List<String> newEnvs = decodeItems(envs);
        this.envType = envType;
        this.currentEnv = currentEnv;
        mTitle.setText(title);
        currentEnvView.setText(currentEnv + " (当前地址)");

        // 输入默认地址
        if (TYPE_NA_SERVER_ENV.equals(this.envType)) { // 送原生server侧特殊处理
            // For the native-server type the edit box starts with a fixed prefix; types other than
            // this and H5 keep whatever text the box already had.
            applyEnvEdit.setText("http://qa-test.example:");
        } else if (TYPE_H5_ENV.equals(this.envType)) {
            applyEnvEdit.setText(currentEnv);
        }

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, newEnvs);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        envSpinner.setAdapter(arrayAdapter);
        envSpinner.setOnItemSelectedListener(new SpinnerListener());
        envSpinner.setAdapter(arrayAdapter);
        // currentEnv must be non-null or equals throws. The loop does not stop at a match, so if
        // several decoded entries match, the last one is selected. The item listener is already
        // attached, so the matched item also becomes the pending value.
        for (int i = 0; i < newEnvs.size(); i++) {
            if (currentEnv.equals(newEnvs.get(i))) {
                envSpinner.setSelection(i, true);
            }
        }
    }

    private List<String> decodeItems(List<String> envs) {
        List<String> newEnvs = new ArrayList<>();
        // Order is kept so spinner positions line up with the input list; the decoded bytes become
        // text through the platform default charset.
        for (String env : envs) {
            newEnvs.add(new String(Base64.decode(env, Base64.DEFAULT)));
        }
        return newEnvs;
    }

    /**
     * After this the spinner is the only way to choose a value, since the edit box, its wrapper
     * and the apply button are all hidden.
     */
    public void hideET() {
        applyEnvEditWrapper.setVisibility(GONE);
        applyEnvEdit.setVisibility(GONE);
        applyEnvButton.setVisibility(GONE);
    }

    public String getApplayEnv() {
        String applayEnv;
        if (!TextUtils.isEmpty(applyEnvView.getText())) {
            applayEnv = applyEnvView.getText().toString();
            LogUtils2.d("----config-env--url:" + applayEnv);
            // Example: a pending "host:8080" becomes "host:8080/", while "host:8080/" stays the
            // same. The non-empty check above keeps substring from getting a negative index.
            if (TYPE_NA_SERVER_ENV.equals(this.envType) && // base url 需要以/结尾
                    !"/".equals(applayEnv.substring(applayEnv.length() - 1))) {
                applayEnv = applayEnv + "/";
            }
            LogUtils2.d("----config-env--url2:" + applayEnv);
        } else {
            // Nothing is pending from the spinner, edit box or button, so the value given to
            // setData is kept.
            applayEnv = currentEnv;
        }
        // The result replaces the current-value text without the suffix that setData appended.
        currentEnvView.setText(applayEnv);
        return applayEnv;
    }

    public void showInputMethod() {
        if (applyEnvEdit != null) {
            applyEnvEdit.setCursorVisible(true);
            applyEnvEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(applyEnvEdit, 0);
            }
        }
    }

    /**
     * Uses the window token of whichever view in the activity has focus, not necessarily this edit
     * box; if no view has focus, nothing is hidden.
     */
    public static void hideInputMethod(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = act.getCurrentFocus();
        if (v == null) {
            return;
        }
        IBinder iBinder = v.getWindowToken();
        if (imm != null && iBinder != null) {
            imm.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    public void hideInputExecute() {
        // Only hides the cursor; showInputMethod makes it visible again on the next touch.
        if (applyEnvEdit.isCursorVisible()) {
            applyEnvEdit.setCursorVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.h5_applay_env_bt) {
            applyEnvView.setText(applyEnvEdit.getText().toString().trim());
            // mContext must be an Activity, or this cast throws ClassCastException.
            hideInputMethod((Activity) mContext);
            hideInputExecute();
        }
    }

    /**
     * Spinner监听器
     */
    private class SpinnerListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            String selected = parent.getItemAtPosition(position).toString();
            // An empty entry leaves the pending value as it was.
            if (TextUtils.isEmpty(selected)) {
                return;
            }
            applyEnvView.setText(selected);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public OnTouchListener touchListener = new EnvTouchListener(this);

    public TextView.OnEditorActionListener editorActionListener = new EnvEditorActionListener(this);
}
