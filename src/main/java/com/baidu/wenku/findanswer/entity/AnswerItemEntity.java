/*
 * Holds one answer book: the server fields that fastjson maps by JSONField key, such as subject,
 * title, catalog, share text, zip and cover store data, and source document info. It also holds
 * unannotated fields that the app fills itself for local reading and download, such as paths,
 * progress, page counters and status. getDefaultList supplies a one-entry catalog, and setPercent
 * turns a page count into a percent string.
 */
package com.baidu.wenku.findanswer.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerItemEntity implements Serializable {
    public static class ShareInfo {
        @JSONField(name = "share_url")
        public String url;

        @JSONField(name = "share_name")
        public String title;

        @JSONField(name = "share_text")
        public String des;
    }

    @JSONField(name = "course")
    public String subject;//科目

    @JSONField(name = "grade")
    public String grade;//年级

    @JSONField(name = "volume")
    public String volume;

    /**
     * book name
     */
    @JSONField(name = "answer_name")
    public String title;

    @JSONField(name = "answer_id")
    public String bookId;

    @JSONField(name = "answerDir")
    public List<CatalogItem> mCatalogList;//目录Answer

    @JSONField(name = "share")
    public ShareInfo shareInfo;

    @JSONField(name = "publish")
    public String pressName;

    @JSONField(name = "pages")
    public String pages;

    @JSONField(name = "uname")
    public String author;

    @JSONField(name = "fm_url")
    public String img;

    @JSONField(name = "version")
    public String version;

    @JSONField(name = "zip_store_id")
    public String zipStoreId;

    @JSONField(name = "zip_md5")
    public String zipMd5;

    @JSONField(name = "zip_size")
    public String mZipSize;

    @JSONField(name = "version_pr")
    public String versionPr;

    @JSONField(name = "create_time")
    public String createTime;

    @JSONField(name = "fm_store_id")
    public String fmStoreId;

    @JSONField(name = "fm_md5")
    public String fmMd5;

    @JSONField(name = "isbn")
    public String isbn;

    @JSONField(name = "category")
    public String category;

    @JSONField(name = "useful_num")
    public String mUsefulNum;//有用数量

    @JSONField(name = "favorite")
    public boolean isAdd;

    @JSONField(name = "contentType")
    public String mContentType;

    @JSONField(name = "teacher")
    public String mTeacher;

    @JSONField(name = "teacherArr")
    public List<String> teacherArr;

    @JSONField(name = "fromDocInfo")
    public DocInfo mDocInfo;

    @JSONField(name = "nickName")
    public String mNickName;

    @JSONField(name = "platformName")
    public String mPlatformName;

    @JSONField(name = "platform")
    public String platform; //平台

    @JSONField(name = "contentType")
    public String contentType; //内容形式

    @JSONField(name = "pl_year")
    public String plYear;

    @JSONField(name = "pl_time")
    public String plTime;

    /**
     * Starts at 1, so a book with no page count still has one page.
     */
    public int totalPage = 1;
    public int currentPage;
    public boolean isHasRead = false;

    /**
     * Builds a new one-item catalog with dirPage -1 and dirIndex 1 on each call. It can stand in
     * for the whole book when the server sends no answerDir.
     */
    public List<CatalogItem> getDefaultList() {
        List<CatalogItem> list = new ArrayList<CatalogItem>();
        CatalogItem item = new CatalogItem();
        item.mDirName = "全部章节答案";
        item.mDirPage = -1;
        item.mDirIndex = 1;
        list.add(item);
        return list;
    }

    /**
     * One catalog entry. mPage has no JSONField annotation, so it is kept apart from the server's
     * dirPage.
     */
    public static class CatalogItem implements Serializable {
        @JSONField(name = "dirUrl")
        public String mDirUrl;

        @JSONField(name = "dirName")
        public String mDirName;

        @JSONField(name = "dirPage")
        public int mDirPage;

        @JSONField(name = "dirIndex")
        public int mDirIndex;

        public int mPage;
    }

    public static class DocInfo {
        @JSONField(name = "docId")
        public String mDocId;
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "score")
        public float mScore;
        @JSONField(name = "viewCount")
        public int mViewCount;
    }

    /**
     * These fields carry no JSONField annotations. They describe local copies and download
     * progress rather than the answer content itself.
     */
    public String localPath;
    public String onlinePath;
    public String localCoverPath;
    public String percent;
    public long updateTime;
    /**
     * The default of 50 equals MAX_STORAGE_SIZE.
     */
    public double onlineSize = 50;  // 在线文档全部下载文件大小，默认为50
    /**
     * Is -1 until set, which is neither START_STATUS (0) nor END_STATUS (1).
     */
    public int status = -1;
    public static final int START_STATUS = 0;
    public static final int END_STATUS = 1;
    public static final int MAX_STORAGE_SIZE = 50;

    /**
     * Multiplies page by 100 as an int, then divides as a float. For example, page 3 of total 8
     * gives 300 / 8 = "37.5". A total of 0 gives "Infinity", or "NaN" when page is also 0.
     */
    public void setPercent(int page, int total) {
        float a = (float) (100 * page);
        percent = String.valueOf(a / total);
    }
}
