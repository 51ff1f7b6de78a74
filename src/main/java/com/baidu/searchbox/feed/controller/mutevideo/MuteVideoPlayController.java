/*
 * Singleton that manages muted autoplay for lists of video players, each list stored under a
 * string key. playFirstAvailable looks up a key's list and calls hasPlaying, which stops stray
 * players and keeps at most one playing. Only if none is kept does playNext start the first player
 * that can autoplay and lies in the play area, then report it to playListener. stopPlaying and
 * release stop every playing player under a key. Each method first offers the call to the static
 * $ic interceptor.
 */
package com.baidu.searchbox.feed.controller.mutevideo;

import android.text.TextUtils;

import com.baidu.searchbox.feed.model.FeedEntity;
import com.baidu.searchbox.feed.template.tplinterface.MuteVideoPlayer;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MuteVideoPlayController {
    /**
     * Left null when the class initializer's interceptor reports flag bit 1. In that case
     * getInstance returns null unless $ic supplies an instance.
     */
    public static final MuteVideoPlayController INSTANCE;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public IMutePlayListener playListener;
    /**
     * Each list is scanned in order, so a player's position decides whether it is kept or started
     * first.
     */
    public HashMap<String, List<MuteVideoPlayer>> players;

    interface IMutePlayListener {
        void onPlayItemChanged(FeedEntity.VideoInfo dVar);
    }

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // The instance stays null when the class init is taken over by a patch
        boolean skipInit = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1442490702,
                    "Lcom/baidu/searchbox/feed/controller/mutevideo/MuteVideoPlayController;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1442490702,
                            "Lcom/baidu/searchbox/feed/controller/mutevideo/MuteVideoPlayController;");
                    skipInit = true;
                }
            }
        }
        INSTANCE = skipInit ? null : new MuteVideoPlayController();
    }

    public static MuteVideoPlayController getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65540, null)) != null) {
            return (MuteVideoPlayController) invokeV.objValue;
        }
        return INSTANCE;
    }

    private MuteVideoPlayController() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // Starts with a capacity of 2 and is not filled by any method here.
        this.players = new HashMap<>(2);
    }

    public void stopPlaying(String str) {
        Interceptable interceptable = $ic;
        // A null or empty key fails checkParams and does nothing, and so does a key with no list.
        if ((interceptable == null || interceptable.invokeL(1048576, this, str) == null) && checkParams(str)) {
            List<MuteVideoPlayer> list = this.players.get(str);
            if (list != null) {
                for (MuteVideoPlayer videoPlayer : list) {
                    if (videoPlayer.isPlaying()) {
                        videoPlayer.stop();
                    }
                }
            }
        }
    }

    public void playFirstAvailable(String str) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048577, this, str) == null) && checkParams(str)) {
            List<MuteVideoPlayer> list = this.players.get(str);
            // hasPlaying has already stopped extra or out-of-area players, so playNext runs only
            // when no in-area player is still playing.
            if (!hasPlaying(list)) {
                playNext(list);
            }
        }
    }

    public void release(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, str) == null) {
            // Stops the players but leaves the key's list in the players map.
            stopPlaying(str);
        }
    }

    /**
     * Returns false for a null or empty key, a null varargs array, or any null extra argument.
     * Every caller here passes only the key, so the array is empty and only the key decides; for
     * example, checkParams("a") returns true.
     */
    private boolean checkParams(String str, Object... objArr) {
        InterceptResult invokeLL;
        boolean valid;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65541, this, str, objArr)) != null) {
            return invokeLL.booleanValue;
        }
        if (TextUtils.isEmpty(str) || objArr == null) {
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            for (Object obj : objArr) {
                if (obj == null) {
                    return false;
                }
            }
        }
        return valid;
    }

    private void playNext(List<MuteVideoPlayer> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65538, this, list) == null) {
            // Stops at the first match. With players [A not in area, B autoplay and in area, C],
            // only B plays, and the listener, if set, gets B's video info. A null or empty list
            // plays nothing.
            if (list != null && list.size() > 0) {
                Iterator<MuteVideoPlayer> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        MuteVideoPlayer next = it.next();
                        if (next.canAutoPlay() && next.isInPlayArea()) {
                            next.play();
                            IMutePlayListener iMutePlayListener = this.playListener;
                            if (iMutePlayListener != null) {
                                iMutePlayListener.onPlayItemChanged(next.getVideoInfo());
                                return;
                            }
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * This check also changes state. With [A playing out of area, B playing in area, C playing in
     * area], A is stopped, B is kept, C is stopped, and the result is true. A null or empty list
     * returns false.
     */
    private boolean hasPlaying(List<MuteVideoPlayer> list) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65539, this, list)) != null) {
            return invokeL.booleanValue;
        }
        if (list == null || list.size() <= 0) {
            return false;
        }
        boolean playingKept = false;
        for (MuteVideoPlayer videoPlayer : list) {
            if (videoPlayer.isPlaying()) {
                if (!videoPlayer.isInPlayArea() || playingKept) {
                    videoPlayer.stop();
                } else {
                    playingKept = true;
                }
            }
        }
        return playingKept;
    }
}
