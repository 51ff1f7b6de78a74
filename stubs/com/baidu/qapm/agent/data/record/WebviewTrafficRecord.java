// Stand-in for the maker's performance agent records (com.baidu.qapm.agent.data.record): a web page's network traffic,
// kept only on this device.
package com.baidu.qapm.agent.data.record;

import java.util.Collection;

public class WebviewTrafficRecord {
    private String id;
    private long time;
    private int type;
    private String url;
    private long traffic;
    private String domain;
    private Collection<String> pageTestKeys;

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPageTestKeys(Collection<String> pageTestKeys) {
        this.pageTestKeys = pageTestKeys;
    }
}
