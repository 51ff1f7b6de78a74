package com.baidu.searchbox.video.plugin.videoplayer.model;

import android.text.TextUtils;

import com.baidu.searchbox.video.videoplayer.utils.BdVideoLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum VideoType {
    /**
     * Normal has a null process name and is not remote; Letv names the ":letv" process and is
     * marked remote.
     */
    Normal(null, "com.baidu.searchbox.video.videoplayer",
            "com.baidu.searchbox.video.plugin.videoplayer", false,
            "normal"), Letv(":letv",
            "com.baidu.searchbox.video.player.letv", "com.letv.sdk.baidubrowser.video", true,
            "letv");

    public static final String TAG = "VideoType";

    private String mPluginName;
    private String mProcessName;
    private String mPluginPackageName;
    private boolean mIsRemote;
    private String mVideoType;

    VideoType(String processName, String pluginName, String pluginPackageName, boolean isRemote, String videoType) {
        this.mProcessName = processName;
        this.mPluginName = pluginName;
        this.mPluginPackageName = pluginPackageName;
        this.mIsRemote = isRemote;
        this.mVideoType = videoType;
    }

    /**
     * Copy constructor that reads four properties through the source constant's getters.
     */
    VideoType(VideoType videoType) {
        this.mProcessName = videoType.getProcessName();
        this.mPluginName = videoType.getPluginName();
        this.mPluginPackageName = videoType.getPluginPackageName();
        this.mIsRemote = videoType.isRemote();
    }

    public boolean isRemote() {
        return mIsRemote;
    }

    public String getPluginPackageName() {
        return this.mPluginPackageName;
    }

    public String getPluginName() {
        return this.mPluginName;
    }

    public String getProcessName() {
        return this.mProcessName;
    }

    public String getVideoType() {
        return this.mVideoType;
    }

    /**
     * have following URL formats: m.letv.com/vplay_813357.html
     * http://m.letv.com/vplay_813357.html
     * http://www.letv.com/pay/vid/30571403.html?pid=3796&cid=58&vid=30559846
     */
    public static boolean isFromLetv(String url) {
        boolean isFromLetv = false;
        // Null or empty input returns false before any string work.
        if (TextUtils.isEmpty(url)) {
            return isFromLetv;
        }

        // Bare hosts such as the first documented form get a prefix so the startsWith checks below
        // can match them.
        if (!url.startsWith("http://")) {
            url = "http://" + url;
        }
        if (url.startsWith("http://m.letv.com")
                || url.startsWith("http://www.letv.com")) {
            isFromLetv = true;
        }

        // A host match is not enough; the URL must also carry a positive numeric id.
        if (isFromLetv) {
            isFromLetv = canUseLetvSdk(url);
        }

        return isFromLetv;
    }

    private static boolean canUseLetvSdk(String sourceUrl){
        BdVideoLog.d(TAG, "sourceUrl=" + sourceUrl);
        if(TextUtils.isEmpty(sourceUrl)){
            return false;
        }

        // Finds the first digit run directly before ".html"; for example, "vplay_813357.html"
        // yields 813357 and ".../30571403.html?pid=..." yields 30571403.
        Pattern pattern = Pattern.compile("([0-9]*)\\.html");
        Matcher matcher = pattern.matcher(sourceUrl);
        String vidString = null;
        if (matcher.find()) {
            vidString = (matcher.group(1));
        }
        // No match leaves vidString null, and an empty group gives ""; parseLong throws on both,
        // as on digits beyond the long range, and the catch returns false. An id of zero also
        // returns false.
        try {
            BdVideoLog.d(TAG, "vid=" + vidString);
            long vid = Long.parseLong(vidString);
            if(vid > 0){
                return true;
            }
        }catch (Exception e){
            BdVideoLog.w(TAG, "invalid vid, url=" + sourceUrl);
            BdVideoLog.warnWithThrowable(TAG, e);
            return false;
        }
        return false;
    }
}
