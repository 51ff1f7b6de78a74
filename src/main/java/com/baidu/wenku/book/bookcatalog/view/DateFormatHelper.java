/*
 * Formats a millisecond timestamp as a year-month-day string, falling back to the current date.
 */
package com.baidu.wenku.book.bookcatalog.view;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatHelper {

    public static String getDateFormatStr(long timestampMilis) {
        try {
            Date date;
            // Zero or negative input means now; any exception while formatting yields an empty
            // string.
            if (timestampMilis <= 0L) {
                date = new Date();
            } else {
                date = new Date(timestampMilis);
            }
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
