/*
 * Parses a web page's JSON request into an H5RequestCommand, stamps it with the calling WebView's
 * hash code so handlers can tell WebViews apart, and sends it through the shared EventDispatcher
 * as an event named by the command's action.
 */
package com.baidu.student.base.eventcenter;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

/**
 * h5调用wk js, 统一处理方法
 */
public class WKPlugin {
    
    public static void requestCommand(WebView webView, String jsonStr) {
        
        H5RequestCommand command = JSON.parseObject(jsonStr, H5RequestCommand.class);
        command.webViewHashCode = webView.hashCode();
        Event event = new Event(command.action, command);
        EventDispatcher.getInstance().sendh5Event(event);
    }
}
