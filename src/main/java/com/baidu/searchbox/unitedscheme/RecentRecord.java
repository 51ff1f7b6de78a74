package com.baidu.searchbox.unitedscheme;

/**
 * One dispatched scheme and when it came in.
 */
public class RecentRecord {
    public String scheme;
    public long timestamp;

    public RecentRecord(String scheme, long timestamp) {
        this.scheme = scheme;
        this.timestamp = timestamp;
    }
}
