package com.baidu.wenku.uniformcomponent.model.bean;

/**
 * 书签. The position reads "page:file:paragraph:word", e.g. "5:2:13:0".
 */
public class BookMark extends DocExtraEntity {
    /** 数据库 id, -1 表示尚未入库. */
    public int mId = -1;
    public String mWkId;
    /** 本地文件路径. */
    public String mPath;
    public int mType;
    public long mDate;
    /** 位置信息. */
    public String mPosition;
    /** 阅读进度. */
    public String mPercentage;
    /** 章节提示. */
    public String mChapterHint;

    public int getPagePosition() {
        return getPosition(0);
    }

    public int getFilePosition() {
        return getPosition(1);
    }

    public int getParaPosition() {
        return getPosition(2);
    }

    public int getWordPosition() {
        return getPosition(3);
    }

    /**
     * Returns -1 when the position has no such part or the part is not a number.
     */
    private int getPosition(int index) {
        if (mPosition == null) {
            return -1;
        }
        String[] parts = mPosition.split(":");
        if (index >= parts.length) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
