package com.baidu.wenku.findanswer.base.storage;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import java.io.File;

/**
 * 答案文件的存放位置：每本答案一个目录（解压内容与封面），另有缓存目录和下载临时目录
 */
public class AnswerFilePaths {
    public static final String ANSWER_DIR_NAME = "answer";

    private static String getRootPath() {
        return ReaderSettings.wenkuStDir + File.separator + ANSWER_DIR_NAME;
    }

    /**
     * 答案解压目录
     */
    public static String getAnswerDirPath(String bookId) {
        return getRootPath() + File.separator + bookId;
    }

    /**
     * 答案缓存
     */
    public static String getAnswerCachePath(String bookId) {
        return getRootPath() + File.separator + "cache" + File.separator + bookId;
    }

    /**
     * 封面目录
     */
    public static String getCoverDir(String bookId) {
        return getAnswerDirPath(bookId) + File.separator + "cover";
    }

    /**
     * 下载临时目录
     */
    public static String getTempPath() {
        return getRootPath() + File.separator + "temp";
    }
}
