/*
 * Serializable holder for one document record's fields, with status and goods-type constants.
 */
package com.baidu.wenku.uniformcomponent.database;

import java.io.Serializable;

public class WenkuDbBook implements Serializable {
    // constants for check book status
    public static final int BOOK_SUBMITING = 1;
    public static final int BOOK_PUBLIC = 2;
    public static final int BOOK_PRIVATE = 3;

    /**
     * Goods-type codes form a set separate from the status codes above, with 0 as the normal case.
     */
    public static final int GOODS_TYPE_NORMAL = 0;
    public static final int GOODS_TYPE_PAY_DOC = 1;
    public static final int GOODS_TYPE_PAY_BOOK = 2;
    public long mId;
    public String mWkId;
    public String mTitle;
    public String mPath;
    public String mAuthor;
    public String mEncoding;
    public String mCreateDate;
    public int mViewCount;
    public int mValueCount;
    public int mAverage;
    public String mUid;
    public int mCollectCount;
    public String mKeyword;
    public String mCopyDocId;
    public int mDownloadCount;
    public String mLwId;
    public int mMyDoc;
    public String mFolderId;
    public String mAbstrAact;
    public String mTags;
    public int type;
    public long mAddMyWenkuTime;
    public int mPriStatus;
    public String mExtName;
    public String mIconPath;
    public int mCollected;
    public String mImportType;
    public int mSize;
    public int mBookType;
    public long mReadingTime;
    public long mCreateTime;

    /**
     * Sets twelve of the sixteen String fields to empty strings and mEncoding to UTF-8, so those
     * read as non-null right after construction; mFolderId, mExtName, mIconPath and mImportType
     * stay null, and every numeric field starts at 0.
     */
    public WenkuDbBook() {
        mWkId = "";
        mTitle = "";
        mPath = "";
        mAuthor = "";
        mEncoding = "UTF-8";
        mViewCount = 0;
        mUid = "";
        mCopyDocId = "";
        mLwId = "";
        mKeyword = "";
        mAbstrAact = "";
        mTags = "";
        mCreateDate = "";
    }
}
