/*
 * Turns JSON player events received through execute2 into statistics reports and click tracking.
 * execute2 parses the object, dispatches on its "method" value to a handler, and catches any
 * exception. It returns "StatisticListener" whether the handler finishes or throws. Handlers send
 * value events through the statistic delegate from VideoPlayerConfig, call ContinueBarTracker, or
 * update two timestamps. onPVPlayVideo clears playStartTime and stamps pvPlayStartTime,
 * onPlayVideo stamps playStartTime, onStopVideo clears pvPlayStartTime, and onClickBackButtonExit
 * reports the time elapsed since playStartTime.
 */
package com.baidu.searchbox.video.videoplayer.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.video.player.AbstractVideoPlayer;
import com.baidu.searchbox.video.videoplayer.DefaultVideoPlayer;
import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.utils.ContinueBarTracker;
import com.baidu.searchbox.video.videoplayer.vplayer.VPlayerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerStatisticListener implements InvokeListener {

    /**
     * Wall-clock ms of the last onPlayVideo; zero means no play start since the last page-view
     * report, which suppresses the exit duration report.
     */
    public long playStartTime = 0;
    public static boolean DEBUG = VideoPlayerConfig.DEBUG;
    public AbstractVideoPlayer player;

    public VideoPlayerStatisticListener(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public Context mContext;
    /**
     * Wall-clock ms of the last onPVPlayVideo event, reset to zero by onStopVideo.
     */
    public long pvPlayStartTime = 0;

    /**
     * A null argument is ignored, so the previously set player stays in place.
     */
    public void setPlayer(AbstractVideoPlayer player) {
        if (player != null) {
            this.player = player;
        }
    }

    public void onClickPlayButton(boolean stop) {
    }
    
    public void onClickModeSwitch() {
    }
    
    public void onClickBrightness() {
        VideoPlayerConfig.getStatisticDelegate().addEvent(mContext, "015407");
    }
    
    public void onSeekComplete() {
    }
    
    public void onClickLock() {
        // Lock and unlock share one event code, told apart by value "0" for lock and "1" for
        // unlock, and both also track a lock_clk click.
        VideoPlayerConfig.getStatisticDelegate().addValueEvent(mContext, "015404", "0");
        ContinueBarTracker.trackClick("lock_clk", "lock");
    }

    /**
     * what and extra are the from and to positions as strings; for example "30" and "45" give 15 >
     * 0, so "forward", while equal positions count as "back". A non-numeric position throws
     * NumberFormatException, which this catch does not handle, so it escapes to execute2.
     */
    public void onSeekBarChange(String what, String extra) {
        try {
            JSONObject clickFrom = new JSONObject();
            clickFrom.putOpt("type", "seek_bar_change");
            clickFrom.putOpt("value", Integer.parseInt(extra) - Integer.parseInt(what) > 0 ?
                    "forward" : "back");

            // The current series' ext log is parsed as a JSON object and extended with both
            // positions before event "465" is tracked; an ext log that is not valid JSON raises
            // JSONException and nothing is tracked.
            JSONObject ext = new JSONObject(VPlayerManager.getPlayerHolder().getVideoSeries().getExtLog());
            ext.put("fromPosition", what);
            ext.put("toPosition", extra);
            ContinueBarTracker.trackEvent("465", ext, clickFrom);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportPvPlayVideo(String title, String type, String sourceUrl, String videoUrl,
            String source, String ext, String videoMode) {
        // Clearing playStartTime means a back exit before the next onPlayVideo reports no
        // duration.
        playStartTime = 0;
        pvPlayStartTime = System.currentTimeMillis();
        if (DEBUG) {
            Log.d("MonitorLog", "onPVPlayVideoTime: " + pvPlayStartTime);
        }
    }

    public void onPlayVideo(boolean stop) {
        playStartTime = System.currentTimeMillis();
        if (DEBUG) {
            Log.d("MonitorLog", "onPlayVideoTime: " + playStartTime);
        }
        // A true param is tracked as "stop"; false, or a missing param since optBoolean defaults
        // to false, is tracked as "play".
        ContinueBarTracker.trackClick("play_clk", stop ? "stop" : "play");
    }

    public void onStopVideo() {
        pvPlayStartTime = 0;
    }

    public void onSwitchMode(String mode) {
        // optString returns "" for a missing param, so an absent mode sends nothing.
        if (TextUtils.isEmpty(mode)) {
            return;
        }
        VideoPlayerConfig.getStatisticDelegate().addValueEvent(mContext, "015410", mode);
    }

    public void onVolumeComplete() {
        VideoPlayerConfig.getStatisticDelegate().addValueEvent(mContext, "015406", "1");
    }

    public void onBackButtonExit() {
        // Reports how long the video played before exiting
        if (playStartTime > 0) {
            long playTime = System.currentTimeMillis() - playStartTime;
            // The duration is sent in ms as a decimal string, for example a start at 10000 and an
            // exit at 25000 give "15000"; a zero or negative span, such as after the clock is set
            // back, sends nothing.
            if (playTime > 0) {
                VideoPlayerConfig.getStatisticDelegate().addValueEvent(mContext,
                        "015408", String.valueOf(playTime));
            }
        }
    }

    public void onClickUnLock() {
        VideoPlayerConfig.getStatisticDelegate().addValueEvent(mContext, "015404", "1");
        ContinueBarTracker.trackClick("lock_clk", "unlock");
    }

    @Override
    public String execute2(final String jsonParams) {
        try {
            // A payload that is not JSON throws here; the catch below prints it and the fixed
            // string is still returned.
            JSONObject object = new JSONObject(jsonParams);
            String cate = object.optString("cate");
            String method = object.optString("method");
            if ("onSeekComplete".equals(method)) {
                onSeekComplete();
            } else if ("onVolumeComplete".equals(method)) {
                onVolumeComplete();
            } else if ("onDragSeekBarProgress".equals(method)) {
                // Missing keys become empty strings, which then fail to parse in onSeekBarChange.
                String what = object.optString("what");
                String extra = object.optString("extra");
                onSeekBarChange(what, extra);
            } else if ("onClickPlayButton".equals(method)) {
                boolean stop = object.optBoolean("param");
                onClickPlayButton(stop);
            } else if ("onClickModeSwitch".equals(method)) {
                onClickModeSwitch();
            } else if ("onClickBrightness".equals(method)) {
                onClickBrightness();
            } else if ("onClickLock".equals(method)) {
                onClickLock();
            } else if ("onClickUnLock".equals(method)) {
                onClickUnLock();
            } else if ("onClickBackButtonExit".equals(method)) {
                onBackButtonExit();
            } else if ("onPlayVideo".equals(method)) {
                boolean stop = object.optBoolean("param");
                onPlayVideo(stop);
            } else if ("onPVPlayVideo".equals(method)) {
                String title = object.optString("title");
                String type = object.optString("type");
                String sourceUrl = object.optString("source_url");
                String videoUrl = object.optString("play_url");
                String source = object.optString("source");
                String ext = object.optString("result");
                String videoMode = object.optString("video_mode");
                reportPvPlayVideo(title, type, sourceUrl, videoUrl, source, ext, videoMode);
            } else if ("onStopVideo".equals(method)) {
                onStopVideo();
            } else if ("onSwitchMode".equals(method)) {
                String mode = object.optString("param");
                onSwitchMode(mode);
            } else if ("statics_play_dur".equals(method)) {
                String statusStr = object.optString("video_player_status");
            } else if ("onPosterLoad".equals(method)) {
                // optInt yields 0 when param is absent or not numeric.
                int network = object.optInt("param");
                onPosterLoad(network);
            } else if ("onShare".equals(method)) {
                onShare();
            } else if ("onFullScreen".equals(method)) {
                onFullScreen();
            } else if ("onHalfScreen".equals(method)) {
                onHalfScreen();
            } else if ("onVideoDownload".equals(method)) {
                onVideoDownload();
            } else if ("onReplay".equals(method)) {
                onReplay();
            } else if ("onReload".equals(method)) {
                onReload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same value comes back for every method, so callers cannot tell which branch ran or
        // whether it failed.
        return "StatisticListener";
    }

    private void onPosterLoad(int network) {
        // Reports only when setPlayer has stored a DefaultVideoPlayer; with no player set,
        // instanceof is false and nothing is sent.
        if (this.player instanceof DefaultVideoPlayer) {
            try {
                VideoPlayerConfig.getStatisticDelegate().reportPosterLoad(network,
                        ContinueBarTracker.getExtParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void onShare() {
        // Share, download, replay and reload clicks are all tracked with an empty value.
        ContinueBarTracker.trackClick("share_clk", "");
    }

    private void onVideoDownload() {
        ContinueBarTracker.trackClick("download_clk", "");
    }

    private void onReplay() {
        ContinueBarTracker.trackClick("replay_clk", "");
    }

    private void onReload() {
        ContinueBarTracker.trackClick("reload_clk", "");
    }

    private void onFullScreen() {
    }

    private void onHalfScreen() {
    }
}
