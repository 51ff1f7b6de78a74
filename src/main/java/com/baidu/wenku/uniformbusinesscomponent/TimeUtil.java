package com.baidu.wenku.uniformbusinesscomponent;

import android.util.Log;

import java.io.Serializable;

/**
 * All timing state is in static fields, so there is only one measurement at a time per process,
 * and none of it is serialized with an instance.
 */
public class TimeUtil implements Serializable {

    public static String TAG = TimeUtil.class.getSimpleName();
    public static long startTime;
    public static long endTime;

    public static String docId;
    public static String index;
    public static String type;

    public static void recordStartTime() {
        startTime = System.currentTimeMillis();
        Log.i(TAG, "开始阅读....recordStartTime: " + startTime);
    }

    /**
     * Does nothing unless recordStartTime has run since the last calculateTime, because
     * calculateTime resets startTime to 0.
     */
    public static void recordEndTime() {
        if (startTime != 0) {
            endTime = System.currentTimeMillis();
            Log.i(TAG, "进入阅读页....recordEndTime: " + endTime);
            // Once methodEndTime has run since startTime, the logged span starts at the latest
            // method end instead of startTime. Example: start 1000, method end 1300, end 1500
            // logs 200, while the total stays 500.
            if (methodEndTime < startTime) {
                Log.i(TAG, "排版引擎耗时 recordEndTime: " + (endTime - startTime));
            } else {
                Log.i(TAG, "排版引擎耗时 recordEndTime: " + (endTime - methodEndTime));
            }
            calculateTime("总耗时");
        }
    }

    /**
     * Returns endTime minus startTime and then zeroes both, so a second call returns 0 until both
     * times are recorded again.
     */
    public static long calculateTime(String methodName) {
        long spendsTime = endTime - startTime;
        endTime = startTime = 0;
        Log.i(TAG, methodName + " : " + spendsTime);
        return spendsTime;
    }

    /**
     * Nothing in this class resets these; recordEndTime ignores a methodEndTime older than
     * startTime, so a value left from an earlier session does not shorten the logged span.
     */
    public static long methodStartTime;
    public static long methodEndTime;

    public static void methodStartTime(String methodName) {
        methodStartTime = System.currentTimeMillis();
        Log.i(TAG, "进入方法...." + methodName + "methodStartTime: " + methodStartTime);
    }

    public static void methodEndTime(String methodName) {
        methodEndTime = System.currentTimeMillis();
        Log.i(TAG, "方法完成...." + methodName + "methodEndTime: " + methodEndTime);
        calcuteMethodTime(methodName);
    }

    public static void calcuteMethodTime(String methodName) {
        long spendsTime = methodEndTime - methodStartTime;
        // Logs under "TAGx" rather than TAG, so filtering on TAG does not show method spans.
        Log.i("TAGx", methodName + " : " + spendsTime);
    }

    public static void setDocId(String id) {
        docId = id;
    }

    public static void setIndex(String in) {
        index = in;
    }

    public static void setType(String ty) {
        type = ty;
    }
}
