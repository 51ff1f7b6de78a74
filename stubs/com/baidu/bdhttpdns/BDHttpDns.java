// Stand-in for the maker's HTTP DNS client (com.baidu.bdhttpdns): resolves through the platform's
// resolver, keeping answers for a minute; the account, secret and policies have no server to use them.
package com.baidu.bdhttpdns;

import android.content.Context;
import android.os.SystemClock;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BDHttpDns {
    private static final long CACHE_MILLIS = 60_000L;
    private static volatile BDHttpDns sInstance;

    private final Map<String, Entry> mCache = new ConcurrentHashMap<>();
    private CachePolicy mCachePolicy = CachePolicy.POLICY_TOLERANT;

    public enum CachePolicy {
        POLICY_STRICT,
        POLICY_TOLERANT
    }

    private static final class Entry {
        final BDHttpDnsResult result;
        final long time;

        Entry(BDHttpDnsResult result, long time) {
            this.result = result;
            this.time = time;
        }
    }

    private BDHttpDns() {
    }

    public static BDHttpDns getService(Context context) {
        if (sInstance == null) {
            synchronized (BDHttpDns.class) {
                if (sInstance == null) {
                    sInstance = new BDHttpDns();
                }
            }
        }
        return sInstance;
    }

    public void setAccountID(String accountId) {
    }

    public void setSecret(String secret) {
    }

    public void setHttpsRequestEnable(boolean enable) {
    }

    public void setNetworkSwitchPolicy(boolean clearCache, boolean preResolve) {
        if (clearCache) {
            mCache.clear();
        }
    }

    public void setCachePolicy(CachePolicy policy) {
        mCachePolicy = policy;
    }

    public void setPreResolveTag(String tag) {
    }

    /** The addresses of a host; empty lists when it does not resolve. */
    public BDHttpDnsResult syncResolve(String host, boolean useExpired) {
        long now = SystemClock.elapsedRealtime();
        Entry entry = host == null ? null : mCache.get(host);
        if (entry != null && (now - entry.time < CACHE_MILLIS
                || (useExpired && mCachePolicy == CachePolicy.POLICY_TOLERANT))) {
            return entry.result;
        }
        ArrayList<String> v4 = new ArrayList<>();
        ArrayList<String> v6 = new ArrayList<>();
        if (host == null) {
            return new BDHttpDnsResult(v4, v6);
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet6Address) {
                    v6.add(address.getHostAddress());
                } else if (address instanceof Inet4Address) {
                    v4.add(address.getHostAddress());
                }
            }
        } catch (UnknownHostException e) {
            return new BDHttpDnsResult(v4, v6);
        }
        BDHttpDnsResult result = new BDHttpDnsResult(v4, v6);
        mCache.put(host, new Entry(result, now));
        return result;
    }
}
