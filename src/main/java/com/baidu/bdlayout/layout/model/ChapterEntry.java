/*
 * Holds one chapter entry of a table of contents, where -1 marks an unset chapter id or index, and
 * level and freePage default to 1.
 */
package com.baidu.bdlayout.layout.model;

public class ChapterEntry {
    public int id;
    public int chapterId;
    public int startIndex;
    public int endIndex;
    public int level;
    public int pageIndex;
    public int freePage;
    public String href;
    public String fileName;
    public int tx, ty; // 购买页的文件位置（文件序号、段落起点）

    public ChapterEntry() {
        id = 0;
        chapterId = -1;
        startIndex = -1;
        level = 1;
        endIndex = -1;
        pageIndex = -1;
        freePage = 1;
        href = "";
        fileName = "";
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test alone already rejects null. Since equals is called on this entry's
        // href and fileName, those fields must not be null. The tx and ty fields take no part in
        // the comparison.
        if (null == obj || !(obj instanceof ChapterEntry)) {
            return false;
        }

        ChapterEntry entry = (ChapterEntry) obj;
        return entry.id == this.id &&
                entry.chapterId == this.chapterId &&
                entry.startIndex == this.startIndex &&
                entry.level == this.level &&
                entry.endIndex == this.endIndex &&
                entry.pageIndex == this.pageIndex &&
                entry.freePage == this.freePage &&
                this.href.equals(entry.href) &&
                this.fileName.equals(entry.fileName);
    }
}
