/*
 * Base type shared by video player front ends. It stores which entry path opened the player
 * (vpType), an invoke callback, and attach and pending flags, and exposes type tests over vpType.
 * The nested enums turn strings into constants through parser methods that match the exact
 * constant names; for example, "HALF_MODE" gives HALF_MODE. Unknown strings yield null from every
 * parser except StartType's, which falls back to START_CLICK. Each constructor call bumps the
 * static instanceCount.
 */
package com.baidu.searchbox.video.videoplayer.vplayer;

import android.text.TextUtils;

import com.baidu.searchbox.video.videoplayer.callback.InvokeListener;
import com.baidu.searchbox.video.videoplayer.player.IBVideoPlayerListener;

import org.json.JSONObject;

public abstract class AbsVPlayer implements IBVideoPlayerListener {

    public enum VPType {
        //以Web方式进入播放器
        VP_WEB,
        //以离线方式进入播放器
        VP_OFFLINE,
        //以直播方式
        VP_LIVE,
        //以RN页面方式进入播放器
        VP_RN,
        //视频广告
        VP_AD,
        //以Surface方式进入播放器
        VP_SURFACE,
        //以Swan App Surface方式进入播放器
        VP_SWAN_APP_SURFACE,
        //以小窗方式进入播放器
        VP_MINI,
        //以视频预览方式进入播放器
        VP_PREVIEW,
        VP_LANDSCAPE,
        VP_LANDSCAPE_FLOW;

        /**
         * VP_SURFACE and VP_SWAN_APP_SURFACE have no branch here, so their names, like any unknown
         * or null input, return null.
         */
        public static VPType parser(String typeValue) {
            if (VP_WEB.toString().equals(typeValue)) {
                return VP_WEB;
            } else if (VP_OFFLINE.toString().equals(typeValue)) {
                return VP_OFFLINE;
            } else if (VP_LIVE.toString().equals(typeValue)) {
                return VP_LIVE;
            } else if (VP_RN.toString().equals(typeValue)) {
                return VP_RN;
            } else if (VP_AD.toString().equals(typeValue)) {
                return VP_AD;
            } else if (VP_MINI.toString().equals(typeValue)) {
                return VP_MINI;
            } else if (VP_PREVIEW.toString().equals(typeValue)) {
                return VP_PREVIEW;
            } else if (VP_LANDSCAPE.toString().equals(typeValue)) {
                return VP_LANDSCAPE;
            } else if (VP_LANDSCAPE_FLOW.toString().equals(typeValue)) {
                return VP_LANDSCAPE_FLOW;
            }
            return null;
        }

        /**
         * Enum constants are single shared objects, so a value set through setFrom is seen by
         * every player whose vpType is that constant, until the next set.
         */
        private String mFrom = "";

        public String getFrom() {
            return mFrom;
        }

        public void setFrom(String from) {
            mFrom = from;
        }
    }

    public enum PlayMode {
        FULL_MODE, HALF_MODE, LIVE_MODE;

        public static PlayMode parser(String playmode) {
            if (FULL_MODE.toString().equals(playmode)) {
                return FULL_MODE;
            } else if (HALF_MODE.toString().equals(playmode)) {
                return HALF_MODE;
            } else if (LIVE_MODE.toString().equals(playmode)) {
                return LIVE_MODE;
            } else {
                return null;
            }
        }
    }

    /**
     * 视频播放的开始类型
     */
    public enum StartType {
        //点击播放
        START_CLICK,
        //自动播放
        START_AUTO,
        //视频预览
        START_PREVIEW;

        public static StartType parser(String startType) {
            // TextUtils.equals accepts null, and null or unrecognised input yields START_CLICK
            // rather than null.
            if (TextUtils.equals(startType, START_CLICK.toString())) {
                return START_CLICK;
            } else if (TextUtils.equals(startType, START_AUTO.toString())) {
                return START_AUTO;
            } else if (TextUtils.equals(startType, START_PREVIEW.toString())) {
                return START_PREVIEW;
            }
            return StartType.START_CLICK;
        }
    }

    /**
     * 同步到控制条上的action类型
     */
    public enum SyncViewAction {
        ACTION_SET_TITLE,
        ACTION_SET_BARRAGE,
        ACTION_SET_CLARITY;

        /**
         * Matching is case sensitive on the exact constant name; anything else, including null,
         * returns null.
         */
        public static SyncViewAction parser(String action) {
            if (TextUtils.equals(ACTION_SET_TITLE.toString(), action)) {
                return ACTION_SET_TITLE;
            } else if (TextUtils.equals(ACTION_SET_BARRAGE.toString(), action)) {
                return ACTION_SET_BARRAGE;
            } else if (TextUtils.equals(ACTION_SET_CLARITY.toString(), action)) {
                return ACTION_SET_CLARITY;
            }
            return null;
        }
    }

    /**
     * 下载状态
     */
    public enum DownloadStatus {
        /**
         * 允许下载
         */
        DOWNLOAD_ENABLE,
        /**
         * 禁止下载
         */
        DOWNLOAD_DISABLE,
        DOWNLOAD_END;

        /**
         * Matches this enum's constant names exactly; unknown or null input returns null.
         */
        public static DownloadStatus parser(String startType) {
            if (DOWNLOAD_ENABLE.toString().equals(startType)) {
                return DOWNLOAD_ENABLE;
            } else if (DOWNLOAD_DISABLE.toString().equals(startType)) {
                return DOWNLOAD_DISABLE;
            } else if (DOWNLOAD_END.toString().equals(startType)) {
                return DOWNLOAD_END;
            }
            return null;
        }
    }

    /**
     * Incremented in the constructor for every player created; nothing in this class decrements
     * it.
     */
    public static int instanceCount = 0;
    /**
     * Fallback installed by setInvokeListener when given null. It ignores the incoming string and
     * always answers with an empty JSON object, "{}".
     */
    public static InvokeListener defaultInvokeListener = new InvokeListener() {
        @Override
        public String onInvoke(String result) {
            JSONObject rst = new JSONObject();
            return rst.toString();
        }
    };
    /**
     * Defaults to VP_WEB. All the isXxx tests compare against this public field, which callers may
     * reassign.
     */
    public VPType vpType = VPType.VP_WEB;
    public String mPlayerId = "0";
    private boolean pendingFlag;
    /**
     * True from construction until detach is called; no method here sets it back to true.
     */
    protected boolean attached = true;
    private InvokeListener invokeListener;

    public AbsVPlayer() {
        instanceCount += 1;
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }


    public boolean isOffline() {
        return (vpType == VPType.VP_OFFLINE);
    }

    public boolean isWeb() {
        return (vpType == VPType.VP_WEB);
    }

    public boolean isLive() {
        return (vpType == VPType.VP_LIVE);
    }

    public boolean isRN() {
        return vpType == VPType.VP_RN;
    }

    public boolean isAd() {
        return vpType == VPType.VP_AD;
    }

    public boolean isMini() {
        return vpType == VPType.VP_MINI;
    }

    public boolean isSurface() {
        return (vpType == VPType.VP_SURFACE);
    }

    public boolean isLandScape() {
        return vpType == VPType.VP_LANDSCAPE;
    }

    public boolean isLandscapeFlow() {
        return vpType == VPType.VP_LANDSCAPE_FLOW;
    }

    public boolean isSwanAppSurface() {
        return (vpType == VPType.VP_SWAN_APP_SURFACE);
    }

    /**
     * Returns null until setInvokeListener is first called, since the field starts unset.
     */
    public InvokeListener getInvokeListener() {
        return invokeListener;
    }

    /**
     * A null argument installs defaultInvokeListener, so after any call to this method the getter
     * never returns null.
     */
    public void setInvokeListener(InvokeListener listener) {
        if (listener != null) {
            this.invokeListener = listener;
        } else {
            this.invokeListener = defaultInvokeListener;
        }

    }

    public boolean getPendingFlag() {
        return pendingFlag;
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

}
