/*
 * Static helpers for the offline download list with no shared state. Two methods turn the checked
 * WenkuBookItem entries of a list into one underscore-joined id string, and a third rounds a
 * numeric string to a whole number for display.
 */
package com.baidu.wenku.mydocument.offline.helper;

import android.text.TextUtils;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 离线下载文档辅助功能
 */
public class OfflineDocHelper {

    /**
     * 将选中的资源列表转换为id的字符串
     *
     * @param item 资源列表
     * @return 下划线分隔的id字符串
     */
    @SuppressWarnings("StringBufferReplaceableByString")
    public static String joinWkIds(List<WenkuBookItem> item) {
        StringBuilder result = new StringBuilder();

        for (WenkuBookItem bookItem : item) {
            // Only checked items are joined, and any item the business manager reports as already
            // collected online is skipped.
            if (bookItem.isChecked() && !BusinessServiceHub.getInstance().getWenkuBusinessManager().isCollectedOnline(bookItem.mBook)) {
                // The separator goes in only before the second and later ids, so ids "a" and "b"
                // give "a_b", and an empty string means nothing matched.
                if (!TextUtils.isEmpty(result.toString())) {
                    result.append("_");
                }

                result.append(bookItem.mBook.mWkId);
            }
        }

        return result.toString();
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    public static String joinLwIds(List<WenkuBookItem> item) {
        StringBuilder result = new StringBuilder();

        for (WenkuBookItem bookItem : item) {
            if (bookItem.isChecked() && !TextUtils.isEmpty(bookItem.mBook.mLwId)) {
                // Every id gets a trailing underscore, and the last one is trimmed below: "x" and
                // "y" build "x_y_", which is returned as "x_y".
                result.append(bookItem.mBook.mLwId).append("_");
            }
        }

        String finalResult = result.toString();

        if (finalResult.endsWith("_")) {
            finalResult = finalResult.substring(0, finalResult.length() - 1);
        }

        return finalResult;
    }

    /**
     * 格式化整数
     */
    public static String formatWholeNumber(String source) {
        try {
            if (TextUtils.isEmpty(source)) {
                return "0";
            }

            // Any value within 0.01 of zero, such as "0.004", returns "0" before formatting.
            if (Math.abs(Float.valueOf(source)) < 0.01) {
                return "0";
            }

            // Pattern "0" drops decimals using DecimalFormat's default half-even rounding, so
            // "3.7" gives "4" and "2.5" gives "2".
            DecimalFormat format = new DecimalFormat("0");

            return format.format(Float.valueOf(source));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "0";
        }
    }

}
