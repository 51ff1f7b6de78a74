/*
 * Connects a video player that talks through JSON strings to the host app. execute2 parses each
 * request, branches on its "method" field, and either answers a query (user agent, cookie header,
 * referer, download URL, settings, Wi-Fi permission) or passes a playback event on to the
 * registered PlayerCallback. Error events also go through handleError, which reports stats and
 * tracking for the current player's PlayInfo and attaches the text most recently stored by
 * onErrorInfo. Downloads work out a URL, MIME type and file name, then run a
 * worker-thread/UI-thread task chain that saves the download. Events that arrive before
 * setPlayerCallback or setVideoPlayer has supplied a target are dropped.
 */
package com.baidu.searchbox.video.videoplayer.callback;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.concurrent.task.Task;
import com.baidu.android.util.concurrent.task.TaskManager;
import com.baidu.android.util.concurrent.task.TaskOperation;
import com.baidu.browser.BrowserType;
import com.baidu.browser.sailor.BdSailor;
import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.searchbox.account.AccountService;
import com.baidu.searchbox.appframework.ForegroundChecker;
import com.baidu.searchbox.util.AppCommonUtil;
import com.baidu.searchbox.video.player.AbstractVideoPlayer;
import com.baidu.searchbox.video.player.IVideoPlayer;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideo;
import com.baidu.searchbox.video.plugin.videoplayer.model.BdVideoSeries;
import com.baidu.searchbox.video.plugin.videoplayer.model.ClarityUrlList;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.invoker.VideoSeriesParser;
import com.baidu.searchbox.video.videoplayer.model.PlayInfo;
import com.baidu.searchbox.video.videoplayer.model.ShareInfo;
import com.baidu.searchbox.video.videoplayer.parser.JsonParamParser;
import com.baidu.searchbox.video.videoplayer.pattern.UrlPatterns;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.utils.VideoUrlUtils;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;
import com.baidu.searchbox.videoplayer.old.R;
import com.baidu.webkit.sdk.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerListener implements InvokeListener {
    /**
     * Read once when the class loads, so later changes to the config flag do not affect logging or
     * the DEBUG rethrows in execute2.
     */
    public static boolean DEBUG = VideoPlayerConfig.enableDebug;
    /**
     * Static, so both user agent strings are computed at most once per process and shared by every
     * instance; getUserAgent fills them lazily, the WebView one first because this one is built
     * from it.
     */
    public static String defaultUserAgent;
    public static String userAgent;
    public IVideoPlayer videoPlayer;

    /**
     * Last text received through onErrorInfo; handleError adds it to the tracking JSON of the next
     * error, so it stays in place until overwritten.
     */
    public String errorInfo;
    public Context mContext;
    public PlayerCallback mPlayerCallback;
    public String pageUrl;
    /**
     * These four fields hold the values from the most recent downloadVideo call; mExt is only
     * overwritten when a clarity title is present.
     */
    public String mDownloadUrl = "";
    public String mMimeType = "";
    public String contentDisposition = "";
    public String mExt = "";

    public boolean mFlag = false;

    public VideoPlayerListener(Context context) {
        // Only the application context is kept, so the listener does not hold an Activity alive.
        mContext = context.getApplicationContext();
    }

    public void setPlayerCallback(PlayerCallback callback) {
        mPlayerCallback = callback;
    }

    public PlayerCallback getPlayerCallback() {
        return mPlayerCallback;
    }

    public String getVideoDownloadUrl(BdVideo v) {
        // Null-safe entry point for the getVideoDownloadPath request, which may parse to no video.
        if (v == null) {
            return "";
        }
        return v.getDownloadUrl();
    }

    /**
     * Returns false for empty input, a missing "onAction", or an error action without params. An
     * error action returns the result of handleError, which is always false. Any other action, and
     * any malformed JSON (after logging), returns true.
     */
    public boolean handleAction(String actionStr) {
        if (DEBUG) {
            Log.d("VideoPlayerListener", "VideoPlayerListener onActionHandle " + actionStr);
        }
        if (TextUtils.isEmpty(actionStr)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(actionStr);
            String action = json.optString("onAction");
            if (TextUtils.isEmpty(action)) {
                return false;
            }
            if (TextUtils.equals(action, "searchbox_on_error")) {
                String params = json.optString("params");
                if (TextUtils.isEmpty(params)) {
                    return false;
                }
                JSONObject object = new JSONObject(params);
                // Missing "what" or "extra" keys become 0 through optInt.
                return handleError(object.optInt("what"), object.optInt("extra"));
            }
        } catch (JSONException e) {
            if (DEBUG) {
                Log.d("VideoPlayerListener", "VideoPlayerListenerinvalid json object " + e.toString());
            }
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reports an error only when the player is an AbstractVideoPlayer with a non-null PlayInfo;
     * otherwise nothing is recorded. Always returns false, so handleAction passes false back for
     * error actions.
     */
    public boolean handleError(int what, int extra) {
        if (DEBUG) {
            Log.d("VideoPlayerListener", "onError, what: " + what + ", extra:" + extra);
        }
        if (this.videoPlayer != null && (this.videoPlayer instanceof AbstractVideoPlayer)) {
            PlayInfo playInfo = ((AbstractVideoPlayer) this.videoPlayer).getPlayInfo();
            if (playInfo != null) {
                String key = playInfo.getPlayKey();
                String playVid = playInfo.getPlayVid();
                // The stat id uses the play key, then the video id, then an empty string, so the
                // id always has three "|" separated parts.
                if (TextUtils.isEmpty(key)) {
                    if (!TextUtils.isEmpty(playVid)) {
                        key = playVid;
                    } else {
                        key = "";
                    }
                }
                // For key "abc", what -38 and extra 0 this gives "abc|-38|0".
                String id = key + "|" + what + "|" + extra;
                if (DEBUG) {
                    Log.d("VideoPlayerListener", "playInfo: " + id);
                }
                VideoPlayerConfig.getInstance().onStat(this.mContext, "015411", id);
                VideoPlayerConfig.getInstance().recordEvent("error", String.valueOf(what), playInfo);
                // The current series' ext log is the base JSON for tracking; if it cannot be
                // parsed the JSONException is caught and only the tracking call is skipped, after
                // the stat and event above were already recorded.
                try {
                    BdVideoSeries videoSeries = VPlayerManager.getInstance().getCurrentSeries();
                    JSONObject extJson = new JSONObject(videoSeries != null && videoSeries.getExtLog() != null ? videoSeries.getExtLog() : "");
                    extJson.putOpt("errorNo", what);
                    extJson.putOpt("sub_errorNo", extra);
                    extJson.putOpt("errorInfo", this.errorInfo);
                    ContinueBarTracker.track("36", extJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void handleInfo(int what, int extra) {
        if (DEBUG) {
            Log.d("VideoPlayerListener", "onInfo, what: " + what + ", extra:" + extra);
        }
    }

    public void setErrorInfo(String errorInfo) {
        if (mPlayerCallback != null) {
            mPlayerCallback.setErrorInfo(errorInfo);
        }
        this.errorInfo = errorInfo;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    /**
     * Called with null from execute2, so there only the pageUrl lookup can choose the app user
     * agent.
     */
    public String getUserAgent(BdVideo video) {
        if (userAgent == null) {
            // A throwaway WebView is created only to read the platform's default user agent and is
            // destroyed right away.
            WebView webView = new WebView(mContext);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        }
        if (defaultUserAgent == null) {
            defaultUserAgent = AppCommonUtil.getInstance(mContext).buildDefaultUserAgent(userAgent, BrowserType.MAIN);
        }
        // iqiyi and matching play urls get the app's user agent, everything else the plain WebView one
        String returnUA = userAgent;
        String playUrl = video != null ? video.getPlayUrl() : null;
        if (!TextUtils.isEmpty(playUrl) && playUrl.contains(".iqiyi.com")) {
            returnUA = defaultUserAgent;
        } else if (!TextUtils.isEmpty(playUrl) && UrlPatterns.playUrlPattern.matcher(playUrl).matches()) {
            returnUA = defaultUserAgent;
        } else {
            String url = null;
            try {
                if (!TextUtils.isEmpty(this.pageUrl)) {
                    // Looks up the play URL recorded for the page; any failure is swallowed and
                    // leaves the WebView user agent in place.
                    url = VideoPlayerConfig.getInstance().queryPlayUrl(this.pageUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url) && url.contains(".iqiyi.com")) {
                returnUA = defaultUserAgent;
            }
        }
        if (DEBUG) {
            Log.d("VideoPlayerListener", "getUserAgent rtn: " + returnUA);
        }
        return returnUA;
    }

    /**
     * Always false, so the shouldShowDownloadButton request always answers {"param":false}.
     */
    public boolean canDownload(BdVideo video) {
        return false;
    }

    /**
     * The video must be non-null, since its play URL is read at once. The URL of the current
     * series' selected clarity wins over the video's play URL; if neither is set, nothing is saved
     * and no stat is sent.
     */
    public void downloadVideo(Context context, BdVideo video) {
        String resultUrl;
        String url = video.getPlayUrl();
        String clarityUrl = "";
        BdVideoSeries currentSeries = VPlayerManager.getInstance().getCurrentSeries();
        if (currentSeries != null) {
            ClarityUrlList list = currentSeries.getClarityList();
            if (list != null && list.getCurrentClarityUrl() != null) {
                clarityUrl = list.getCurrentClarityUrl().getUrl();
                String clarityTitle = list.getCurrentClarityUrl().getTitle();
                // mExt is only replaced when a clarity title exists, so without one the extra info
                // from an earlier call is sent again.
                if (!TextUtils.isEmpty(clarityTitle)) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("clarityTitle", clarityTitle);
                        this.mExt = obj.toString();
                    } catch (Exception e) {
                        if (DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(clarityUrl)) {
            resultUrl = url;
        } else {
            resultUrl = clarityUrl;
        }
        if (TextUtils.isEmpty(resultUrl)) {
            return;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(resultUrl);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // A URL whose extension has no known MIME type is treated as MP4.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "video/mp4";
        }
        String filename = VideoPlayerConfig.getInstance().guessFileName(resultUrl, null, mimeType);
        String title = video.getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(filename)) {
                // For title "Cats" and guessed name "a.mp4" the file name becomes "Cats___a.mp4";
                // with no title the guessed name is used alone.
                title = title + "___" + filename;
            }
            filename = title;
        }
        String contentDisposition2 = "";
        if (!TextUtils.isEmpty(filename)) {
            // With the name above this gives "attachment; filename=Cats___a.mp4"; an empty name
            // leaves the disposition empty.
            contentDisposition2 = "attachment; filename=" + filename;
        }
        this.mDownloadUrl = resultUrl;
        this.mMimeType = mimeType;
        this.contentDisposition = contentDisposition2;
        // The tasks use copies of these values taken here, so a second call before the chain
        // finishes does not change what the pending tasks save.
        final String downloadUrl = resultUrl;
        final String downloadMimeType = mimeType;
        final String disposition = contentDisposition2;
        final String extraInfo = this.mExt;
        new TaskManager("queryDownloadedVideo", true).next(new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation taskMessage) {
                // Runs on a worker thread and hands the formatted URL to the next task as its
                // first parameter.
                taskMessage.setTaskParams(new Object[]{VideoUrlUtils.formatUrl(downloadUrl)});
                return taskMessage;
            }
        }).next(new Task(Task.RunningStatus.UI_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation taskMessage) {
                // Only a Boolean.TRUE first parameter shows the ready-to-download toast; any other
                // value, or no parameters, saves the download.
                Object[] args = taskMessage.getTaskParams();
                if (args != null && args.length > 0) {
                    if (Boolean.TRUE.equals(args[0])) {
                        final Activity activity = ForegroundChecker.getTopActivity();
                        // With no foreground activity the toast is skipped and nothing is saved
                        // either.
                        if (activity != null) {
                            UniversalToast.makeText(activity, activity.getString(R.string.bd_video_full_landscape_download_ready_tip)).setButtonText(activity.getString(R.string.bd_video_full_landscape_download_btn)).setDuration(3).setOnToastClickListener(new UniversalToast.ToastClickListener() {
                                @Override
                                public void onToastClick() {
                                    // The dialog is shown on the activity captured when the toast
                                    // was built, not on whatever activity is on top when the toast
                                    // is clicked.
                                    VideoPlayerConfig.getInstance().showDownloadDialog(activity);
                                }
                            }).showClickableToastForFullScreen();
                            // Returning null ends the chain; nothing follows these two tasks.
                            return null;
                        }
                        return null;
                    }
                    ContentValues values = new ContentValues();
                    values.put("extra_info", extraInfo);
                    VideoPlayerConfig.getInstance().saveDownload(values, downloadUrl, downloadUrl, disposition, downloadMimeType);
                    return null;
                }
                ContentValues values = new ContentValues();
                values.put("extra_info", extraInfo);
                VideoPlayerConfig.getInstance().saveDownload(values, downloadUrl, downloadUrl, disposition, downloadMimeType);
                return null;
            }
        }).execute();
        // The stat list always starts with "0"; a second entry (the cuid or an empty string) is
        // added only when AppCommonUtil returns an instance. The stat is sent right after the
        // chain is started, without waiting for the save.
        List<String> adIds = new ArrayList<>();
        adIds.add("0");
        AppCommonUtil util = AppCommonUtil.getInstance(context);
        if (util != null) {
            String cuid = util.getCuid();
            if (!TextUtils.isEmpty(cuid)) {
                adIds.add(cuid);
            } else {
                adIds.add("");
            }
        }
        VideoPlayerConfig.getInstance().onStatList(context, "015403", adIds);
    }

    public void onDestroy() {
    }

    public void setVideoSeries(BdVideoSeries videoSeries) {
        // Called for onExitPlayer; the parsed series is dropped if no player has been set.
        if (this.videoPlayer != null) {
            this.videoPlayer.setSeries(videoSeries);
        }
    }

    public String getBaiduCloudUA() {
        return null;
    }

    public String getBaiduCloudHttpHeader() {
        // Builds one header line ending in CRLF that carries the account session as a cookie
        // value; the account service must be registered, or this call throws.
        return String.format("Cookie:BDUSS=%s\r\n", ((AccountService) ServiceLocator.getService(AccountService.SERVICE_REFERENCE)).getSession("BoxAccount_bduss"));
    }

    public void setVideoPlayer(IVideoPlayer player) {
        // Null is ignored, so a player once set cannot be cleared through this method.
        if (player != null) {
            this.videoPlayer = player;
        }
    }

    /**
     * Every request is a JSON object whose "method" picks the branch. Queries answer {"param":
     * value}, "settings" answers a settings object, canPlayWithoutWifi answers "true" or "false",
     * and all other branches answer "". Any exception, including a missing key or bad JSON, is
     * logged and turns into "".
     */
    @Override
    public String execute2(String param) {
        if (DEBUG) {
            Log.d("VideoPlayerListener", "onExecute param: " + param);
        }
        try {
            JSONObject json = new JSONObject(param);
            // The "cate" value is read but not used.
            json.optString("cate");
            String method = json.optString("method");
            if ("getUserAgent".equals(method)) {
                JSONObject obj = new JSONObject();
                obj.putOpt("param", getUserAgent(null));
                return obj.toString();
            } else if ("getBaiduCloudUA".equals(method)) {
                JSONObject obj = new JSONObject();
                obj.putOpt("param", getBaiduCloudUA());
                return obj.toString();
            } else if ("getBaiduCloudReferer".equals(method)) {
                JSONObject obj = new JSONObject();
                obj.putOpt("param", getPageUrl());
                return obj.toString();
            } else if ("getBaiduCloudHttpHeader".equals(method)) {
                JSONObject obj = new JSONObject();
                obj.putOpt("param", getBaiduCloudHttpHeader());
                return obj.toString();
            } else if ("getVideoDownloadPath".equals(method)) {
                JSONObject obj = new JSONObject();
                // Here the video is parsed from the whole request, whereas onDownloadVideo parses
                // it from the nested "bdvideo" object.
                obj.putOpt("param", getVideoDownloadUrl(JsonParamParser.parseBdVideo(json)));
                return obj.toString();
            } else if ("shouldShowErrorDialog".equals(method)) {
                if (DEBUG) {
                    Log.d("VideoPlayerListener", "shouldShowErrorDialog");
                }
                return "";
            } else if ("shouldShowDownloadButton".equals(method)) {
                JSONObject obj = new JSONObject();
                obj.putOpt("param", canDownload(JsonParamParser.parseBdVideo(json)));
                return obj.toString();
            } else if ("onShowDialog".equals(method)) {
                if (DEBUG) {
                    Log.d("VideoPlayerListener", "onShowDialog");
                }
                return "";
            } else if ("onExitPlayer".equals(method)) {
                setVideoSeries(VideoSeriesParser.parseSeries(json));
                return "";
            } else if ("onDownloadVideo".equals(method)) {
                downloadVideo(this.mContext, JsonParamParser.parseBdVideo(json.optJSONObject("bdvideo")));
                return "";
            } else if ("onAction".equals(method)) {
                handleAction(json.optString("params"));
                return "";
            } else if (!"onError".equals(method)) {
                if ("onErrorInfo".equals(method)) {
                    // getString throws if "params" is missing, which the outer catch turns into ""
                    // without changing errorInfo.
                    setErrorInfo(json.getString("params"));
                    return "";
                } else if ("onInfo".equals(method)) {
                    try {
                        int type = json.optInt("what");
                        int errorCode = json.optInt("extra");
                        handleInfo(type, errorCode);
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.handleInfo(type, errorCode);
                        }
                        return "";
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (DEBUG) {
                            // The rethrown exception is caught by the outer catch, so even in
                            // debug builds the caller gets "" and the only difference is a second
                            // stack trace.
                            throw e;
                        }
                        return "";
                    }
                } else if (!"onInfoExtend".equals(method)) {
                    if ("onDestroy".equals(method)) {
                        onDestroy();
                        return "";
                    } else if ("settings".equals(method)) {
                        // mContext holds the application context from the constructor, so
                        // activity_name stays "MainActivity" unless mContext is replaced.
                        String activityName = "MainActivity";
                        if (this.mContext instanceof Activity) {
                            activityName = this.mContext.getClass().getName();
                        }
                        JSONObject setting = new JSONObject();
                        setting.putOpt("package_name", this.mContext.getPackageName());
                        setting.putOpt("activity_name", activityName);
                        // Both flags are sent as the strings "false" and "true", not as JSON
                        // booleans.
                        setting.putOpt("qiyi_download_enable", Boolean.toString(false));
                        setting.putOpt("force_portrait", Boolean.toString(true));
                        return setting.toString();
                    } else if ("onNoBaywinPermission".equals(method)) {
                        UniversalToast.makeText(this.mContext.getApplicationContext(), R.string.video_smail_window_need_permission_tip).showToast();
                        return "";
                    } else if ("sailorTimerPause".equals(method)) {
                        BdSailor.getInstance().pause();
                        return "";
                    } else if (TextUtils.equals("onStart", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onStart();
                        }
                        return "";
                    } else if (TextUtils.equals("onPaused", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onPause();
                        }
                        return "";
                    } else if (TextUtils.equals("onResume", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onResume();
                        }
                        return "";
                    } else if (TextUtils.equals("onEnded", method)) {
                        if (this.mPlayerCallback != null) {
                            // The "what" value is passed on; optInt gives 0 when it is absent.
                            this.mPlayerCallback.onEnded(json.optInt("what"));
                        }
                        return "";
                    } else if (TextUtils.equals("onBufferStart", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onBufferStart();
                        }
                        return "";
                    } else if (TextUtils.equals("onBufferEnd", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onBufferEnd();
                        }
                        return "";
                    } else if (TextUtils.equals("onCache", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onCache(json.optInt("params"));
                        }
                        return "";
                    } else if (TextUtils.equals("onNetworkSpeedUpdate", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onNetworkSpeedUpdate(json.optInt("params"));
                        }
                        return "";
                    } else if (TextUtils.equals("onSeekEnd", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onSeekEnd();
                        }
                        return "";
                    } else if (TextUtils.equals("onPrepared", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onPrepared();
                        }
                        return "";
                    } else if (TextUtils.equals("onVideoSizeChanged", method)) {
                        if (this.mPlayerCallback != null) {
                            String size = json.optString("params");
                            if (!TextUtils.isEmpty(size)) {
                                // Expects "width,height", for example "1280,720" gives 1280 and
                                // 720. Input with no comma or with non-numeric parts throws, and
                                // the outer catch returns "" without calling the callback.
                                String[] sizeArr = size.split(",");
                                this.mPlayerCallback.onVideoSizeChanged(Integer.valueOf(sizeArr[0]), Integer.valueOf(sizeArr[1]));
                            }
                        }
                        return "";
                    } else if (TextUtils.equals("onSwitchMode", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onSwitchMode(json.optString("param"));
                        }
                        return "";
                    } else if (TextUtils.equals("onPlayingNext", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onPlayingNext(json.optInt("what"));
                        }
                        return "";
                    } else if (TextUtils.equals("canPlayWithoutWifi", method)) {
                        return String.valueOf(VideoPlayerConfig.getInstance().isWifiPlayAllowed());
                    } else if (TextUtils.equals("onShare", method)) {
                        if (this.mPlayerCallback != null) {
                            // Missing fields fall back to "all" for the share type and
                            // "light_baidumedia" for the source.
                            this.mPlayerCallback.onShare(ShareInfo.create(json.optString("param", "all"), json.optString("source", "light_baidumedia")));
                        }
                        return "";
                    } else if (TextUtils.equals("onPlay1Third", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onPlay1Third();
                        }
                        return "";
                    } else if (TextUtils.equals("onPanelVisibilityChanged", method)) {
                        if (this.mPlayerCallback != null) {
                            // Boolean.parseBoolean treats only "true" (any case) as true; a
                            // missing or other value means false.
                            this.mPlayerCallback.onPanelVisibilityChanged(Boolean.parseBoolean(json.optString("what")));
                        }
                        return "";
                    } else if (TextUtils.equals("onPlayBtnClicked", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onPlayBtnClicked(json.optInt("what"));
                        }
                        return "";
                    } else if (TextUtils.equals("onLastTwoSec", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onLastTwoSec();
                        }
                        return "";
                    } else if (TextUtils.equals("onLoadPoster", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onLoadPoster();
                        }
                        return "";
                    } else if (TextUtils.equals("onUpdateProgress", method)) {
                        if (this.mPlayerCallback != null) {
                            // The three values arrive as "what", "extra" and "params", each 0 when
                            // absent; the callback gives them meaning.
                            this.mPlayerCallback.onUpdateProgress(json.optInt("what", 0), json.optInt("extra", 0), json.optInt("params", 0));
                        }
                        return "";
                    } else if (TextUtils.equals("onPlayerDetached", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onPlayerDetached();
                        }
                        return "";
                    } else if (TextUtils.equals("onShowNetTips", method)) {
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.onShowNetTips();
                        }
                        return "";
                    } else if (TextUtils.equals("onBarrageBtnClicked", method)) {
                        if (this.mPlayerCallback != null) {
                            // A missing or non-boolean "params" value counts as false.
                            this.mPlayerCallback.onBarrageBtnClicked(json.optBoolean("params", false));
                        }
                        return "";
                    } else {
                        // Unknown methods are accepted and answered with "", with no logging.
                        return "";
                    }
                } else {
                    try {
                        // The local handler runs first, then the callback receives the same two
                        // values.
                        handleInfoExtend(json.optInt("what"), json.optString("extra"));
                        if (this.mPlayerCallback != null) {
                            this.mPlayerCallback.handleInfoExtend(json.optInt("what"), json.optString("extra"));
                        }
                        return "";
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return "";
                    }
                }
            } else {
                try {
                    int type2 = json.optInt("what");
                    int errorCode2 = json.optInt("extra");
                    // Stats and tracking are recorded before the callback hears about the error,
                    // so the callback sees the errorInfo that was current when the error arrived.
                    handleError(type2, errorCode2);
                    if (this.mPlayerCallback != null) {
                        this.mPlayerCallback.onError(type2, errorCode2);
                    }
                    return "";
                } catch (Exception e3) {
                    e3.printStackTrace();
                    if (DEBUG) {
                        throw e3;
                    }
                    return "";
                }
            }
        } catch (Exception e4) {
            e4.printStackTrace();
            return "";
        }
    }

    /**
     * Only type 10009 is acted on; its info string goes to error tracking unchanged, and every
     * other type is ignored here.
     */
    private void handleInfoExtend(int type, String info) {
        if (type == 10009) {
            ContinueBarTracker.trackErrorInfo(info);
        }
    }
}
