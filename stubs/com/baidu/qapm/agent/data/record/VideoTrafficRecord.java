// Stand-in for the maker's performance agent records (com.baidu.qapm.agent.data.record): a video's network traffic,
// kept only on this device.
package com.baidu.qapm.agent.data.record;

import java.util.Collection;

public class VideoTrafficRecord {
    private String id;
    private long time;
    private String url;
    private String domain;
    private int type;
    private long traffic;
    private String extra;
    private Collection<String> pageTestKeys;

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPageTestKeys(Collection<String> pageTestKeys) {
        this.pageTestKeys = pageTestKeys;
    }
}
