/*
 * Exposes a JavaScript method to a WebView's pages. The method builds a JSON object from the
 * page's argument, the WebView's current URL, the signed-in user id and a URL-encoded cuid, then
 * passes it to ZidHelper.computeZid and returns the resulting string to the page. wgz delegates to
 * syncGetSdkZid, which runs on the calling thread and blocks for up to one second while the URL is
 * read on the UI thread. The context and WebView given to the constructor are required by every
 * step.
 */
package com.baidu.wenku.h5module.hades.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import service.passport.utils.PassportManager;
import service.passport.utils.ZidHelper;

public class SoFireWrapper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Written by the posted Runnable on the UI thread and read afterwards by the waiting thread.
     * If the wait times out, it still holds its earlier value, which may be null or a previous
     * page's URL.
     */
    public String url;
    public Context context;
    public WebView webView;

    public SoFireWrapper(Context context, WebView webView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            newInitContext.initArgs = initArgs;
            initArgs[0] = context;
            initArgs[1] = webView;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.context = context;
        this.webView = webView;
    }

    /**
     * Annotated so that WebView pages can call it by this name once the object is registered as a
     * JavaScript interface; it returns an empty string on any failure.
     */
    @JavascriptInterface
    public String wgz(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048576, this, str)) == null) ? syncGetSdkZid(str) : (String) invokeL.objValue;
    }

    private String syncGetSdkZid(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65539, this, str)) != null) {
            return (String) invokeL.objValue;
        }
        String str2 = "";
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("js", str);
            // The WebView URL has to be read on the UI thread; wait until it is available
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        try {
                            SoFireWrapper.this.url = SoFireWrapper.this.webView.getUrl();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        } finally {
                            countDownLatch.countDown();
                        }
                    }
                }
            });
            try {
                // Waits at most one second, and on a timeout or interrupt goes on with whatever
                // url holds. When this runs on the UI thread itself, the posted runnable cannot
                // run before the wait ends, so url keeps its earlier value.
                countDownLatch.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException unused) {
            }
            jSONObject.put("url", this.url);
            jSONObject.put("a", wrapperGetUid());
            jSONObject.put("c", wrapperGetCUid());
            // The number is passed through to computeZid unchanged. Any Throwable from building
            // the JSON or computing the id is caught below and yields the empty string.
            str2 = ZidHelper.computeZid(this.context.getApplicationContext(), 4300, jSONObject.toString());
            return str2;
        } catch (Throwable th) {
            th.printStackTrace();
            return str2;
        }
    }

    private String wrapperGetCUid() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65540, this)) != null) {
            return (String) invokeV.objValue;
        }
        // A cuid that encodes to null or empty becomes the empty string, so the "c" field always
        // holds a string.
        String urlEncode = FilePathUtils.urlEncode(StatisticsApi.getCuid(this.context));
        return TextUtils.isEmpty(urlEncode) ? "" : urlEncode;
    }

    private String wrapperGetUid() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65541, this)) != null) {
            return (String) invokeV.objValue;
        }
        // A missing uid, such as when no user is signed in, becomes the empty string for the "a"
        // field.
        String uid = PassportManager.getInstance().getUid();
        return TextUtils.isEmpty(uid) ? "" : uid;
    }
}
