// Stand-in for the maker's HTTP DNS result (com.baidu.bdhttpdns): the IPv4 and IPv6 addresses of
// one host name.
package com.baidu.bdhttpdns;

import java.util.ArrayList;

public class BDHttpDnsResult {
    private final ArrayList<String> mIpv4List;
    private final ArrayList<String> mIpv6List;

    BDHttpDnsResult(ArrayList<String> ipv4List, ArrayList<String> ipv6List) {
        mIpv4List = ipv4List;
        mIpv6List = ipv6List;
    }

    public ArrayList<String> getIpv4List() {
        return mIpv4List;
    }

    public ArrayList<String> getIpv6List() {
        return mIpv6List;
    }
}
