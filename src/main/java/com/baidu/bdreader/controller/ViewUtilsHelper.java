package com.baidu.bdreader.controller;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 阅读时长日志：翻页时开始计时（已在计时则不重置），读完时记下本书的阅读时长并结束计时
 */
public class ViewUtilsHelper {

    public static ViewUtilsHelper instance;

    // 正在计时的书, 未计时为 null
    public String bookId;
    public long startTime;

    public static ViewUtilsHelper getInstance() {
        if (instance == null) {
            instance = new ViewUtilsHelper();
        }
        return instance;
    }

    public void startLog(String bookId) {
        if (bookId == null || bookId.equals(this.bookId)) {
            return;
        }
        endLog();
        this.bookId = bookId;
        startTime = System.currentTimeMillis();
    }

    public void endLog() {
        if (bookId == null) {
            return;
        }
        LogUtils2.d("ViewUtilsHelper", "read " + bookId + " for " + (System.currentTimeMillis() - startTime) + " ms");
        bookId = null;
    }
}
