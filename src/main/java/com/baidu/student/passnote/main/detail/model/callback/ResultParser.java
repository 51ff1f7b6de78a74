package com.baidu.student.passnote.main.detail.model.callback;

/**
 * Subclasses turn the raw response string into the typed result T.
 */
public abstract class ResultParser<T> {

    /**
     * 解析数据
     *
     * @param result 源数据
     * @return 解析数据
     */
    public abstract T parse(String result);
}
