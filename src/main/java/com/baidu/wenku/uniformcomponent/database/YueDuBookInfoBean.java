/*
 * DBFlow model holding one book's details, part of which can be copied in from a BookEntity.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class YueDuBookInfoBean extends BaseModel implements Serializable {
    /**
     * Boxed Long, so it may be null, unlike the primitive fields.
     */
    public Long mId;
    public int mTotalPage;
    public String mDocId;
    public String mAuthor;
    public String mOriginalPrice;
    public String mCopyright;
    public String mPublisher;
    public String mSummary;
    public int mFreePage;
    public int mCanReadWhole;
    public String mBookPath;
    public String mBookName;
    public String mCurrentPrice;
    public int mPublishType;
    public String mHeader;
    public String mIsbn;
    public String mCoverSmall;
    public String mReadImg;

    public boolean hasNewVersion;                  // 是否有更新

    /**
     * Copies ten text fields from the entity and returns with the bean unchanged when entity is
     * null; mId, mTotalPage, mFreePage, mCanReadWhole, mBookPath, mPublishType, mHeader, mIsbn and
     * hasNewVersion keep whatever they held. Values are copied as they are, so a null entity field
     * overwrites the bean's field with null.
     */
    public void parseFromBookEntity(BookEntity entity) {
        if (entity == null) {
            return;
        }

        mDocId = entity.pmBookId;
        mAuthor = entity.pmBookAuthor;
        mBookName = entity.pmBookName;
        mCoverSmall = entity.pmBookSmallPic;
        mReadImg = entity.pmCoverImageUrl;
        mCopyright = entity.pmCopyright;
        mPublisher = entity.pmPublisher;
        mSummary = entity.pmBookSummary;
        mCurrentPrice = entity.pmBookCurrentPrice;
        mOriginalPrice = entity.pmBookOrignalPrice;
    }
}
