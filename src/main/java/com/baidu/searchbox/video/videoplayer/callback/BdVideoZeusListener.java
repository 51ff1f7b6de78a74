/*
 * Decodes player events that arrive as JSON strings through execute2 and forwards them to the
 * VideoPlayer.VideoPlayerListener given to setListener. Each call reads the "method" parameter and
 * dispatches on it. Events are dropped silently while no listener is set, and execute2 returns an
 * empty string whenever it returns normally. The debug flag and the log tag are static, so every
 * instance shares them.
 */
package com.baidu.searchbox.video.videoplayer.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.video.videoplayer.VideoPlayerConfig;
import com.baidu.searchbox.video.videoplayer.json.JsonParamParser;
import com.baidu.webkit.sdk.VideoPlayer;

public class BdVideoZeusListener implements InvokeListener {
    public static boolean DEBUG;
    public VideoPlayer.VideoPlayerListener mListener;
    public static String logTag;

    static {
        DEBUG = VideoPlayerConfig.DEBUG;
        logTag = "BdVideoZeusListener";
    }

    public BdVideoZeusListener(Context context) {
    }

    public void setListener(VideoPlayer.VideoPlayerListener listener) {
        mListener = listener;
    }

    public void setPlayerId(String playerId) {
        // Because the tag is static, calling this on any instance renames the tag used by all of
        // them; for id "p1" the tag becomes "BdVideoZeusListener@p1".
        logTag = "BdVideoZeusListener@" + playerId;
    }

    @Override
    public String execute2(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return "";
        }

        if (DEBUG) {
            Log.d(logTag, "onExecute: " + jsonParams);
        }

        String cate = JsonParamParser.getParam(jsonParams, "cate");
        String method = JsonParamParser.getParam(jsonParams, "method");
        if (TextUtils.isEmpty(method)) {
            return "";
        }
        if ("onPrepared".equals(method)) {
            if (mListener != null) {
                mListener.onPrepared();
                Log.w("video_player_surface", "onPrepared");
            }
        }
        
        // This check and the onPrepared one sit outside the else-if chain below, which never
        // matches them.
        if ("onVideoSizeChanged".equals(method)) {
            if (mListener != null) {
                // A size change is passed on as an info event with code 103 and a null extra.
                mListener.onInfo(103, null);
            }
        }

        // Every method except onInfo has its full parameters logged, whatever the DEBUG setting.
        if (!"onInfo".equals(method)) {
            Log.d(logTag, "params " + jsonParams);
        }
        
        if ("onEnded".equals(method)) {
            if (mListener != null) {
                mListener.onEnded();
            }
        } else if ("onError".equals(method)) {
            if (mListener != null) {
                // The code is read from "what" and falls back to "error_code" when "what" is
                // empty.
                String what = JsonParamParser.getParam(jsonParams, "what");
                if (TextUtils.isEmpty(what)) {
                    what = JsonParamParser.getParam(jsonParams, "error_code");
                }
                // A non-numeric or empty code makes parseInt throw; in debug mode the exception
                // propagates to the caller, otherwise it is printed and no error reaches the
                // listener.
                try {
                    mListener.onError(Integer.parseInt(what));
                } catch (NumberFormatException e) {
                    if (DEBUG) {
                        throw e;
                    }
                    e.printStackTrace();
                }
            }
        } else if ("onInfo".equals(method)) {
            if (mListener != null) {
                String what = JsonParamParser.getParam(jsonParams, "what");
                String extra = JsonParamParser.getParam(jsonParams, "extra");
                // Both values must parse; if either fails, the info event is dropped and the
                // exception printed, in debug mode too.
                try {
                    mListener.onInfo(Integer.parseInt(what), Integer.parseInt(extra));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("onPaused".equals(method)) {
            if (mListener != null) {
                mListener.onPaused();
            }
        } else if ("onPlayed".equals(method)) {
            if (mListener != null) {
                mListener.onPlayed();
            }
        }
        return "";
    }
}
