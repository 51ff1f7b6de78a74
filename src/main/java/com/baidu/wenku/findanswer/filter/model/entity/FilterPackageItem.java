/*
 * Groups filter options for display. Each IntroduceItem has a heading Info and a list of
 * MemberItem rows, and each row holds up to three Info cells: left, middle and right. Info is the
 * unit passed to the listeners; it is shallow-cloneable, its equality rests on type, name and id
 * only, and it can look up one of three mapped strings by a type code. The integer constants 1 to
 * 4 tag grade, subject, volume and version.
 */
package com.baidu.wenku.findanswer.filter.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 把筛选中的数据分类
 */
public class FilterPackageItem {

    public List<IntroduceItem> introduceItems;

    public static final int GRADE = 1;

    public static final int SUBJECT = 2;

    public static final int VOLUME = 3;

    public static final int VERSION = 4;

    /**
     * 选中顺序
     */
    public int mSelectOrder;

    public FilterPackageItem() {
        // The selection order starts at -1 until one is assigned, and the group list starts empty
        // rather than null.
        this.mSelectOrder = -1;
        this.introduceItems = new ArrayList<>();
    }


    public static class Info implements Serializable, Cloneable {

        public static final long serialVersionUID = -2295768327590909684L;

        public String id;

        public String name;

        public int type;

        public String mapOne;

        public String mapTwo;

        public String mapThree;

        public int mapOneType;

        public int mapTwoType;

        public static int MAP_TYPE_GRADE = 1;

        public static int MAP_TYPE_SUBJECT = 2;

        public static int MAP_TYPE_VOLUME = 3;

        public static int MAP_TYPE_VERSION = 4;

        public int mapThreeType;

        public void buildInfo(int type, String name, String id) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        @Override
        public String toString() {
            return id + "-" + name + "-" + type;
        }

        @Override
        public Object clone() {
            Object o = null;
            try {
                // Info implements Cloneable, so this field-by-field copy succeeds, and the copy
                // shares its String fields with the original.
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
            // The map fields are ignored, so two Infos with the same type, name and id are equal
            // even if their mappings differ; hashCode hashes the same three fields to stay
            // consistent with equals.
            return myequals(type, info.type) &&
                    myequals(name, info.name) &&
                    myequals(id, info.id);
        }

        @Override
        public int hashCode() {

            return myhash(type, name, id);
        }

        private boolean myequals(Object a, Object b) {
            return a == b || (a != null && a.equals(b));
        }

        private int myhash(Object... values) {
            return Arrays.hashCode(values);
        }

        public String getTypeMap(int type) {

            // Slots are tested in order one, two, three, so if two slot types are equal the
            // earlier slot wins. Unset slot types are 0, so getTypeMap(0) returns mapOne on a
            // fresh Info. Example: with mapTwoType 2 and mapTwo "A", getTypeMap(2) returns "A",
            // and an unmatched type returns the empty string.
            if (type == mapOneType) {
                return mapOne;
            } else if (type == mapTwoType) {
                return mapTwo;
            } else if (type == mapThreeType){
                return mapThree;
            }
            return "";

        }
    }

    public static class MemberItem {
        public int dataType;

        /**
         * 是否折叠
         */
        public boolean fold;

        public Info left;

        public Info middle;

        public Info right;
    }

    public static class IntroduceItem {

        /**
         * 打开标记
         */
        public boolean isOpen;

        public Info topInfo;

        /**
         * 折叠标记
         */
        public boolean foldTag;

        /**
         * 隐藏标记
         */
        public boolean isHide;

        public List<MemberItem> infos;

        public IntroduceItem() {

            isOpen = false;
            infos = new ArrayList<>();
        }

    }

}
