/*
 * One page of overview items, each with an id, word and desc, plus a hasMore flag for paging.
 */
package com.baidu.wenku.rememberword.entity;

import java.io.Serializable;
import java.util.List;

public class OverViewEntity implements Serializable{

    public int hasMore;
    public List<ListBean> list;

    public static class ListBean implements Serializable{

        public String id;
        public String word;
        public String desc;
    }
}
