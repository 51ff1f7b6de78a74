package com.baidu.wenku.mydocument.online.view.mydayabase.util;

import java.text.DecimalFormat;

public class CountFormatter {
    // Counts from 10000 up are shown in units of ten thousand with a "w" suffix
    public static String formatCount(int count){
        if(count<10000){
            return count>0?count+"":"0";
        }else{
            // Always one decimal place, so 12345 becomes 1.2w and exactly 10000 becomes 1.0w.
            return new DecimalFormat("#.0").format(count/10000f)+"w";
        }

    }
}
