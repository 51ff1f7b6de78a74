/*
 * Holds the SDK's collaborators and flags, which are assembled through the nested builder and read
 * back only through getters. The constructor installs a default for every collaborator except the
 * ToastPlugin and DialogPlugin fields. build() creates a config from the builder's context, then
 * replaces each default only with a non-null value the builder was given. debugMode is always
 * copied, so the result is false unless withDebugMode changed it.
 */
package com.baidu.bdtask;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.bdtask.framework.plugin.DialogPlugin;
import com.baidu.bdtask.framework.plugin.ToastPlugin;
import com.baidu.bdtask.framework.event.EventSink;
import com.baidu.bdtask.framework.feature.FeatureSwitch;
import com.baidu.bdtask.framework.host.UgServerConfig;
import com.baidu.bdtask.framework.image.ImageLoader2;
import com.baidu.bdtask.framework.params.ParamsProvider;
import com.baidu.bdtask.service.storage.DefaultStorage;
import com.baidu.bdtask.service.http.DefaultHttpClient;
import com.baidu.bdtask.service.executor.DefaultTaskExecutor;

import java.lang.ref.WeakReference;

public class SdkConfig {

    private Context appContext;

    private ParamsProvider storage;

    private EventSink eventRecorder;

    private ToastPlugin statsReporter;

    private DialogPlugin uploadStrategy;

    private ImageLoader2 httpClient;

    private UgServerConfig cacheManager;

    private FeatureSwitch taskExecutor;

    private boolean debugMode;

    /**
     * Weak reference to the context exactly as passed in, which may be short-lived, while
     * appContext keeps a strong reference to the application context, so holding the config alone
     * does not keep the passed context alive.
     */
    private WeakReference<Context> contextRef;

    private String appVersion;

    /**
     * Every config starts from these defaults, including new DefaultHttpClient, DefaultStorage and
     * DefaultTaskExecutor instances, so each build() gets its own default objects.
     */
    public SdkConfig(Context ctx) {
        this.debugMode = false;
        // Default listener that ignores all events.
        this.eventRecorder = new EventSink() {
            @Override
            public void report(String code, int playId) {
            }
        };
        this.httpClient = new DefaultHttpClient();
        this.appVersion = "";
        this.cacheManager = UgServerConfig.get();
        this.storage = new DefaultStorage();
        this.taskExecutor = new DefaultTaskExecutor();
        // ctx must be non-null because getApplicationContext() is called on it; a builder created
        // with a null context therefore fails here when build() runs.
        this.appContext = ctx.getApplicationContext();
        this.contextRef = new WeakReference<Context>(ctx);
    }

    public FeatureSwitch getTaskExecutor() {
        return this.taskExecutor;
    }

    public WeakReference<Context> getContextRef() {
        return this.contextRef;
    }

    public Context getContext() {
        return this.appContext;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    /**
     * Returns null unless the builder was given a strategy, because the constructor sets no
     * default for this field; getStatsReporter behaves the same way.
     */
    public DialogPlugin getUploadStrategy() {
        return this.uploadStrategy;
    }

    public ImageLoader2 getHttpClient() {
        return this.httpClient;
    }

    public EventSink getEventRecorder() {
        return this.eventRecorder;
    }

    public UgServerConfig getCacheManager() {
        return this.cacheManager;
    }

    public ToastPlugin getStatsReporter() {
        return this.statsReporter;
    }

    public ParamsProvider getStorage() {
        return this.storage;
    }

    /**
     * Constant value that no configuration changes, separate from the appVersion field.
     */
    public String getSdkVersion() {
        return "1.5.5";
    }

    public static class SdkConfigBuilder {

        private DialogPlugin uploadStrategy;

        private Context context;

        private FeatureSwitch taskExecutor;

        private ImageLoader2 httpClient;

        private UgServerConfig cacheManager;

        private ParamsProvider storage;

        private ToastPlugin statsReporter;

        private boolean debugMode;

        private EventSink eventRecorder;

        private String appVersion;

        /**
         * Every collaborator starts null, and null here means the constructor default is kept at
         * build time.
         */
        public SdkConfigBuilder(Context ctx) {
            this.debugMode = false;
            this.appVersion = "";
            this.statsReporter = null;
            this.uploadStrategy = null;
            this.eventRecorder = null;
            this.cacheManager = null;
            this.httpClient = null;
            this.storage = null;
            this.taskExecutor = null;
            this.context = ctx;
        }

        public SdkConfigBuilder withHttpClient(ImageLoader2 httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public SdkConfigBuilder withDebugMode(boolean open) {
            this.debugMode = open;
            return this;
        }

        public SdkConfigBuilder withEventRecorder(EventSink listener) {
            this.eventRecorder = listener;
            return this;
        }

        public SdkConfigBuilder withStatsReporter(ToastPlugin statsReporter) {
            this.statsReporter = statsReporter;
            return this;
        }

        public SdkConfigBuilder withUploadStrategy(DialogPlugin strategy) {
            this.uploadStrategy = strategy;
            return this;
        }

        public SdkConfigBuilder withStorage(ParamsProvider storage) {
            this.storage = storage;
            return this;
        }

        public SdkConfig build() {
            SdkConfig config = new SdkConfig(context);
            // Copied without a null check because a boolean always has a value, unlike the object
            // fields below.
            config.debugMode = debugMode;
            if (TextUtils.isEmpty(this.appVersion)) {
                config.appVersion = this.appVersion;
            }
            // Null means not supplied, so the constructor's no-op EventSink stays. For example, a
            // builder given only withDebugMode(true) yields debugMode true, every constructor
            // default, and null for both plugin fields.
            if (eventRecorder != null) {
                config.eventRecorder = this.eventRecorder;
            }
            if (statsReporter != null) {
                config.statsReporter = this.statsReporter;
            }
            if (uploadStrategy != null) {
                config.uploadStrategy = this.uploadStrategy;
            }
            if (storage != null) {
                config.storage = this.storage;
            }
            if (cacheManager != null) {
                config.cacheManager = this.cacheManager;
            }
            if (httpClient != null) {
                config.httpClient = this.httpClient;
            }
            if (taskExecutor != null) {
                config.taskExecutor = this.taskExecutor;
            }
            // Collaborators supplied to the builder are assigned by reference, so configs built
            // from the same builder share those objects but get separate default instances.
            return config;
        }
    }
}
