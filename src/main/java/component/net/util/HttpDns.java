/*
 * Plugs Baidu HttpDns into OkHttp as its Dns. A lazily created singleton configures the resolver
 * service with decoded credentials and caching and network policies. lookup then resolves each
 * host through that service, falling back to the system resolver.
 */
package component.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.bdhttpdns.BDHttpDns;
import com.baidu.bdhttpdns.BDHttpDnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 百度HttpDns
 */
public class HttpDns implements Dns {

    public static HttpDns instance;

    public BDHttpDns httpDns;

    public static final Dns SYSTEM = Dns.SYSTEM;

    /**
     * Stored hex-encoded and decoded with ConvertUtil.hexToString before being passed to the
     * service.
     */
    public static String sAccountId = "313133363738";

    public static String sSecret = "4c365434347166537836757a623735417733397a";

    private HttpDns(Context context) {
        httpDns = BDHttpDns.getService(context.getApplicationContext());
        // If the service rejects a decoded value, the error is only printed and the rest of the
        // configuration still runs.
        try {
            httpDns.setAccountID(ConvertUtil.hexToString(sAccountId));
            httpDns.setSecret(ConvertUtil.hexToString(sSecret));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        httpDns.setHttpsRequestEnable(true);
        httpDns.setNetworkSwitchPolicy(true, true);
        httpDns.setCachePolicy(BDHttpDns.CachePolicy.POLICY_TOLERANT);
        httpDns.setPreResolveTag("wkgeneral");
    }

    public static HttpDns getInstance(Context context) {
        if (null == instance) {
            instance = new HttpDns(context);
        }
        return instance;
    }

    /**
     * okhttp通过httpdns.lookup 解析域名.
     */
    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {

        // Blocking resolution, so lookup runs on the calling OkHttp thread.
        BDHttpDnsResult result = httpDns.syncResolve(hostname, false);
        String ip = null;
        ArrayList<String> ipv6List = result.getIpv6List();
        if (ipv6List != null && !ipv6List.isEmpty()) {
            // IPv6 is preferred over IPv4. Brackets make the literal acceptable to
            // InetAddress.getAllByName.
            ip = "[" + ipv6List.get(0) + "]";
        } else {
            ArrayList<String> ipv4List = result.getIpv4List();
            if (ipv4List != null && !ipv4List.isEmpty()) {
                ip = ipv4List.get(0);
            }
        }
        if (!TextUtils.isEmpty(ip)) {
            // Only the first resolved address is returned.
            return Arrays.asList(InetAddress.getAllByName(ip));
        } else {
            // Used when the service returned no usable address.
            return SYSTEM.lookup(hostname);
        }

    }

}
