/*
 * Holds the filter data built for display. FilterPackageItem owns a list of FilterSection entries.
 * Each FilterSection holds one Info and a list of FilterCondition rows. Each row links up to three
 * Info levels. Info is a serializable, cloneable value whose identity is its id, name and type. It
 * also carries up to three type-tagged map strings that getTypeMap looks up. Both lists start
 * empty and are never null after construction.
 */
package com.baidu.wenku.onlineclass.filter.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterPackageItem {

    public List<FilterSection> introduceItems;

    /**
     * Starts at -1, and nothing in this class changes it.
     */
    public int mSelectOrder = -1;

    public FilterPackageItem() {
        introduceItems = new ArrayList<>();
    }

    public static class Info implements Serializable, Cloneable {

        public static final long serialVersionUID = -2295768327590909684L;

        public static int MAP_TYPE_SUBJECT = 2;
        public static int MAP_TYPE_GRADE = 1;
        public static int MAP_TYPE_VOLUME = 3;
        public static int MAP_TYPE_VERSION = 4;

        public String id;
        public String name;
        public int type;

        public String mapOne;
        public String mapTwo;
        public String mapThree;

        public int mapOneType;
        public int mapTwoType;
        public int mapThreeType;

        public void buildInfo(int pType, String pName, String pId) {
            this.id = pId;
            this.name = pName;
            this.type = pType;
        }

        @Override
        public String toString() {
            return this.id + "-" + this.name + "-" + this.type;
        }

        @Override
        public Object clone() {
            // Info implements Cloneable, so super.clone gives a shallow field copy here, and the
            // catch cannot fire.
            Object o = null;
            try {
                o = super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Info info = (Info) o;

            // Equal only when type, name and id all match, and the map fields are ignored. This
            // mirrors hashCode, so Info works as a HashMap or HashSet key.
            return !(!myequals(type, info.type) || !myequals(name, info.name) || !myequals(id, info.id));
        }

        @Override
        public int hashCode() {
            // Uses Arrays.hashCode over the boxed type, then name, then id, in the same order and
            // fields that equals uses.
            return myhash(type, name, id);
        }

        private boolean myequals(Object a, Object b) {
            // Null-safe, so two null names or ids count as equal, and the int type arrives boxed
            // as Integer.
            return (a == b) || (a != null && a.equals(b));
        }

        private int myhash(Object... values) {
            return Arrays.hashCode(values);
        }

        /**
         * Slots are checked in order one, two, three, and the first match wins. Unset type fields
         * default to 0, so getTypeMap(0) on a fresh Info returns mapOne, which is null. When
         * nothing matches, it returns the empty string.
         */
        public String getTypeMap(int pType) {
            if (pType == mapOneType) {
                return mapOne;
            } else if (pType == mapTwoType) {
                return mapTwo;
            } else if (pType == mapThreeType) {
                return mapThree;
            }
            return "";
        }
    }

    public static class FilterCondition {

        public int dataType;

        public Info primary;

        public Info secondary;

        public Info tertiary;

        public boolean fold;

    }

    public static class FilterSection {

        public boolean foldTag;

        public boolean isOpen;

        public List<FilterCondition> infos;

        public Info info;

        public boolean isHide;

        public FilterSection() {
            isOpen = false;
            infos = new ArrayList<>();
        }

    }
}
