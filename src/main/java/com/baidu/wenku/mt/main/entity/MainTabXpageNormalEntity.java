/*
 * Extends MainTabXpageEntity with a "header" object that holds a background image URL and a title
 * image URL. Header defines equals and hashCode on those same two fields, so headers with matching
 * URLs compare equal and hash alike.
 */
package com.baidu.wenku.mt.main.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;

import java.io.Serializable;

public class MainTabXpageNormalEntity extends MainTabXpageEntity {
    @JSONField(name = "header")
    public Header header;

    public static class Header implements Serializable {
        @JSONField(name = "backgroundImageUrl")
        public String backgroundImageUrl;
        @JSONField(name = "titleImageUrl")
        public String titleImageUrl;

        /**
         * Returns true for the same instance and false for anything that is not a Header.
         * Otherwise it needs both URL pairs to pass tequals. Because it uses instanceof, a
         * subclass instance can also compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (!(o instanceof Header)) return false;

            Header header = (Header) o;

            return tequals(backgroundImageUrl, header.backgroundImageUrl) &&
                    tequals(titleImageUrl, header.titleImageUrl);
        }

        /**
         * Built from exactly the two fields equals compares, which keeps the equals and hashCode
         * contract.
         */
        @Override
        public int hashCode() {
            return thash(backgroundImageUrl, titleImageUrl);
        }
    }
}
