// Stand-in for the maker's performance agent records (com.baidu.qapm.agent.data.record): one
// network log line, kept only on this device.
package com.baidu.qapm.agent.data.record;

public class NetworkLogRecord {
    private final String log;

    public NetworkLogRecord(String log) {
        this.log = log;
    }
}
