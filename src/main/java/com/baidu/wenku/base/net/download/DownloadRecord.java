/*
 * Holds the stored details of one downloaded document as public fields with no behavior: ids,
 * title, extension, status, packing, folder, deletion, page, retry and expiry values.
 */
package com.baidu.wenku.base.net.download;

public class DownloadRecord {

    public short version;

    public long mId;

    public String mWkId;

    public String mTitle;

    public String mExtName;// 文件后缀

    public int mStatus;// 状态

    public boolean isPacked;// 是否是一个压缩包

    /**
     * Starts as "0" instead of null; the other fields keep Java defaults.
     */
    public String mFolderId = "0";

    public int mExtfield2;

    public int mIsDeleted;// 是否删除

    public long mUpdateTime;// 更新时间

    public int pageCount;

    public int retryCount;

    public long expireTime;// 过期时间

    public int mDescType;

    public String mDescFile;
}
