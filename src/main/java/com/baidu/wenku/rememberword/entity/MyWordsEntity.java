/*
 * Holds one page of the user's words: a total, a hasMore flag, and items with phonetics, desc and
 * tags.
 */
package com.baidu.wenku.rememberword.entity;

import java.io.Serializable;
import java.util.List;

public class MyWordsEntity implements Serializable {

    public int total;
    public int hasMore;

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String id;
        public String word;
        public String phoneticUk;
        public String phoneticEn;
        public String desc;

        public List<String> tags;

        /**
         * Puts phoneticEn after the 英 label and phoneticUk after 美; a null field prints as "null".
         */
        public String getSymbol() {
            return "英[" + phoneticEn + "]     美[" + phoneticUk + "]";

        }
    }
}
