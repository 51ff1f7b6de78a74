/*
 * Represents one corpus reading-history entry, with display strings, a reading timestamp and a
 * checked flag for selection. Identity is the package id mPckId: equals and hashCode both use it,
 * so sets and maps merge entries that share an id. CorpusHistoryComparator sorts entries by
 * mReadingTime. The constructors, the comparator, equals and the checked accessors first offer the
 * call to the static $ic interceptor. They fall back to their own body only when $ic is unset or
 * does not handle the call.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Comparator;

public class CorpusHistoryEntity {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String mCover;
    public int mId;
    public long mReadingTime;
    public String mTitle;
    public String mPckId;
    public int mCloudSync;
    public long mDate;
    public String mSource;

    /**
     * This is selection state and not part of identity; it is read and written through isChecked
     * and setChecked.
     */
    public boolean mChecked;

    public String mDocCount;
    public String mOriginalPrice;
    public String mPrice;
    public String mViewCount;

    public static class CorpusHistoryComparator implements Comparator<CorpusHistoryEntity> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public CorpusHistoryComparator() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        // Orders by reading time, most recent first
        @Override // java.util.Comparator
        public int compare(CorpusHistoryEntity corpusHistoryEntity, CorpusHistoryEntity corpusHistoryEntity2) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeLL(1048576, this, corpusHistoryEntity, corpusHistoryEntity2);
                if (result != null) {
                    return result.intValue;
                }
            }
            // Subtracting in this order makes a newer second argument return 1. For example, with
            // reading times 100 and 200, diff is 100, so the first entry sorts after the second.
            long readingTime = corpusHistoryEntity.mReadingTime;
            long diff = corpusHistoryEntity2.mReadingTime - readingTime;
            if (diff > 0L) {
                return 1;
            }
            if (diff == 0L) {
                return 0;
            }
            return -1;
        }
    }

    public CorpusHistoryEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Defaults: mId is -1, and the strings start empty except mSource, which starts as "na".
        // mPckId is left null, so a fresh entry equals no entry.
        this.mId = -1;
        this.mTitle = "";
        this.mCover = "";
        this.mDocCount = "";
        this.mViewCount = "";
        this.mOriginalPrice = "";
        this.mPrice = "";
        this.mSource = "na";
        this.mCloudSync = 0;
        this.mChecked = false;
    }

    public void setChecked(boolean checked) {
        Interceptable interceptable = $ic;
        // A null result means the interceptor did not handle the call, so the field is written;
        // any non-null result leaves mChecked unchanged.
        if (interceptable == null || interceptable.invokeZ(1048578, this, checked) == null) {
            this.mChecked = checked;
        }
    }

    public boolean isChecked() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return this.mChecked;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, obj);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Two entries are equal only when both ids are non-empty and match. TextUtils.isEmpty
        // treats null and "" alike, so an entry without an id compares equal to no entry.
        if ((obj instanceof CorpusHistoryEntity) && !TextUtils.isEmpty(((CorpusHistoryEntity) obj).mPckId) && !TextUtils.isEmpty(this.mPckId) && ((CorpusHistoryEntity) obj).mPckId.equals(this.mPckId)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Both a null id and an empty id hash to 0. Equal entries always share a non-empty id, so
        // their hashes match. This method does not consult the interceptor.
        return this.mPckId == null ? 0 : this.mPckId.hashCode();
    }
}
