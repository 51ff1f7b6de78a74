/*
 * Mutable holder for a single title string, null until set.
 */
package com.baidu.wenku.mt.main.entity;

public class TitleEntity {
    public String title;
}
