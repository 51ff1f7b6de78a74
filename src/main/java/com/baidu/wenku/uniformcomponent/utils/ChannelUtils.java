package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 渠道号. 安装包在 assets/channel 里带当前渠道号, assets/first_time_channel 里每行一个预装渠道号.
 * 第一次取到的渠道号记下来, 覆盖安装换了包也沿用首次的渠道.
 */
public class ChannelUtils {

    private static final String PREF_NAME = "wenku_channel";

    private static final String KEY_CHANNEL = "channel_id";

    private static final String ASSET_CHANNEL = "channel";

    private static final String ASSET_FIRST_TIME_CHANNEL = "first_time_channel";

    private static volatile ChannelUtils sInstance;

    private final Context mContext;

    private String mChannelId;

    private ChannelUtils(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ChannelUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ChannelUtils.class) {
                if (sInstance == null) {
                    sInstance = new ChannelUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 首次记下的渠道号; 还没有记过时取安装包的渠道号并记下. 包里也没有时为 "".
     */
    public synchronized String getChannelID() {
        if (mChannelId != null) {
            return mChannelId;
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY_CHANNEL, null);
        if (TextUtils.isEmpty(stored)) {
            stored = getChannelIDFromPackage();
            if (!TextUtils.isEmpty(stored)) {
                sp.edit().putString(KEY_CHANNEL, stored).apply();
            }
        }
        mChannelId = stored == null ? "" : stored;
        return mChannelId;
    }

    /**
     * 当前安装包带的渠道号, 没有时为 "".
     */
    public String getChannelIDFromPackage() {
        ArrayList<String> lines = readAssetLines(ASSET_CHANNEL);
        return lines.isEmpty() ? "" : lines.get(0);
    }

    /**
     * 安装包带的预装渠道号列表, 没有时为空列表.
     */
    public ArrayList<String> getFirstTimeChannelIdFromPackage() {
        return readAssetLines(ASSET_FIRST_TIME_CHANNEL);
    }

    private ArrayList<String> readAssetLines(String name) {
        ArrayList<String> lines = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(name), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            // 包里没有这个文件
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return lines;
    }
}
