package com.baidu.wenku.keke.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新闻发布时间的播报格式
 */
public class DateFormatUtils {
    /**
     * 时间戳（秒或毫秒）转为“yyyy年M月d日”，其他格式原样返回
     */
    public static String formatDate(String publishTime) {
        if (TextUtils.isEmpty(publishTime) || !TextUtils.isDigitsOnly(publishTime)) {
            return publishTime == null ? "" : publishTime;
        }
        long time = Long.parseLong(publishTime);
        // 10位及以下为秒
        if (publishTime.length() <= 10) {
            time *= 1000;
        }
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(time));
    }
}
