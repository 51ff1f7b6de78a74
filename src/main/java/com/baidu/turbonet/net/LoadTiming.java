/*
 * Holds per-request timing values for the DNS, connect, SSL, sending and request phases, each
 * starting at zero.
 */
package com.baidu.turbonet.net;

public final class LoadTiming {
    public long connectTime;
    public long dnsTime;
    public long requestTime;
    public long sendingTime;
    public long sslTime;

    public LoadTiming() {
        this.requestTime = 0L;
        this.dnsTime = 0L;
        this.connectTime = 0L;
        this.sslTime = 0L;
        this.sendingTime = 0L;
    }
}
