package com.baidu.wenku.h5servicecomponent.widget.protocol;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.wenku.eventcomponent.Event;

import java.util.ArrayList;

/**
 * H5 页面的事件处理：接收的事件列表、事件分发、页面返回结果、js 回调
 */
public interface BridgeEvent {

    ArrayList<Integer> getCommonActions();

    void onEvent(BridgeView bridgeView, Event event, int headerType);

    void onActivityResult(BridgeView bridgeView, int requestCode, int resultCode, Intent data);

    void jsCallback(Object command, WebView webView, String result);
}
