// Stand-in for the maker's performance agent records (com.baidu.qapm.agent.data.record): one page test hit,
// kept only on this device.
package com.baidu.qapm.agent.data.record;

public class PageTestRecord {
    private String id;
    private String name;
    private String hit;
    private String tag;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
