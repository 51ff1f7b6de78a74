/*
 * Builds a debug QA screen that lets a tester pick H5, server and pass environments and shows
 * device and account details. initViews fills three QaEnvItemLayout rows from fixed candidate
 * lists, renders an HTML info block and wires the back and apply buttons. The shared touch
 * listener hides input on every row whenever the content area is touched. Pressing apply reads
 * each row's chosen value through getApplayEnv and hands them to EnvConfig.setProperty. The back
 * button and back key both leave through popActivity, which finishes the activity, unregisters it
 * from ActivityStack and plays a slide-out animation.
 */
package com.baidu.wenku.usercenter.qatools;

import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mtjservicecomponent.cuid.CuidManager;
import com.baidu.wenku.uniformcomponent.configuration.EnvConfig;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class QaToolsActivity extends BaseActivity implements View.OnClickListener {
    private WKTextView titleView;
    private WKTextView versionView;
    private QaEnvItemLayout h5EnvItem;
    private QaEnvItemLayout serverEnvItem;
    private QaEnvItemLayout passEnvItem;

    private View applyEnvButton;

    /**
     * Returns false so the touch is not consumed and normal handling of the touched view still
     * runs. It reads all three item fields, so initEnvItems must have assigned them before any
     * touch arrives.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The input method is hidden only for touches on the content area itself, while each
            // row's hideInputExecute runs for every touch that reaches this listener.
            if (v.getId() == R.id.content_view) {
                QaEnvItemLayout.hideInputMethod(QaToolsActivity.this);
            }
            h5EnvItem.hideInputExecute();
            serverEnvItem.hideInputExecute();
            passEnvItem.hideInputExecute();
            return false;
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_qa_tools;
    }

    @Override
    public void initViews() {
        // initEnvItems runs first so the item fields used by the touch listener and by onClick are
        // set before anything else is wired.
        initEnvItems();
        initData();
        initTitleAndVersion();
        initApplyButton();
    }

    private void initApplyButton() {
        applyEnvButton = findViewById(R.id.apply_env_bt);
        applyEnvButton.setOnClickListener(this);
    }

    private void initEnvItems() {
        View contentView = findViewById(R.id.content_view);
        contentView.setOnTouchListener(touchListener);

        h5EnvItem = (QaEnvItemLayout) findViewById(R.id.h5_env_item_layout);
        // Each row gets a label, an EnvConfig.Env key, its candidate list and the same type key
        // used to build that list. The pass key is turned into a String with + "" because setData
        // takes it in that form here.
        h5EnvItem.setData("H5环境切换", EnvConfig.Env.H5, getEnvUrls("tanbi"), "tanbi");
        h5EnvItem.setBackgroundResource(R.color.white);

        serverEnvItem = (QaEnvItemLayout) findViewById(R.id.server_env_item_layout);
        serverEnvItem.setData("Server环境切换", EnvConfig.Env.SERVER, getEnvUrls("na_server"), "na_server");
        serverEnvItem.setBackgroundResource(R.color.vpi__background_holo_light);

        passEnvItem = (QaEnvItemLayout) findViewById(R.id.pass_env_item_layout);
        passEnvItem.setData("Pass环境切换", EnvConfig.Env.PASS + "", getEnvUrls("pass"), "pass");
        // The pass row alone calls hideET.
        passEnvItem.hideET();
    }

    /**
     * Returns a raw List of fixed strings in the order they are added: four for "tanbi" and three
     * each for "na_server" and "pass". Any other type falls through to default and yields an empty
     * list.
     */
    private List getEnvUrls(String type) {
        List<String> urls = new ArrayList<>();
        switch (type) {
            case "tanbi":
                urls.add("aHR0cHM6Ly90YW5iaS5iYWlkdS5jb20=");
                urls.add("aHR0cDovL2NwMDEtd2txYS1hdXRvLmVwYy5iYWlkdS5jb206ODg4OA==");
                urls.add("aHR0cDovL2NwMDEtd2txYS1hdXRvLmVwYy5iYWlkdS5jb206ODg4OQ==");
                urls.add("aHR0cDovL2NwMDEtZ2FvamluZmFuZy5lcGMuYmFpZHUuY29tOjgwODk=");
                break;
            case "na_server":
                urls.add("aHR0cDovL2FwcHdrLmJhaWR1LmNvbS8=");
                urls.add("aHR0cDovL2NwMDEtZ2FvamluZmFuZy5lcGMuYmFpZHUuY29tOjgwOTkv");
                urls.add("aHR0cDovL2NwMDEtd2txYS1hdXRvLmVwYy5iYWlkdS5jb206ODA5OS8=");
                break;
            case "pass":
                urls.add("MQ");
                urls.add("Mg");
                urls.add("Mw");
                break;
            default:
        }

        return urls;
    }

    private void initTitleAndVersion() {
        titleView = (WKTextView) findViewById(R.id.title);
        versionView = (WKTextView) findViewById(R.id.version_view);
        View backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(this);
        titleView.setText("DEBUG-QA");
        titleView.setOnClickListener(this);

        String rawDeviceId = DeviceInfoUtils.getDeviceId(this);
        String rawWifi = DeviceInfoUtils.getWifiMacAddress(this);
        DeviceInfoUtils.getScreenWidth(this);
        DeviceInfoUtils.getScreenHeight(this);
        // The request UID is "abd_" + device id passed through NumberFormatUtils.strrev + "_mo_" +
        // Wi-Fi MAC. A null device id becomes fifteen zeros and a null MAC becomes twelve zeros,
        // so with both null the value is "abd_000000000000000_mo_000000000000".
        String rawUid = "abd_"
                + (rawDeviceId != null ? NumberFormatUtils.strrev(rawDeviceId) : "000000000000000") + "_mo_"
                + (rawWifi != null ? rawWifi : "000000000000");
        // Because this flag is fixed to true, the info block always shows the URL-encoded form
        // beside the raw UID.
        boolean encodeUid = true;
        String encodeUidStr = urlEncodeIfNeeded(rawUid, encodeUid);
        // The values are concatenated into the HTML without escaping, and Html.fromHtml renders
        // the headings, list items and font colors into styled text.
        versionView.setText(Html.fromHtml("<br/>"
                + "<h5>当前版本:&nbsp;&nbsp;V&nbsp;" + DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext())
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "是否登录：" + ServiceLocator.getInstance().getAccountService().isLogin() + "</h5>" +
                "<h5>设备CUID1:</h5>" + wrapInColor("#999999", StatisticsApi.getCuid(this)) +
                "<h5>设备CUID2:</h5>" + wrapInColor("#999999", CuidManager.getInstance().getCuid(this)) +
                "<h5>用户UID:</h5>" +
                "<ul>" +
                "<li><i>passuid:&nbsp;</i>" + wrapInColor("#999999", ServiceLocator.getInstance().getAccountService().getUid()) + "</li>" +
                "<li><i>request_UID:&nbsp;</i>" + wrapInColor("#999999", rawUid) + "</li>" +
                "<li><i>request_encode_UID:&nbsp;</i>" + wrapInColor("#999999", encodeUidStr) + "</li>" +
                "</ul>" +
                "<h5>个推token:</h5>" + com.baidu.wenku.pushservicecomponent.model.PushBindModel.sToken +
                "<h5>channelID:</h5>" + ChannelUtils.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getChannelID()
        ));
    }

    /**
     * For example, wrapInColor("#999999", "abc") returns <font color="#999999">abc</font>, which
     * Html.fromHtml shows as grey text.
     */
    private String wrapInColor(String color, String text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    private String urlEncodeIfNeeded(String raw, boolean isEncode) {
        return isEncode ? FilePathUtils.urlEncode(raw) : raw;
    }


    private void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backbutton) {
            popActivity();
        } else if (id == R.id.apply_env_bt) {
            // Every row's current selection is read at click time, so edits made after the screen
            // opens are the ones applied.
            EnvConfig.getInstance().setProperty(
                    h5EnvItem.getApplayEnv(),
                    h5EnvItem.getApplayEnv(),
                    serverEnvItem.getApplayEnv(),
                    passEnvItem.getApplayEnv()
            );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both this key path and the back button call popActivity. The method still returns false
        // for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popActivity();
        }
        return false;
    }

    public void popActivity() {
        super.finish();
        // overridePendingTransition comes right after finish so Android applies this slide-out
        // animation to the closing activity rather than the default transition.
        com.baidu.wenku.uniformcomponent.service.ActivityStack.getInstance().removeActivity(this);
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }
}
