/*
 * Returns the player from DefaultPlayer.getInstance(), so callers work only through the
 * VideoPlayer interface.
 */
package com.baidu.wenku.course.detail.video;

public class PlayerManager {

	public static VideoPlayer getPlayer(){
		return DefaultPlayer.getInstance();
	}

}
