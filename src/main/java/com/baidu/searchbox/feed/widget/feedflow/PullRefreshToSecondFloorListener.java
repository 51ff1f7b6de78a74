/*
 * Declares an empty interface that has no methods or constants.
 */
package com.baidu.searchbox.feed.widget.feedflow;

public interface PullRefreshToSecondFloorListener {
}
