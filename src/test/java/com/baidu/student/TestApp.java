package com.baidu.student;

import android.os.Environment;
import android.provider.Settings;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.pushservicecomponent.manager.PushManager4;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;

import service.passport.utils.PassportLoginManager;

/**
 * The manifest's application as Robolectric starts it for every test (Robolectric takes a class named
 * Test + the application's name in its package). The app's start swaps ActivityThread's
 * instrumentation for its own, which a device tolerates but Robolectric's teardown can't finish; the
 * host's instrumentation is put back once the start has run.
 */
public class TestApp extends App {

    /** Each test's app starts as a new process would: without the preference cache of the last one. */
    @Override
    protected void attachBaseContext(android.content.Context base) {
        try {
            Field cache = SharedPreferenceCache.class.getDeclaredField("sInstance");
            cache.setAccessible(true);
            cache.set(null, null);
            // Nor with the event handlers of the last one's screens and services (a stale one that throws stops
            // the delivery to the rest).
            java.lang.reflect.Constructor<EventDispatcher> events = EventDispatcher.class.getDeclaredConstructor();
            events.setAccessible(true);
            Field dispatcher = EventDispatcher.class.getDeclaredField("sInstance");
            dispatcher.setAccessible(true);
            dispatcher.set(null, events.newInstance());
            // Nor with the last one's screens on the login listeners (a settings page left open answers a sign-in by
            // opening the account centre), nor with its pushes in memory under the ids this one's push counter hands out.
            PassportLoginManager.listeners.clear();
            PushManager4.getInstance().pushModels = null;
            // Nor signed in, nor with the passport SDK started: its stand-in keeps both in memory.
            SapiAccountManager.getInstance().validate(null);
            Field sapi = SapiAccountManager.class.getDeclaredField("configuration");
            sapi.setAccessible(true);
            sapi.set(SapiAccountManager.getInstance(), null);
            // Nor with a tap of the last one remembered: the clock starts anew, and a tap at the same time
            // after the start would be dropped as a quick second tap.
            Field lastClick = ViewClickUtils.class.getDeclaredField("sLastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
            Field lastClicks = ViewClickUtils.class.getDeclaredField("sLastClickTimes");
            lastClicks.setAccessible(true);
            ((java.util.Map<?, ?>) lastClicks.get(null)).clear();
            // Nor with the file provider's roots, found under the last one's folders.
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // Nor with the animation clock's last reading, kept for the thread: a frame reads the later of it and the
            // frame's time, so a scroll begun in a frame would start ahead of the clock started anew and run back.
            android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A device has an android_id in its secure settings, which Settings.System also answers for that name; the
        // host has none and its System settings don't hand the name on, so both hold the device's id.
        Settings.Secure.putString(base.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7b21d684");
        Settings.System.putString(base.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7b21d684");
        // A device's external storage is mounted and has free space; the host's is "removed" and reports none unless
        // told (the book reader closes at once for full storage, a downloaded font's delete leaves the file).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(base.getExternalFilesDir(null), 4194304, 1048576, 1048576);
        // A device knows the certificate the app is signed with (the app checks a downloaded plugin against it); the
        // host knows none, so it takes the one the build made and signed the content server's PDF plugin with.
        try (java.io.InputStream keys = TestApp.class.getResourceAsStream("/plugins/app.p12")) {
            java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
            store.load(keys, "plugin".toCharArray());
            org.robolectric.Shadows.shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName())
                    .signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(store.getCertificate("app").getEncoded())};
        } catch (java.io.IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        Object thread = null;
        Object hostInstrumentation = null;
        Field field = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            thread = activityThread.getMethod("currentActivityThread").invoke(null);
            field = activityThread.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            hostInstrumentation = field.get(thread);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            super.onCreate();
        } finally {
            try {
                field.set(thread, hostInstrumentation);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
