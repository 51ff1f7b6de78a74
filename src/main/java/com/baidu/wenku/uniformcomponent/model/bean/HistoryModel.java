/*
 * Holds one reading-history record, either filled field by field or copied from a WenkuBook, with
 * text fields defaulting to empty strings and the id to -1. Identity rests on equals and hashCode:
 * two records match when both carry the same non-empty mWkId, or when neither has an id and their
 * non-empty mPath values are equal. DocHistoryComparator sorts records by mReadingTime, longest
 * first. Each constructor and method first consults the static $ic, which may supply the result or
 * take over construction entirely.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.Comparator;

/**
 * 历史记录类.
 */
public class HistoryModel {
    public transient FieldHolder $fh;
    /** id. */
    public int mId;
    /** 书名. */
    public String mTitle;
    /** 作者. */
    public String mAuthor;
    /** WkId. */
    public String mWkId;
    /** encoding. */
    public String mEncoding;
    /** 本地存储文件名. */
    public String mPath;
    /** mDate. */
    public long mDate;
    /** mDateString. */
    public String mDateString;
    /** 位置信息. */
    public String mPosition;
    /** 阅读进度. */
    public String mProgress;
    /** 文件类型. */
    public String mExtName;
    /** 文件大小. */
    public int mSize;
    /**
     * Starts at 0 in both constructors and is not taken from WenkuBook.
     */
    public int mCloudSync;
    /** 阅读时长. */
    public long mReadingTime;
    /** 总页数. */
    public int mPageNum;

    /**
     * Shared by all instances; while it is null, every constructor and method runs its own body
     * below.
     */
    public static Interceptable $ic;

    public HistoryModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            // If the returned flag has bit 0 set, the body goes to invokeInitBody with this
            // instance and the constructor returns, so none of the defaults below are applied.
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Text fields start as empty strings rather than null, while mWkId, mPath and mDateString
        // are left null and mId starts at -1.
        this.mId = -1;
        this.mTitle = "";
        this.mAuthor = "";
        this.mEncoding = "";
        this.mExtName = "";
        this.mPosition = "";
        this.mProgress = "";
        this.mSize = 0;
        this.mCloudSync = 0;
    }

    /**
     * Copies the book's identity, location, progress and size fields; mId, mDate, mDateString and
     * mCloudSync keep their defaults.
     */
    public HistoryModel(WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{wenkuBook};
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        this.mId = -1;
        this.mTitle = "";
        this.mAuthor = "";
        this.mEncoding = "";
        this.mExtName = "";
        this.mPosition = "";
        this.mProgress = "";
        this.mSize = 0;
        this.mCloudSync = 0;
        // A null book leaves the same field values as the no-argument constructor.
        if (wenkuBook == null) {
            return;
        }
        // Values are assigned as-is, so a null string in the book replaces the empty-string
        // default with null.
        this.mWkId = wenkuBook.mWkId;
        this.mPath = wenkuBook.mPath;
        this.mPosition = wenkuBook.mPosition;
        this.mProgress = wenkuBook.mProgress;
        this.mExtName = wenkuBook.mExtName;
        this.mEncoding = wenkuBook.mEncoding;
        this.mTitle = wenkuBook.mTitle;
        this.mAuthor = wenkuBook.mAuthor;
        this.mSize = wenkuBook.mSize;
        this.mReadingTime = wenkuBook.mReadingTime;
        this.mPageNum = wenkuBook.mPageNum;
    }

    @Override
    public int hashCode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.intValue;
        }
        // A non-empty id alone gives the hash, matching equals; otherwise the path hash is used,
        // with null counting as 0.
        String wkId = this.mWkId;
        // Example: two records with mWkId "a1" but different paths both hash to "a1".hashCode().
        if (!TextUtils.isEmpty(wkId)) {
            return wkId.hashCode();
        }
        String path = this.mPath;
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, obj)) != null) {
            return invokeL.booleanValue;
        }
        if (obj instanceof HistoryModel) {
            HistoryModel historyModel = (HistoryModel) obj;
            // When both ids are present the ids alone decide and the paths are ignored.
            if (!TextUtils.isEmpty(historyModel.mWkId) && !TextUtils.isEmpty(this.mWkId)) {
                return historyModel.mWkId.equals(this.mWkId);
            } else if (!TextUtils.isEmpty(historyModel.mWkId) || !TextUtils.isEmpty(this.mWkId) || TextUtils.isEmpty(historyModel.mPath) || TextUtils.isEmpty(this.mPath)) {
                return false;
            } else {
                // Neither side has an id: equal only when both paths match exactly.
                return historyModel.mPath.equals(this.mPath);
            }
        }
        return false;
    }

    /**
     * Orders records by descending mReadingTime, so sorting a history list puts the longest-read
     * entries first.
     */
    public static class DocHistoryComparator implements Comparator<HistoryModel> {
        public transient FieldHolder $fh;
        public static Interceptable $ic;

        public DocHistoryComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }

        @Override
        public int compare(HistoryModel historyModel, HistoryModel historyModel2) {
            InterceptResult invokeLL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeLL = interceptable.invokeLL(1048576, this, historyModel, historyModel2)) != null) {
                return invokeLL.intValue;
            }
            long firstTime = historyModel.mReadingTime;
            // Subtracting the first time from the second and returning only the sign avoids
            // narrowing a long to int; e.g. times 30 and 90 give diff 60, result 1, so the 90
            // record sorts ahead.
            long diff = historyModel2.mReadingTime - firstTime;
            return diff > 0 ? 1 : diff == 0 ? 0 : -1;
        }
    }
}
