/*
 * Pairs a day string with a search count, both set by the one constructor, and fixes no
 * serialVersionUID.
 */
package com.baidu.wenku.uniformcomponent.model;

import java.io.Serializable;

public class UnLoginSearchCountEntity implements Serializable {
    public String currentDay;
    public int searchCount;

    public UnLoginSearchCountEntity(String currentDay, int searchCount) {
        this.currentDay = currentDay;
        this.searchCount = searchCount;
    }
}
