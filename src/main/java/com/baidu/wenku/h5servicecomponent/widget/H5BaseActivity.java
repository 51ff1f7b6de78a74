/*
 * Hosts a web page and connects it to a BridgeEvent supplied by the subclass. getExtraData copies
 * intent extras into the shared args map, which the getters read back through getArg with
 * defaults. It also registers the activity with EventDispatcher for the bridge's common actions
 * plus any from getNewEventArray, and onDestroy removes the same list. Incoming events and
 * activity results go to the bridge unless needInterceptAction claims the event. bridgeEvent is
 * assigned only in getExtraData, so onEvent and onActivityResult depend on it having run first.
 */
package com.baidu.wenku.h5servicecomponent.widget;

import android.content.Intent;
import com.baidu.bdlayout.file.ScreenUtils2;
import android.text.TextUtils;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeEvent;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类
 */
public abstract class H5BaseActivity extends BaseActivity implements BridgeView, EventHandler {
    public static final int REQUEST_CODE = 10;
    public static final int REQUEST_CODE_PAY_VIP = 22;
    public static final String H5_TITLE = "title";
    public static final String H5_URL = "url";
    public static final String H5_OPEN_URL = "openurl";
    public static final String H5_URL_TYPE = "url_type";
    public static final String FROM_YUEDU = "fromYuedu";
    public static final String H5_RIGHT_RESOURCE_ID = "h5_right_resource_id";
    public static final String OPENREFRESH = "openRefresh";
    public static final String DOC_ID = "docId";
    public static final String DOC_TITLE = "docTitle";

    public static final int FROM_TYPE_READPAGE = 1;
    public static final int FROM_TYPE_H5_PAGE = 2;
    public static final int FROM_TYPE_ADMIN = 3;
    public static final int FROM_TYPE_COPY_DIALOG = 6;
    public static final int FROM_TYPE_VOUCHER = 7;
    public static final String PAGE_FROM_TYPE = "from_type";
    public static final String IS_PAY_PAGE = "is_pay_page";
    public static final String IS_READ_PAGE = "is_read_page";
    public static final String PAY_REFERER = "pay_referer";
    public BridgeEvent bridgeEvent;
    // 接收广播列表
    public ArrayList<Integer> eventArray;
    public String shareTitle = "示例文档";
    public String shareDes = "千里之行，始于足下";
    public String sharePicUrl = "https://static.example/img/logo/logo.png";
    public String shareClickUrl = "https://docs.example";
    /**
     * Passed unchanged as the third argument of every bridgeEvent.onEvent call; a subclass can
     * change it before events arrive.
     */
    public int headerTYpe = 112;
    /**
     * Filled from the intent in getExtraData. getArg casts without checking, so each key must be
     * read with the type it was stored as; for example, PAGE_FROM_TYPE is stored as an Integer.
     */
    public Map<String, Object> args = new HashMap<>();
    public int titleRightClickType = 0;
    public int titleRightPageType = 0;
    public static final int RIGHT_CLICK_TYPE_REFRESH_PAGE = 1;
    public boolean fromYuedu = false;

    @Override
    public void setFullScreen() {
        super.setFullScreen();
        ScreenUtils2.setImmersiveWindow(getWindow());
    }

    @Override
    public void onResume() {
        super.onResume();
        // getExtraData never stores OPENREFRESH, so a reload happens only if other code has put
        // true under that key.
        if (getArg(OPENREFRESH, false) && getWebView() != null) {
            getWebView().reload();
        }
    }

    @Override
    public void getExtraData(Intent intent) {
        // Any exception in this block is printed and swallowed, including one from a null bridge,
        // and the remaining steps are skipped. Registration below still runs with whatever
        // eventArray holds at that point, possibly null.
        try {
            fromYuedu = intent.getBooleanExtra(FROM_YUEDU, false);

            bridgeEvent = getBridgeEvent();

            // A missing string extra is stored as null, so getArg returns the caller's default for
            // these keys.
            getArgs().put(H5_URL, intent.getStringExtra(H5_URL));
            getArgs().put(H5_OPEN_URL, intent.getStringExtra(H5_OPEN_URL));
            getArgs().put(H5_TITLE, intent.getStringExtra(H5_TITLE));
            // Primitive extras default to 0 and false and are stored boxed, never null.
            getArgs().put(PAGE_FROM_TYPE, intent.getIntExtra(PAGE_FROM_TYPE, 0));
            getArgs().put(H5_URL_TYPE, intent.getBooleanExtra(H5_URL_TYPE, false));
            eventArray = bridgeEvent.getCommonActions();
            // Appends to the list the bridge returned, so a value present in both lists is passed
            // to addH5EventHandler twice.
            eventArray.addAll(getNewEventArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 注册广播
        if (eventArray != null) {
            for (int i = 0; i < eventArray.size(); i++) {
                EventDispatcher.getInstance().addH5EventHandler(eventArray.get(i), this);
            }
        }
    }

    /**
     * 获取需要接收的广播列表
     */
    public ArrayList<Integer> getNewEventArray() {
        return new ArrayList<>();
    }

    /**
     * 页面自行处理的事件返回true
     */
    public abstract boolean needInterceptAction(Event event);

    @Override
    public void onEvent(Event event) {
        // The subclass sees each event first; returning true keeps it from the bridge.
        if (needInterceptAction(event)) {
            return;
        }
        bridgeEvent.onEvent(this, event, headerTYpe);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        bridgeEvent.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every close reports RESULT_OK to the caller, whatever path led to finish.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 页面销毁时做反注册
     */
    @Override
    public void onDestroy() {
        // 反注册动作列表
        if (eventArray != null) {
            // Walks the same eventArray used for registration, so each add made in getExtraData
            // gets a matching remove.
            for (int i = 0; i < eventArray.size(); i++) {
                EventDispatcher.getInstance().removeh5EventHandler(eventArray.get(i), this);
            }
        }
        super.onDestroy();
    }

    public abstract BridgeEvent getBridgeEvent();

    public String getPageTitle() {
        return getArg(H5_TITLE, "不挂科");
    }

    public String getLoadUrl() {
        // H5_URL wins over H5_OPEN_URL. For example, a null url with openurl set returns openurl,
        // and both empty returns an empty string.
        String webUrl = getArg(H5_URL, "");
        String nativeBrowserUrl = getArg(H5_OPEN_URL, "");
        if (!TextUtils.isEmpty(webUrl)) {
            return webUrl;
        } else if (!TextUtils.isEmpty(nativeBrowserUrl)) {
            return nativeBrowserUrl;
        }
        return "";
    }

    public boolean isOutLink() {
        return getArg(H5_URL_TYPE, false);
    }

    @Override
    public int getFromType() {
        return getArg(PAGE_FROM_TYPE, 0);
    }

    @Override
    public Map<String, Object> getArgs() {
        return args;
    }

    @Override
    public <T> T getArg(String argName, T defaultValue) {
        // An absent key and a stored null both yield defaultValue. The unchecked cast means a
        // value of another type fails only where the caller uses the result.
        Object val = args.get(argName);
        if (val == null) {
            return defaultValue;
        }
        return (T) val;
    }

    @Override
    public WKTextView getFortuneTextView() {
        return null;
    }
}
