/*
 * A QA debug screen that lets a tester point the app at other H5, "jy" H5 and API server hosts,
 * choose an online or offline sapi config, toggle two global flags and seed answer records.
 * onCreate loads the current hosts from EnvConfig into three edit fields and wires preset text
 * views that overwrite those fields. The two switches write straight into static WKConfig flags.
 * apply takes a View like a click handler and writes the three fields back through EnvConfig. Both
 * apply and finish store the domain flag in SharedPreferenceCache.
 */
package com.baidu.wenku.usercenter.qatools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.EnvConfig;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.usercenter.R;

import component.toolkit.utils.ToastUtils;

public class QaDebugToolActivity extends AppCompatActivity {
    /**
     * Kept as fields because apply reads them after onCreate returns; the other views stay locals
     * that only the lambdas capture.
     */
    public RadioButton onlineRadio;
    public EditText h5UrlEdit;
    public EditText jyH5UrlEdit;
    public EditText serverUrlEdit;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qa_debug_layout);
        this.h5UrlEdit = (EditText) findViewById(R.id.h5_et);
        this.jyH5UrlEdit = (EditText) findViewById(R.id.jy_h5_et);
        this.serverUrlEdit = (EditText) findViewById(R.id.server_et);
        final TextView h5UrlOneView = (TextView) findViewById(R.id.h5_url_one);
        final TextView h5UrlTwoView = (TextView) findViewById(R.id.h5_url_two);
        final TextView h5UrlThreeView = (TextView) findViewById(R.id.h5_url_three);
        final TextView jyH5UrlOneView = (TextView) findViewById(R.id.jy_h5_url_one);
        final TextView jyH5UrlTwoView = (TextView) findViewById(R.id.jy_h5_url_two);
        final TextView jyH5UrlThreeView = (TextView) findViewById(R.id.jy_h5_url_three);
        final TextView serverUrlOneView = (TextView) findViewById(R.id.server_url_one);
        final TextView serverUrlTwoView = (TextView) findViewById(R.id.server_url_two);
        final TextView serverUrlThreeView = (TextView) findViewById(R.id.server_url_three);
        this.onlineRadio = (RadioButton) findViewById(R.id.radio_online);
        final RadioButton offlineRadio = (RadioButton) findViewById(R.id.radio_offline);
        // Preset strings are copied once from the layout text, so later changes to those text
        // views are not seen by the click lambdas below.
        final String h5UrlOne = h5UrlOneView.getText().toString();
        final String h5UrlTwo = h5UrlTwoView.getText().toString();
        final String h5UrlThree = h5UrlThreeView.getText().toString();
        final String jyH5UrlOne = jyH5UrlOneView.getText().toString();
        final String jyH5UrlTwo = jyH5UrlTwoView.getText().toString();
        final String jyH5UrlThree = jyH5UrlThreeView.getText().toString();
        final String serverUrlOne = serverUrlOneView.getText().toString();
        final String serverUrlTwo = serverUrlTwoView.getText().toString();
        final String serverUrlThree = serverUrlThreeView.getText().toString();
        ImageView backButton = (ImageView) findViewById(R.id.backbutton);
        // The second argument is the fallback used when the property is missing; apply falls back
        // to the same three hosts.
        String serverHost = EnvConfig.getInstance().getProperty("wenku_server_host", "http://api.example");
        String h5Host = EnvConfig.getInstance().getProperty("wk_h5_host", "https://h5.example");
        String jyH5Host = EnvConfig.getInstance().getProperty("jy_h5_host", "https://learn.example");
        this.serverUrlEdit.setText(getUrl(serverHost));
        this.h5UrlEdit.setText(getUrl(h5Host));
        this.jyH5UrlEdit.setText(getUrl(jyH5Host));
        // Only the exact string "1" selects online; any other value, including "2", checks the
        // offline radio.
        if (EnvConfig.getInstance().getProperty("wenku_sapi_config", "1").equals("1")) {
            this.onlineRadio.setChecked(true);
        } else {
            offlineRadio.setChecked(true);
        }
        this.serverUrlEdit.setCursorVisible(true);
        this.h5UrlEdit.setCursorVisible(true);
        this.jyH5UrlEdit.setCursorVisible(true);
        // Each preset view replaces the text of its matching edit field with its captured string;
        // the View argument is unused.
        h5UrlOneView.setOnClickListener(view -> fillH5UrlOne(h5UrlOne, view));
        h5UrlTwoView.setOnClickListener(view -> fillH5UrlTwo(h5UrlTwo, view));
        h5UrlThreeView.setOnClickListener(view -> fillH5UrlThree(h5UrlThree, view));
        jyH5UrlOneView.setOnClickListener(view -> fillJyH5UrlOne(jyH5UrlOne, view));
        jyH5UrlTwoView.setOnClickListener(view -> fillJyH5UrlTwo(jyH5UrlTwo, view));
        jyH5UrlThreeView.setOnClickListener(view -> fillJyH5UrlThree(jyH5UrlThree, view));
        serverUrlOneView.setOnClickListener(view -> fillServerUrlOne(serverUrlOne, view));
        serverUrlTwoView.setOnClickListener(view -> fillServerUrlTwo(serverUrlTwo, view));
        serverUrlThreeView.setOnClickListener(view -> fillServerUrlThree(serverUrlThree, view));
        backButton.setOnClickListener(view -> onBackButtonClick(view));
        initScoreDialogSwitch();
        initDomainSupportSwitch();
    }

    private void onBackButtonClick(View view) {
        finish();
    }

    private void fillH5UrlOne(String url, View view) {
        this.h5UrlEdit.setText(url);
    }

    private void fillH5UrlTwo(String url, View view) {
        this.h5UrlEdit.setText(url);
    }

    private void fillH5UrlThree(String url, View view) {
        this.h5UrlEdit.setText(url);
    }

    private void fillJyH5UrlOne(String url, View view) {
        this.jyH5UrlEdit.setText(url);
    }

    private void fillJyH5UrlTwo(String url, View view) {
        this.jyH5UrlEdit.setText(url);
    }

    private void fillJyH5UrlThree(String url, View view) {
        this.jyH5UrlEdit.setText(url);
    }

    private void fillServerUrlOne(String url, View view) {
        this.serverUrlEdit.setText(url);
    }

    private void fillServerUrlTwo(String url, View view) {
        this.serverUrlEdit.setText(url);
    }

    private void fillServerUrlThree(String url, View view) {
        this.serverUrlEdit.setText(url);
    }

    private void initDomainSupportSwitch() {
        Switch domainSwitch = (Switch) findViewById(R.id.domain_support_switch);
        // The switch starts from the static flag, and the listener changes that flag at once for
        // the running process. It reaches SharedPreferenceCache only in apply or finish.
        domainSwitch.setChecked(WKConfig.domainSupportEnabled);
        domainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                WKConfig.domainSupportEnabled = isChecked;
            }
        });
    }

    private void initScoreDialogSwitch() {
        Switch scoreSwitch = (Switch) findViewById(R.id.score_dialog);
        scoreSwitch.setChecked(WKConfig.scoreDialogEnabled);
        scoreSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                WKConfig.scoreDialogEnabled = isChecked;
            }
        });
    }

    /**
     * All three fields must be non-empty to be used. If any one is empty, all three hosts go back
     * to their defaults, even the filled ones. configType is decided before that check, so the
     * radio choice is kept in both branches.
     */
    public void apply(View view) {
        // "1" for the online sapi config, "2" for the offline one
        String configType = this.onlineRadio.isChecked() ? "1" : "2";
        if (!TextUtils.isEmpty(this.h5UrlEdit.getText()) && !TextUtils.isEmpty(this.serverUrlEdit.getText()) && !TextUtils.isEmpty(this.jyH5UrlEdit.getText())) {
            EnvConfig.getInstance().setProperty(this.h5UrlEdit.getText().toString(), this.jyH5UrlEdit.getText().toString(), this.serverUrlEdit.getText().toString() + "/", configType);
        } else {
            EnvConfig.getInstance().setProperty("https://h5.example", "https://learn.example", "http://api.example/", configType);
        }
        // Same key as in finish, so the domain flag is saved whether the user applies or only
        // leaves the screen.
        SharedPreferenceCache.getInstance(this).putBoolean("qa_domain_support_switch_key", WKConfig.domainSupportEnabled);
    }

    /**
     * Seeds answer records. Empty word or count fields return silently. A count that is not a
     * number or does not fit in an int throws NumberFormatException, which the catch prints. A
     * count of zero or less adds nothing and shows no toast.
     */
    public void addAnswerRecord(View view) {
        EditText wordEdit = (EditText) findViewById(R.id.et_query_word);
        EditText countEdit = (EditText) findViewById(R.id.et_query_word_count);
        try {
            if (TextUtils.isEmpty(wordEdit.getText()) || TextUtils.isEmpty(countEdit.getText())) {
                return;
            }
            String word = wordEdit.getText().toString().trim();
            int count = Integer.parseInt(countEdit.getText().toString().trim());
            if (count > 0) {
                // Keys run from 1 to count inclusive. For word "abc" and count 3, updateDocument
                // is called with 0, a null third argument and the keys "1-abc", "2-abc" and
                // "3-abc".
                for (int i = 1; i < count + 1; i++) {
                    BusinessServiceHub.getInstance().getDocumentDataSource().updateDocument(0, i + "-" + word, null);
                }
                // The toast reports how many records were added, using the parsed count.
                ToastUtils.showToast("添加完成 共添加" + count + "条");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Strips a single trailing slash from the host
    private String getUrl(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    @Override
    public void finish() {
        // The back button handler calls finish, so the switch state is saved here even when apply
        // was never run.
        SharedPreferenceCache.getInstance(this).putBoolean("qa_domain_support_switch_key", WKConfig.domainSupportEnabled);
        super.finish();
    }
}
