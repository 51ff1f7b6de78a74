/*
 * Contract for video players: a single dispatchEvent entry point taking an untyped event, plus an
 * enum of player kinds.
 */
package com.baidu.searchbox.video.player;

public interface IVideoPlayer {

    public enum PlayerType {
        PLAYER_TYPE_ONLINE,
        PLAYER_TYPE_OFFLINE,
        PLAYER_TYPE_DEFAULT,
        PLAYER_TYPE_AD,
        PLAYER_TYPE_MINI,
        PLAYER_TYPE_SURFACE,
        PLAYER_TYPE_SWAN_APP_SURFACE
    }

    public void dispatchEvent(Object obj);

}
