package com.baidu.searchbox.feed.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.tts.model.IFeedTTSModel;

import java.util.List;

/**
 * 信息流的通用工具方法
 */
public class FeedUtils {

    /**
     * RN 信息流的预取：RN 引擎不在本工程中，没有 RN 频道，所以没有它的 feed id、包地址与主机
     */
    public static boolean isReactPrefetchEnabled() {
        return false;
    }

    public static String getReactFeedId() {
        return null;
    }

    public static String getReactBundleUrl() {
        return null;
    }

    public static String getReactHost() {
        return null;
    }

    /**
     * 条目的朗读模型，顺序同列表
     */
    public static IFeedTTSModel[] toTtsModels(List<FeedItem> list) {
        IFeedTTSModel[] models = new IFeedTTSModel[list.size()];
        for (int i = 0; i < models.length; i++) {
            models[i] = list.get(i).getTtsModel();
        }
        return models;
    }

    /**
     * 条目是否就是朗读中的那条
     */
    public static boolean isSameFeed(FeedItem feed, String ttsId) {
        return feed != null && ttsId != null && TextUtils.equals(feed.id, ttsId);
    }

    /**
     * 无效条目（过期等）的上报：统计不上传，记入日志
     */
    public static void reportInvalidFeed(String channelId, String id, String reason, String ext) {
        FeedLog.d("FeedUtils", "invalid feed " + id + " of " + channelId + ": " + reason + " " + ext);
    }

    /**
     * 是否处于运营商免流量状态；应用没有开通免流的入口，所以总是 false
     */
    public static boolean isFreeTraffic() {
        return false;
    }

    /**
     * 解析整数，空串或格式错误时返回 def
     */
    public static int parseInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 把 "HH:mm" 解析为当天的分钟数，例如 "08:30" 为 510；格式错误时返回 -1
     */
    public static int parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return -1;
        }
        int hour = parseInt(parts[0], -1);
        int minute = parseInt(parts[1], -1);
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            return -1;
        }
        return hour * 60 + minute;
    }

    /**
     * 文字的显示长度：汉字等非 ASCII 字符计 1，两个 ASCII 字符计 1（向上取整）
     */
    public static int getTextLength(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int ascii = 0;
        int other = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < 0x80) {
                ascii++;
            } else {
                other++;
            }
        }
        return other + (ascii + 1) / 2;
    }

    /**
     * 截取前 maxLength 个字符，超出时以 "…" 结尾
     */
    public static String limitLength(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "…";
    }

    /**
     * 频道由原生视图（naView）承载
     */
    public static boolean isNaViewTab(TabItemInfo info) {
        return info != null && !TextUtils.isEmpty(info.naView);
    }

    /**
     * 空串得到 Uri.EMPTY
     */
    public static Uri getUri(String url) {
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }

    /**
     * 各列位置中的最小值，数组为空时返回 -1
     */
    public static int minPosition(int[] positions) {
        if (positions == null || positions.length == 0) {
            return -1;
        }
        int min = positions[0];
        for (int p : positions) {
            min = Math.min(min, p);
        }
        return min;
    }

    /**
     * 各列位置中的最大值，数组为空时返回 -1
     */
    public static int maxPosition(int[] positions) {
        if (positions == null || positions.length == 0) {
            return -1;
        }
        int max = positions[0];
        for (int p : positions) {
            max = Math.max(max, p);
        }
        return max;
    }

    /**
     * 设置背景，null 去掉背景
     */
    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }
}
