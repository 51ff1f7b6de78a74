/*
 * Holds a key and its sign as one pair, set through the constructor.
 */
package com.baidu.student.passnote.main.detail.model.entity;

/**
 * 签名实体
 */

public class KeySignEntity {

    public KeySignEntity(String k, String s) {
        this.key = k;
        this.sign = s;
    }

    public String key;
    public String sign;
}
