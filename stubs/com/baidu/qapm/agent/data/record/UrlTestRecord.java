// Stand-in for the maker's performance agent records (com.baidu.qapm.agent.data.record): one URL test and its rules,
// kept only on this device.
package com.baidu.qapm.agent.data.record;

public class UrlTestRecord {
    private String id;
    private String[] rules;
    private String name;
    private String tag;

    public void setId(String id) {
        this.id = id;
    }

    public void setRules(String[] rules) {
        this.rules = rules;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
