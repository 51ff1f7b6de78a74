/*
 * Holds a cover item and a list of page items; in each item, type LOCAL (0) marks image as a local
 * file path, and any other type sends image to PhotoLoader's string-based loader.
 */
package com.baidu.wenku.findanswer.detail.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerDetailEntity implements Serializable {
    public Item cover;
    public List<Item> list = new ArrayList<>();

    public static class Item {
        public static final int LOCAL = 0;
        public static final int ONLINE = 1;
        public String bookId;
        public String image;
        public int index;
        public int type;
    }
}
