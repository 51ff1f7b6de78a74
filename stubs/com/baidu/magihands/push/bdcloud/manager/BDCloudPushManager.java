// Stand-in for the maker's cloud push channel (com.baidu.magihands.push.bdcloud.manager): push
// never connects, so tags are not sent anywhere.
package com.baidu.magihands.push.bdcloud.manager;

import android.content.Context;

import java.util.List;

public class BDCloudPushManager {
    private static final BDCloudPushManager INSTANCE = new BDCloudPushManager();

    public static BDCloudPushManager getInstance() {
        return INSTANCE;
    }

    public void setTags(Context context, List<String> tags) {
    }
}
