/*
 * A search result reduced to an answer id and a title. Equality and hashing use both fields, so
 * lists or sets of these can be compared or deduplicated by value.
 */
package com.baidu.wenku.findanswer.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;

public class AnswerOthersSearchEntity implements Serializable {
    @JSONField(name = "answer_id")
    public String answerId;

    @JSONField(name = "title")
    public String title;

    /**
     * Matches only when both answerId and title are equal. A null counts as equal only to another
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AnswerOthersSearchEntity that = (AnswerOthersSearchEntity) o;
        return tequals(answerId, that.answerId)
                && tequals(title, that.title);
    }

    @Override
    public int hashCode() {
        return thash(answerId, title);
    }

    public boolean tequals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Arrays.hashCode over (answerId, title) keeps hashCode consistent with equals.
     */
    public int thash(Object... values) {
        return Arrays.hashCode(values);
    }
}
