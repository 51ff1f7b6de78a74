/*
 * Holds one book's or document's metadata as public mutable fields, together with the int
 * constants that several of those fields take. It can move between Android components as a
 * Parcelable: writeToParcel writes a subset of the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. It also declares
 * Serializable. Two instances are equal when they share a non-empty local path or a non-empty
 * online id, and hashCode stays constant so that it agrees with that rule.
 */
package com.baidu.wenku.bdreader.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class ReaderBookAdapter implements Parcelable, Serializable {

    public static final int STATE_LOCAL = 0;
    public static final int STATE_CLOUD = 1;
    public static final int STATE_ALL = 2;
    public static final int STATE_PUBLIC = 3;
    /**
     * Starts at 1, the value of STATE_CLOUD.
     */
    public int mType = 1;

    public static final int BOOK_SUBMITING = 1;
    public static final int BOOK_PUBLIC = 2;
    public static final int BOOK_PRIVATE = 3;
    public int mPriStatus = BOOK_PUBLIC;

    public static final int SUB_STATUS_PRIVATE = 12;
    public static final int SUB_STATUS_FAILED = 50;
    public int mSubstatus;

    public long mId;
    public String mWkId = "";

    public String mUid = "";
    public String mPath = "";
    public String mTitle = "";
    public String mEncoding = "UTF-8";
    public String mAuthor = "";
    public int mSize;
    /**
     * Defaults to "0", the same string as ROOT_ID.
     */
    public String mFolderId = "0";
    public String mIsSale;
    public String mOriginPrice = "0";
    public String mCurrentPrice = "0";
    public String mPurchasePrice;
    public String mPurchaseDate;
    public String mSummary;
    public String mPosition;
    public String mProgress;
    public long mUpdateTime;
    public int mTotalScreenNum;
    public String mIconPath;

    public String mImgUrl = "";

    /**
     * Private, and touched only by the parcel code, where it travels as a Serializable.
     */
    private File mFile;

    public boolean isRead;
    public String mFormatTitle = "";
    public int mReadType = 0;
    public long mReadingTime;

    public boolean mHasPaid;

    public String localSharePicUrl;
    public String shareSmallPicUrl;
    public String shareUrl;
    public String shareDes;
    public int shareSource;
    /**
     * Not parceled, so a copy rebuilt from a Parcel always has NORMAL.
     */
    public SubsequentLogicType mSubsequentLogicType = SubsequentLogicType.NORMAL;
    public boolean mIsWkBook = true;
    public static final int FROM_TYPE_NONE = 0;
    public static final int FROM_TYPE_RECOMMEND = 1;
    public static final int FROM_TYPE_MY_COLLECT_LIST = 2;
    public static final int FROM_TYPE_MY_DOWNLOAD_LIST = 3;
    public static final int FROM_TYPE_MY_RECENT_READ_LIST = 4;
    public static final int FROM_TYPE_MY_INPUT = 5;
    public static final int FROM_TYPE_MY_UPLOAD = 6;
    public static final int FROM_TYPE_SHOW_RECOMMEND_DIALOG = 7;
    /**
     * Takes one of the FROM_TYPE_* values above; it is not parceled, so a rebuilt copy reverts to
     * FROM_TYPE_NONE.
     */
    public int mFromType = FROM_TYPE_NONE;
    /**
     * 是否返回到xreader，默认值为true
     */
    public boolean mbXReader = true;

    private static final String ROOT_ID = "0";
    public static final int BOOK_ONLINE_TYPE_DOC = 0;
    public static final int BOOK_ONLINE_TYPE_BOOK = 1;
    public long mCreateTimeExpand = 0;
    public int mViewCount = 0;
    public String mCopyright;
    public String mExtName;
    public String mFrom;
    public String mIsbn;
    public String mPressVersion;
    public String mPressDate;
    public String mBookCategory;
    public String mOrderId;

    public int mOnlineType = BOOK_ONLINE_TYPE_DOC;

    public static final int FLOW_DATA_STYLE_BDEF = 0;
    public static final int FLOW_DATA_STYLE_RTCS = 1;
    /**
     * 0：bdef 1：rtcs
     */
    public int mFlowType = 0;
    public int mPageNum;
    public boolean isPreviewSalePDF = false;
    /**
     * 只需要流式阅读功能的标识
     */
    public boolean mOnlyFlow = false;


    public int mRtcsPageCount = 0;
    public boolean mMyDoc = false;
    public long mAddMyWenkuTime = 0;

    /**
     * Private, so outside code cannot name the default that mImportType starts with.
     */
    private static final int IMPORT_TYPE_NONE = 0;

    public ReaderBookAdapter() {

    }

    /**
     * Every instance falls into a single bucket of a hash-based collection, so each lookup
     * compares against the stored books one by one through equals.
     */
    @Override
    public int hashCode() {
        // Constant, because equals can match two books on mPath alone or on mWkId alone, so no
        // field is shared by every pair of equal books.
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        // Returns false whenever this object's mPath and mWkId are both empty, because neither
        // check below can then succeed.
        if (object != null) {
            if ((object instanceof ReaderBookAdapter)) {
                ReaderBookAdapter book = (ReaderBookAdapter) object;
                // Only this object's fields are checked for emptiness; for example, this {mPath
                // "", mWkId "w1"} against {mPath "/x", mWkId "w1"} skips the path check and
                // returns true on the id.
                if (!TextUtils.isEmpty(mPath) && mPath.equals(book.mPath)) {
                    return true;
                }
                return !TextUtils.isEmpty(mWkId) && mWkId.equals(book.mWkId);
            }
        }
        return false;
    }

    public static final int VIP_TYPE_NONE = 0;
    public static final int VIP_TYPE_NORMAL = 1;
    public static final int VIP_TYPE_SILVER = 2;
    public static final int VIP_TYPE_GOLD = 3;

    /**
     * 不是vip
     */
    public static final int VIP_INACTIVE = 0;
    /**
     * 是Vip
     */
    public static final int VIP_ACTIVE = 1;


    public static final int REGION_DEFAULT = 0;
    public static final int REGION_PRE_SALE = 1;
    public static final int REGION_IN_SALE = 2;

    /**
     * Takes one of the VIP_TYPE_* values.
     */
    public int mVipType = VIP_TYPE_NONE;
    public String mVipPrice;
    public String mDeadLine;
    public int mFreePage;
    /**
     * GOODS_TYPE_NORMAL is declared further down, but as a compile-time constant it is already
     * usable in this initializer.
     */
    public int mGoodsType = GOODS_TYPE_NORMAL;
    public int mValueCount;
    public String mWealth;
    public int mRegion = REGION_DEFAULT;
    /**
     * Takes VIP_INACTIVE or VIP_ACTIVE.
     */
    public int mVipActive = VIP_INACTIVE;


    public static final int GOODS_TYPE_NORMAL = 0;
    public static final int GOODS_TYPE_PAY_DOC = 1;
    public static final int GOODS_TYPE_PAY_BOOK = 2;

    /**
     * 排序时间
     */
    public long mOptTime;

    public int mDownloadCount;

    public int mImportType = IMPORT_TYPE_NONE;


    /**
     * Reads fields in exactly the order and type that writeToParcel writes them, and any change
     * must go into both at the same position or every later read shifts. Fields never read here,
     * such as mSubstatus, mFlowType, mOnlyFlow, mbXReader, mRtcsPageCount and the share fields,
     * keep their declared initial values, because field initializers run before this body.
     */
    protected ReaderBookAdapter(Parcel parcel) {
        mType = parcel.readInt();
        mId = parcel.readLong();
        mWkId = parcel.readString();
        mPath = parcel.readString();
        mTitle = parcel.readString();
        mEncoding = parcel.readString();
        mAuthor = parcel.readString();
        mDownloadCount = parcel.readInt();
        mViewCount = parcel.readInt();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        mMyDoc = parcel.readByte() != 0;
        mOptTime = parcel.readLong();
        mAddMyWenkuTime = parcel.readLong();
        mUpdateTime = parcel.readLong();
        mReadingTime = parcel.readLong();
        mSize = parcel.readInt();
        mOriginPrice = parcel.readString();
        mCurrentPrice = parcel.readString();
        mPurchasePrice = parcel.readString();
        mPurchaseDate = parcel.readString();
        mSummary = parcel.readString();
        mPosition = parcel.readString();
        mProgress = parcel.readString();
        mFolderId = parcel.readString();
        mUid = parcel.readString();
        mPriStatus = parcel.readInt();
        mExtName = parcel.readString();
        mPageNum = parcel.readInt();
        mTotalScreenNum = parcel.readInt();
        mIconPath = parcel.readString();
        mImgUrl = parcel.readString();
        mOrderId = parcel.readString();
        mCopyright = parcel.readString();
        mIsbn = parcel.readString();
        mPressDate = parcel.readString();
        mPressVersion = parcel.readString();
        mBookCategory = parcel.readString();
        mIsSale = parcel.readString();
        mFreePage = parcel.readInt();
        mHasPaid = parcel.readByte() != 0;
        mValueCount = parcel.readInt();
        mWealth = parcel.readString();
        mGoodsType = parcel.readInt();
        mVipType = parcel.readInt();
        mVipPrice = parcel.readString();
        mDeadLine = parcel.readString();
        mFrom = parcel.readString();
        mRegion = parcel.readInt();
        mVipActive = parcel.readInt();
        // readSerializable returns Object, so the cast to File relies on writeToParcel having
        // written mFile at this position.
        mFile = (File) parcel.readSerializable();
        isRead = parcel.readByte() != 0;
        mFormatTitle = parcel.readString();
        mReadType = parcel.readInt();
        mImportType = parcel.readInt();
        mIsWkBook = parcel.readByte() != 0;
        mOnlineType = parcel.readInt();
        isPreviewSalePDF = parcel.readByte() != 0;
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeLong(mId);
        dest.writeString(mWkId);
        dest.writeString(mPath);
        dest.writeString(mTitle);
        dest.writeString(mEncoding);
        dest.writeString(mAuthor);
        dest.writeInt(mDownloadCount);
        dest.writeInt(mViewCount);
        // Writes 1 for true and 0 for false, which matches the non-zero test used when reading.
        dest.writeByte((byte) (mMyDoc ? 1 : 0));
        dest.writeLong(mOptTime);
        dest.writeLong(mAddMyWenkuTime);
        dest.writeLong(mUpdateTime);
        dest.writeLong(mReadingTime);
        dest.writeInt(mSize);
        dest.writeString(mOriginPrice);
        dest.writeString(mCurrentPrice);
        dest.writeString(mPurchasePrice);
        dest.writeString(mPurchaseDate);
        dest.writeString(mSummary);
        dest.writeString(mPosition);
        dest.writeString(mProgress);
        dest.writeString(mFolderId);
        dest.writeString(mUid);
        dest.writeInt(mPriStatus);
        dest.writeString(mExtName);
        dest.writeInt(mPageNum);
        dest.writeInt(mTotalScreenNum);
        dest.writeString(mIconPath);
        dest.writeString(mImgUrl);
        dest.writeString(mOrderId);
        dest.writeString(mCopyright);
        dest.writeString(mIsbn);
        dest.writeString(mPressDate);
        dest.writeString(mPressVersion);
        dest.writeString(mBookCategory);
        dest.writeString(mIsSale);
        dest.writeInt(mFreePage);
        dest.writeByte((byte) (mHasPaid ? 1 : 0));
        dest.writeInt(mValueCount);
        dest.writeString(mWealth);
        dest.writeInt(mGoodsType);
        dest.writeInt(mVipType);
        dest.writeString(mVipPrice);
        dest.writeString(mDeadLine);
        dest.writeString(mFrom);
        dest.writeInt(mRegion);
        dest.writeInt(mVipActive);
        // Writes the File through Java serialization rather than as a path string.
        dest.writeSerializable(mFile);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(mFormatTitle);
        dest.writeInt(mReadType);
        dest.writeInt(mImportType);
        dest.writeByte((byte) (mIsWkBook ? 1 : 0));
        dest.writeInt(mOnlineType);
        dest.writeByte((byte) (isPreviewSalePDF ? 1 : 0));
    }


    /**
     * Android looks up this public static CREATOR field by name to rebuild instances;
     * createFromParcel and newArray pass through to readBook and newBookArray.
     */
    public static final Creator<ReaderBookAdapter> CREATOR = new Creator<ReaderBookAdapter>() {
        public ReaderBookAdapter readBook(Parcel in) {
            return new ReaderBookAdapter(in);
        }

        public ReaderBookAdapter[] newBookArray(int size) {
            return new ReaderBookAdapter[size];
        }

        @Override
        public ReaderBookAdapter createFromParcel(Parcel in) {
            return readBook(in);
        }

        @Override
        public ReaderBookAdapter[] newArray(int size) {
            return newBookArray(size);
        }
    };

    /**
     * Values for mSubsequentLogicType, which defaults to NORMAL.
     */
    public enum SubsequentLogicType {
        NORMAL, GAOKAO
    }
}
