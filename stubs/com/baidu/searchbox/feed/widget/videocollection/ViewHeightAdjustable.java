// Stand-in for the feed framework's ViewHeightAdjustable (com.baidu.searchbox.feed.widget.videocollection):
// a view whose height a collapsing text sets.
package com.baidu.searchbox.feed.widget.videocollection;

public interface ViewHeightAdjustable {
    void setViewHeight(int height);
}
