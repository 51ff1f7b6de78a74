/*
 * Runnable that hands a stored response string back through the handler's
 * commandDispatcher.handleResult for a given web view.
 */
package com.baidu.wenku.h5module;

import android.webkit.WebView;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class JsCallbackTask implements Runnable {
    public final H5BridgeEventHandler handler;
    public final Object command;
    public final WebView webView;
    public final String response;

    public JsCallbackTask(H5BridgeEventHandler h5BridgeEventHandler, Object obj, WebView webView, String str) {
        this.handler = h5BridgeEventHandler;
        this.command = obj;
        this.webView = webView;
        this.response = str;
    }

    @Override
    public void run() {
        // The Object field is cast here, so a non-null value of another type throws
        // ClassCastException only when the task runs.
        this.handler.commandDispatcher.handleResult((H5RequestCommand) this.command, this.webView, this.response);
    }
}
