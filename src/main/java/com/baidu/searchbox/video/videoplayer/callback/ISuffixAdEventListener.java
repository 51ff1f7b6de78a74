/*
 * Declares an empty marker interface; implementing it adds no methods.
 */
package com.baidu.searchbox.video.videoplayer.callback;

public interface ISuffixAdEventListener {
}
