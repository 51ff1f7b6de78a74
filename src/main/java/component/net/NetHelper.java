/*
 * Provides one shared entry point to the Platform operations and forwards each call unchanged to a
 * replaceable delegate, which starts as an OkHttpPlatform. Callers get the shared instance through
 * getInstance, may replace the delegate with setRealPlatform, and then build requests through the
 * doGet and doPost family or set cookies, proxy headers and cancellation. Each call reads
 * realPlatform at the moment it runs, so a replacement affects every later call.
 */
package component.net;

import component.net.platform.OkHttpPlatform;
import component.net.platform.Platform;
import component.net.request.IRequestBuild;

import java.util.Map;

public class NetHelper implements Platform {
    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed instance
     * published by another thread.
     */
    public static volatile NetHelper sNetWorkManager;

    public Platform realPlatform;

    private NetHelper() {
        realPlatform = new OkHttpPlatform();
    }

    public static NetHelper getInstance() {
        // The outer check skips the lock once the instance exists. The inner check inside the lock
        // stops two racing threads from each building one.
        if (sNetWorkManager == null) {
            synchronized (NetHelper.class) {
                if (sNetWorkManager == null) {
                    sNetWorkManager = new NetHelper();
                }
            }
        }
        return sNetWorkManager;
    }

    public void setRealPlatform(Platform realPlatform) {
        this.realPlatform = realPlatform;
    }

    @Override
    public IRequestBuild doGet() {
        return realPlatform.doGet();
    }

    @Override
    public IRequestBuild doPost() {
        return realPlatform.doPost();
    }

    @Override
    public IRequestBuild doJsonPost() {
        return realPlatform.doJsonPost();
    }

    @Override
    public IRequestBuild doBytePost() {
        return realPlatform.doBytePost();
    }

    @Override
    public IRequestBuild doUploadFile() {
        return realPlatform.doUploadFile();
    }

    @Override
    public IRequestBuild downLoadFile() {
        return realPlatform.downLoadFile();
    }

    @Override
    public void cancel(Object tag) {
        realPlatform.cancel(tag);
    }

    @Override
    public void setCookie(String url, String cookies) {
        realPlatform.setCookie(url, cookies);
    }

    @Override
    public void setProxy(Map<String, String> headers) {
        realPlatform.setProxy(headers);
    }

}
