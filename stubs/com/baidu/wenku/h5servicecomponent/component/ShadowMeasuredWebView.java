// Stand-in for the system web engine's view part behind WebView, which can't be had here: a
// Robolectric shadow that keeps Robolectric's own web view shadow (loaded links, history, clients)
// and measures and places the web view as a plain view (WebView hands both to the engine), so it
// fills the room its parent gives it.
package com.baidu.wenku.h5servicecomponent.component;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

@Implements(WebView.class)
public class ShadowMeasuredWebView extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Method method = View.class.getDeclaredMethod("setMeasuredDimension", int.class, int.class);
            method.setAccessible(true);
            method.invoke(webView, View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        try {
            // View's own setFrame, not WebView's (which hands it to the engine)
            return (boolean) MethodHandles.privateLookupIn(WebView.class, MethodHandles.lookup())
                    .findSpecial(View.class, "setFrame", MethodType.methodType(boolean.class, int.class, int.class, int.class, int.class), WebView.class)
                    .invoke(webView, left, top, right, bottom);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
