// Stands in for the host's prefetch item (com.baidu.searchbox.prefetch.base.PrefetchItem): an address
// (or video) to fetch ahead, with its id, kind and extras.
package com.baidu.searchbox.prefetch.base;

import java.util.Map;

public class PrefetchItem {
    public String id;
    public String url;
    public String type;
    public Map<String, String> extras;
    public Object videoInfo;

    public static class Builder {
        private final PrefetchItem item = new PrefetchItem();

        public Builder setId(String id) {
            item.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            item.url = url;
            return this;
        }

        public Builder setType(String type) {
            item.type = type;
            return this;
        }

        public Builder setExtras(Map<String, String> extras) {
            item.extras = extras;
            return this;
        }

        public Builder setVideoInfo(Object videoInfo) {
            item.videoInfo = videoInfo;
            return this;
        }

        public PrefetchItem build() {
            return item;
        }
    }
}
