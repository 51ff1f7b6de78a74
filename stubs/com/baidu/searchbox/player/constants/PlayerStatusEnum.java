// Stand-in for the maker's video player constants (com.baidu.searchbox.player.constants): the
// states a player reports.
package com.baidu.searchbox.player.constants;

public class PlayerStatusEnum {
    public enum PlayerCond {
        IDLE_STOP,
        IDLE_END,
        IDLE_ERR,
        PREPARING,
        PREPARED_CACHE,
        PREPARED_PAUSE,
        PREPARED_RESUME
    }
}
