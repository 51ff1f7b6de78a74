/*
 * Keeps one ad download's file uri, status, real progress and fake progress, and converts them to
 * and from JSON. The constructor is private, so instances come only from getOrCreate, which reuses
 * an instance cached by the AdDownloader under the data's key, or from fromJson, which always
 * builds a new one. Both paths go through restore, which reads the JSON and then checks the
 * installed state of the package again.
 */
package com.baidu.searchbox.ad.download.data;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.NoProGuard;
import com.baidu.searchbox.ad.download.ioc.AdDownloader;
import com.baidu.searchbox.feed.ad.FeedAdConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadExtra {

    private int percent;
    public boolean enabled = false;
    public Uri uri;
    private final AdDownloader fileDownloader = AdDownloader.Holder.get();
    public STATUS status = STATUS.STATUS_NONE;
    private int fakePercent;

    public enum STATUS implements NoProGuard {
        STATUS_NONE(0),
        STATUS_DOWNLOADING(1),
        STATUS_PAUSED(2),
        STATUS_SUCCESS(3),
        STATUS_INSTALL_SUCCESS(4),
        STATUS_FAILED_RETRY(5);

        public final int status;

        STATUS(int status) {
            this.status = status;
        }

        /**
         * Matches on ordinal(), not on the status field; the two agree here because each declared
         * code equals its position. Unknown values such as 9 fall back to STATUS_NONE.
         */
        public static STATUS parse(int value) {
            for (STATUS status : STATUS.values()) {
                if (status.ordinal() == value) {
                    return status;
                }
            }
            return STATUS_NONE;
        }
    }

    private AdDownloadExtra() {
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            if (uri != null) {
                object.put("uri", uri.toString());
            }

            // Written as the ordinal so that parse reads it back the same way.
            object.put("status", status.ordinal());
            object.put("percent", percent);
            object.put("fake_percent", fakePercent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private AdDownloadExtra restore(AdDownloadData downloadData, JSONObject object) {
        if (object != null) {
            String uriString = object.optString("uri");
            if (!TextUtils.isEmpty(uriString)) {
                uri = Uri.parse(uriString);
            }

            // The -1 default means a missing or negative "status" leaves the current value, which
            // is STATUS_NONE on a new instance.
            int statusCode = object.optInt("status", -1);
            if (statusCode >= 0) {
                status = STATUS.parse(statusCode);
            }
            // 未完成的下载不能恢复，重置状态
            if (status == STATUS.STATUS_DOWNLOADING) {
                status = STATUS.STATUS_NONE;
                uri = null;
            }
            percent = object.optInt("percent");
            fakePercent = object.optInt("fake_percent");
        }
        // Runs even when object is null, but downloadData must not be null. An installed package
        // always wins. A stored install-success whose package is gone drops back to STATUS_SUCCESS
        // if a file uri remains, otherwise to STATUS_NONE.
        if (fileDownloader
                .hasInstalled(FeedAdConstants.getAppContextHolder().getAppContext(),
                        downloadData.packageName)) {
            status = STATUS.STATUS_INSTALL_SUCCESS;
        } else if (status == STATUS.STATUS_INSTALL_SUCCESS) {
            if (uri != null) {
                status = STATUS.STATUS_SUCCESS;
            } else {
                status = STATUS.STATUS_NONE;
            }
        }

        return this;
    }

    public static AdDownloadExtra getOrCreate(AdDownloadData data, JSONObject object) {
        // A cached instance is returned as is, and object is ignored.
        AdDownloadExtra extra = AdDownloader.Holder.get().getCached(data.getKey());
        if (extra != null) {
            return extra;
        } else {
            return new AdDownloadExtra().restore(data, object);
        }
    }

    public static AdDownloadExtra fromJson(AdDownloadData data, JSONObject object) {
        return new AdDownloadExtra().restore(data, object);
    }

    public int getDisplayPercent(){
        if(FeedAdConstants.DEBUG) Log.d("AdDownloadExtra", "fake getPercent:" + this + " " + fakePercent + " " + percent);
        // Shows the larger of the two values, so real 30 and fake 45 display as 45.
        return percent > fakePercent ? percent : fakePercent;
    }

    public void setProgress(int progress) {
        percent = progress;
    }

    public int getProgress() {
        return percent;
    }

    public void setFakePercent(int percent){
        fakePercent = percent;
    }

    public int getFakePercent(){
        return fakePercent;
    }
}
