// Stands in for the feed framework's callback of its Cronet engine
// (com.baidu.searchbox.feed.net.CronetNetworkCallback): there is no Cronet engine here, so its
// requests go the same way as NetworkCallback's.
package com.baidu.searchbox.feed.net;

public abstract class CronetNetworkCallback extends NetworkCallback {
}
