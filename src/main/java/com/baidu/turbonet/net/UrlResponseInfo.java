/*
 * Carries the outcome of a URL request as public fields that callers assign directly, with getters
 * reading them back and toString joining them into one log line. No constructor sets urlChain,
 * headers or receivedBytesCount, so each must be assigned before getUrl, getHeaders,
 * getReceivedBytesCount or toString is called.
 */
package com.baidu.turbonet.net;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class UrlResponseInfo {
    public Headers headers;
    public String httpStatusText;
    public String negotiatedProtocol;
    public String proxyServer;
    public AtomicLong receivedBytesCount;
    public List<String> urlChain;
    public boolean wasCached;
    /**
     * Stays 0 until a status code is assigned.
     */
    public int httpStatusCode = 0;

    public static final class Headers {
        public List<Map.Entry<String, String>> entries;

        public List<Map.Entry<String, String>> getEntries() {
            return this.entries;
        }
    }

    public String getUrl() {
        // Returns the last element of the chain, so for a chain of [a, b] the result is b; an
        // empty list throws IndexOutOfBoundsException.
        return this.urlChain.get(this.urlChain.size() - 1);
    }

    public List<String> getUrlChain() {
        return this.urlChain;
    }

    public int getHttpStatusCode() {
        return this.httpStatusCode;
    }

    public String getHttpStatusText() {
        return this.httpStatusText;
    }

    public List<Map.Entry<String, String>> getHeaders() {
        // Goes through the Headers holder, so both headers and its entries list must be set.
        return this.headers.getEntries();
    }

    public boolean isWasCached() {
        return this.wasCached;
    }

    public String getNegotiatedProtocol() {
        return this.negotiatedProtocol;
    }

    public String getProxyServer() {
        return this.proxyServer;
    }

    public long getReceivedBytesCount() {
        return this.receivedBytesCount.get();
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps the number formatting the same on every device locale, and the hex
        // identity hash tells instances apart in logs.
        return String.format(Locale.ROOT, "UrlResponseInfo@[%s][%s]: urlChain = %s, httpStatus = %d %s, headers = %s, wasCached = %b, negotiatedProtocol = %s, proxyServer= %s, receivedBytesCount = %d", Integer.toHexString(System.identityHashCode(this)), getUrl(), getUrlChain().toString(), Integer.valueOf(getHttpStatusCode()), getHttpStatusText(), getHeaders().toString(), Boolean.valueOf(isWasCached()), getNegotiatedProtocol(), getProxyServer(), Long.valueOf(getReceivedBytesCount()));
    }
}
