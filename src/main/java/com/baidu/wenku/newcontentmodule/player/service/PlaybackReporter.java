/*
 * Sends a playback record to the server as an asynchronous GET once the context, network, length
 * and id checks pass, and ignores the response. The other two reporting methods only run guard
 * checks, and init and logEvent do nothing.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.newcontentmodule.model.request.PlayRecordRequest;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 描述: 播放上报工具，class <code>PlaybackReporter</code>
 */
public class PlaybackReporter {

    public static void init(Context context) {
    }

    public static void logEvent(String context, String tag, String log) {
    }

    public static void reportPlayback(final Context context, String resourceId, String type, long readRange, long readLength, boolean isSmall) {
        if (context == null) {
            return;
        }
        // Connectivity is checked with the application context from ServiceLocator rather than the
        // passed context, which only has to be non-null.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator
                .getInstance()
                .getAppService()
                .getAppContext())) {
            return;
        }

        // Zero or negative lengths are dropped unless isSmall is set: readLength 0 with isSmall
        // false returns here, while with isSmall true it is sent.
        if (!isSmall && readLength <= 0) {
            return;
        }
        if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(type)) {
            return;
        }

        // The numbers are sent as decimal strings, so readRange 120 becomes "120".
        PlayRecordRequest request = new PlayRecordRequest(
                readRange + "",
                readLength + "",
                resourceId,
                type);

        // Both callbacks are empty, so a failed request is neither retried nor reported, and this
        // method returns before any response arrives.
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseString) {
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                    }
                });

    }

    public static void reportTrackChange(final MediaService context, final int action, final String tid, final int epos,
                                         final MusicTrack provider, final boolean isLocalEn) {
        // Nothing is reported without a provider and a non-empty tid.
        if (provider == null || TextUtils.isEmpty(tid)) {
            return;
        }

    }

    public static void reportPlayEvent(final MediaService context, final String event, final String tid,
                                       final String page, final long readRange, final long readLength) {
        // Returns early on an empty event or a null context; tid, page and the read values are not
        // checked.
        if (TextUtils.isEmpty(event) || context == null) {
            return;
        }

    }
}
