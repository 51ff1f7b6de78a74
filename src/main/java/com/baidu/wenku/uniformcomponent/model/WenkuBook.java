/*
 * Holds the metadata of one document or book, whether it exists as a local file, as an online
 * entry with a library id, or as both. fastjson fills the annotated fields from JSON, and the
 * constructors build instances from a file path or from known ids. The Parcelable pair writes and
 * reads most fields in one fixed order, so instances can cross Android component boundaries. Query
 * methods derive answers from the fields: the pay-type string and the paid and free-page values
 * decide how many pages are readable, mPriStatus and mSubstatus decide the upload state, and path
 * and ids decide equality. Four nested classes travel inside it as parcelled sub-objects, and the
 * nested enum names the upload states.
 */
package com.baidu.wenku.uniformcomponent.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WenkuBook implements Parcelable, Serializable {

    // 书的类型
    public static final int BOOK_SUBMITING = 1;

    // 公共的文库书籍
    public static final int BOOK_PUBLIC = 2;

    // 私有书籍无权限：3
    public static final int BOOK_PRIVATE = 3;

    public static final int BOOK_ONLINE_TYPE_DOC = 0;

    public static final int BOOK_ONLINE_TYPE_BOOK = 1;

    public static final int GOODS_TYPE_NORMAL = 0;

    public static final int GOODS_TYPE_PAY_DOC = 1;

    public static final int GOODS_TYPE_PAY_BOOK = 2;

    public static final int FLOW_DATA_STYLE_BDEF = 0;

    public static final int FLOW_DATA_STYLE_RTCS = 1;

    public static final int STATE_LOCAL = 0;

    public static final int STATE_CLOUD = 1;

    public static final int STATE_ALL = 2;

    public static final int STATE_PUBLIC = 3;

    public static final int SUB_STATUS_PRIVATE = 12;

    // 上传失败
    public static final int SUB_STATUS_FAILED = 50;

    // ps解析流程
    public static final int DOC_FLAG_FROMPS = 1;

    // 试卷
    public static final int DOC_FLAG_PAPER = 2;

    // 机构
    public static final int DOC_FLAG_ORG = 3;

    // 老课程
    public static final int DOC_FLAG_LEC = 4;

    // 商城
    public static final int DOC_FLAG_SHOP = 5;

    // app文库专属
    public static final int DOC_FLAG_APP_ONLY = 6;

    // APP文库
    public static final int DOC_FLAG_APP_WENKU = 7;

    // 任务
    public static final int DOC_FLAG_TASK = 8;

    // 需要付费的文档
    public static final int DOC_FLAG_PAYDOC = 10;

    // 需要付费的书籍
    public static final int DOC_FLAG_PAYBOOK = 11;

    // 网络小说
    public static final int DOC_FLAG_NOVEL = 12;

    public static final int DOC_FLAG_GONGLVE_DOC = 15;

    public static final int DOC_FLAG_BIGUOBAO_DOC = 16;

    // miti业务
    public static final int DOC_FLAG_MITI_DOC = 17;

    public static final int DOC_FLAG_YOUKE_DOC = 18;

    public static final int DOC_FLAG_BUSINESS_DOC = 19;

    public static final int DOC_FLAG_DAKA_DOC = 20;

    public static final int DOC_FLAG_CHUANKE_DOC = 21;

    //我的导入
    public static final int DOC_FLAG_APP_MYIMPORT = 22;

    public static final int DOC_FLAG_KNOWLEDGE_MANAGE = 23;

    // 标准文档
    public static final int DOC_FLAG_STANDARD_DOC = 24;

    //优享文档
    public static final int DOC_FLAG_YOUXIANG_DOC = 25;

    //版权
    public static final int DOC_FLAG_COPYRIGHT = 0xFF;

    // 普通的文档
    public static final int DOC_FLAG_NORMAL = 0;

    public static final int DOC_PRIVATE_DOC = 0x1E;

    public static final int DOC_FLAG_ETHNIC = 56;

    //需要付费的书籍
    public static final int DOC_FLAG_PAY_BOOK = 11;

    //需要付费的文档
    public static final int DOC_FLAG_PAY_DOC = 10;

    public static final String JSON_PARAM_DATA = "data";

    public static final String JSON_PARAM_STATUS = "status";

    public static final String JSON_PARAM_STATUS_CODE = "code";

    public static final String KEY_PRIORITY_TYPE = "priority_type";

    //付费类型
    public static final String KEY_DOC_PAY_TYPE = "doc_pay_type";

    public static final String KEY_WKID = "doc_id";

    public static final String KEY_TITLE = "title";

    public static final String KEY_DOC_NAME = "doc_name";

    public static final String KEY_DOCIMG = "doc_img";

    public static final String KEY_IMAGE = "image";

    /**
     * Holds the same string as KEY_IMAGE.
     */
    public static final String KEY_BOOK_IMAGE = "image";

    public static final String KEY_IMG = "img";

    public static final String KEY_ICON_URL = "icon_url";

    public static final String KEY_EXTNAME = "ext_name";

    public static final String KEY_DOC_FLAG = "doc_flag";

    public static final String KEY_DOC_SOURCE = "source";

    public static final String KEY_DOWNLOADABLE = "downloadable";

    // 下载到用户机器的次数
    public static final String KEY_DOWNLOADCT = "download_count";

    //书的类型
    public static final String KEY_BOOK_TYPE = "book_type";

    // 浏览量
    public static final String KEY_VIEWCT = "view_count";

    public static final String KEY_AUTHOR = "author";

    // 文档发布时间
    public static final String KEY_RELEASETIME = "release_time";

    public static final String KEY_CREATETIME = "create_time";

    // 文档更新时间
    public static final String KEY_UPDATE_TIME = "update_time";

    public static final String KEY_SIZE = "size";

    // 总页数
    public static final String KEY_PAGENUM = "page_num";

    public static final String KEY_PRICE = "price";

    public static final String KEY_ORIGINAL_PRICE = "orignal_price";

    public static final String KEY_CURRENT_PRICE = "current_price";

    public static final String KEY_PAPER_PRICE = "paper_price";

    public static final String KEY_PURCHASE_PRICE = "purchase_price";

    public static final String KEY_PURCHASE_DATE = "purchase_date";

    // 简介
    public static final String KEY_SUMMARY = "summary";

    public static final String KEY_KEYWORD = "keyword";

    public static final String KEY_MYDOC = "mydoc";

    // 小图标地址
    public static final String KEY_IMG_SMALL = "img_small";

    // 订单id
    public static final String KEY_ORDER_ID = "order_id";

    public static final String KEY_COVER = "cover";

    // 版权
    public static final String KEY_COPYRIGHT = "copyright";

    // isbn号
    public static final String KEY_ISBN = "isbn";

    // 出版日期
    public static final String KEY_PRESS_DATE = "press_date";

    // 出版版本
    public static final String KEY_PRESS_VERSION = "press_version";

    public static final String KEY_FREE_PAGE = "freePage";

    public static final String KEY_HASPAID = "hasPaid";

    public static final String KEY_HAS_PAID = "have_paid";

    public static final String KEY_VALUE_COUNT = "value_count";

    // 标价
    public static final String KEY_CONFIRM_PRICE = "confirm_price";

    public static final String KEY_CONFIRM_PRICE_WORD = "confirm_price_word";

    public static final String KEY_VIP_FREE = "vip_free";

    public static final String KEY_CID_1 = "cid1";

    public static final String KEY_CID_2 = "cid2";

    public static final String KEY_CID_3 = "cid3";

    public static final String KEY_SCORE = "score";

    public static final String KEY_GOODS_TYPE = "goods_type";

    // vip类型
    public static final String KEY_VIP_TYPE = "vip_type";

    public static final String KEY_HAS_XREADER = "has_xreader";

    // 打折的价格
    public static final String KEY_DISCOUNT_PRICE = "discount_price";

    public static final String KEY_DISCOUNT_TYPE = "discount_type";

    public static final String KEY_DUMP_PAN = "dump_pan";

    // from字段
    public static final String KEY_FROM = "from";

    // 图书介绍
    public static final String KEY_BOOK_SUMMARY = "book_summary";

    // vip价格
    public static final String KEY_VIP_PRICE = "vip_price";

    // 文库区域标识
    public static final String KEY_REGION = "region";

    public static final String KEY_IS_ACTIVE = "is_active";

    public static final String KEY_IS_OWNER = "isOwner";

    public static final String KEY_MAIN_STATUS = "main_status";

    public static final String KEY_PAGE = "page";

    public static final String KEY_DEAD_LINE = "special_note";

    public static final String KEY_UNAME = "uname";

    public static final String KEY_DOC_TICKET = "docTicket";

    public static final String KEY_PS_SWITCH = "ps_switch";

    // 有流式标识
    public static final String KEY_HAS_RTCS = "hasRtcs";

    public static final String KEY_RTCS_FLAG = "rtcs_flag";

    public static final String KEY_RTCS_PAGE_COUNT = "rtcs_page_count";

    public static final String KEY_PRODOC_DOWN_STATUS = "prodoc_down_status";

    public static final String KEY_JD_SKU_KEY = "sku";

    // 文档的发行机构
    public static final String KEY_ORG_INFO = "orgInfo";

    // 用户文档权限以及tips
    public static final String KEY_USER_DOC_PRIVILEGE = "userDocPrivilege";

    public static final String KEY_EXT_INFO = "extInfo";

    // 收藏数量
    public static final String KEY_COLLECTCOUNT = "collect_count";

    public static final String KEY_ABSTRACT = "abstract";

    public static final String KEY_CREATEDATE = "create_date";

    // 是否收藏过
    public static final String KEY_COLLECT = "is_collect";

    public static final String KEY_CATALOG = "catalog";

    public static final String KEY_TYPE = "type";

    /**
     * Holds the same string as KEY_TYPE, and both mOnlineType and type are annotated with that
     * key.
     */
    public static final String KEY_ONLINEBOOK_TYPE = "type";

    public static final String KEY_ACTIVITY = "activity";

    public static final String KEY_TAGS = "tags";

    public static final String KEY_ANSWER_DOC = "answerDoc";

    /**
     * 大文库id
     */
    @JSONField(name = KEY_WKID)
    public String mWkId;

    /**
     * 书的类型
     */
    @JSONField(name = KEY_TYPE)
    public int mOnlineType;

    /**
     * 在线文档的url
     */
    public String mUrl;
    
    /**
     * 书的状态
     */
    public String mStatus;

    /**
     * 是否为在线文档
     */
    public boolean mIsWkBook = true;

    /**
     * 大文库复制版面的id
     */
    public String mCopyDocId = "";

    /**
     * 书籍类型
     */
    public int mType = 1;

    /**
     * An empty string means there is no local copy. isPureOnlineBook, getFile, getExtension,
     * equals and readMetaInfo all read this field, and equals skips it when it is empty.
     */
    public String mPath = "";

    public String mTitle = "";

    /**
     * Parcelled right after mTitle, so a parcelled copy keeps a caller's override of this default.
     */
    public String mEncoding = "UTF-8";

    public String mAuthor = "";

    /**
     * 浏览量
     */
    @JSONField(name = "view_count")
    public int mViewCount = 0;

    /**
     * Parcelled as a single byte, 1 for true and 0 for false, like every boolean in writeToParcel.
     */
    public boolean mMyDoc = false;

    public String shareUrl;

    public int shareSource;

    public String localSharePicUrl;

    public String shareDes;

    public String shareSmallPicUrl;

    public static final int VIP_TYPE_NONE = 0;

    public static final int VIP_TYPE_NORMAL = 1;

    public static final int VIP_TYPE_SILVER = 2;

    public static final int VIP_TYPE_GOLD = 3;

    //vip 是否处于生效状态
    public static final int VIP_ACTIVE = 1;

    public static final int VIP_INACTIVE = 0;

    public static final int REGION_DEFAULT = 0;

    public static final int REGION_PRE_SALE = 1;

    public static final int REGION_IN_SALE = 2;

    // 我的文库进入的时间
    @JSONField(name = "create_time")
    public long mAddMyWenkuTime = 0;

    /**
     * Has no JSON annotation, so it only changes through callers or a Parcel.
     */
    public long mCreateTimeExpand = 0;

    /**
     * Prices are kept as strings and start at "0" rather than null.
     */
    public String mOriginPrice = "0";

    public String mCurrentPrice = "0";

    /**
     * Starts as "0" rather than empty, so an unset folder still has a non-empty value.
     */
    public String mFolderId = "0";

    public String mUid = ""; // 该书籍的拥有人id

    /**
     * Has no JSON annotation and is parcelled, so a value set by a caller survives a round trip.
     */
    public String mPriorityType;

    /**
     * Parcelled between type and mLwId.
     */
    public int downloadStatus1;

    // 书的优先级，即私有，公共之类的
    @JSONField(name = KEY_MAIN_STATUS)
    public int mPriStatus = 2;

    // 图片url
    public String mImgUrl = "";

    /**
     * Bound to the JSON key ps_switch and parcelled as a byte.
     */
    @JSONField(name = KEY_PS_SWITCH)
    public boolean mPsSwitch = false;

    // 是否有流式化
    @JSONField(name = KEY_HAS_RTCS)
    public int mFlowType = 0;

    // 流式化的页数
    @JSONField(name = KEY_RTCS_PAGE_COUNT)
    public int mRtcsPageCount = 0;

    /**
     * Has no JSON annotation, unlike mRtcsPageCount above it.
     */
    public int mBdefXreaderPageCount = 0;

    /**
     * The three category ids default to "0" and are parcelled in the order cid1, cid2, cid3.
     */
    @JSONField(name = KEY_CID_1)
    public String mCID1 = "0";

    @JSONField(name = KEY_CID_2)
    public String mCID2 = "0";

    @JSONField(name = KEY_CID_3)
    public String mCID3 = "0";

    // doc_flag
    @JSONField(name = KEY_DOC_FLAG)
    public int mDocFlag = 0;

    /**
     * Not written by writeToParcel, so a parcelled copy comes back with "".
     */
    public String mFlag = "";

    // goods_type
    @JSONField(name = KEY_GOODS_TYPE)
    public int mGoodsType = 0;

    // vip type
    @JSONField(name = KEY_VIP_TYPE)
    public int mVipType = 0;

    /**
     * Has no JSON annotation, although KEY_REGION exists among the key constants.
     */
    public int mRegion = 0;

    /**
     * Filled from the JSON key is_active.
     */
    @JSONField(name = KEY_IS_ACTIVE)
    public int mVipActive = 0;

    public boolean isRead;

    public String mFormatTitle = "";

    public int mReadType = 0;

    /**
     * 标识书的导入途径
     */
    public int mImportType = 0;

    /**
     * 标识书的缓存来源
     */
    public int mCacheSource = 0;

    /**
     * Written last in writeToParcel and read last in the Parcel constructor. A new field can go
     * after it only if both methods are changed together.
     */
    public String mFr = "";

    /**
     * getBookUploadType returns one of these three values.
     */
    public enum WenkuBookUploadType {
        UPLOADING, UPLOAD_FAILED, UPLOAD_DONE
    }

    /**
     * The field initializers supply every default. fastjson can create an instance here before it
     * fills the annotated fields.
     */
    public WenkuBook() {
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel. It delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<WenkuBook> CREATOR = new Creator<WenkuBook>() {
        @Override
        public WenkuBook createFromParcel(Parcel in) {
            return new WenkuBook(in);
        }

        @Override
        public WenkuBook[] newArray(int size) {
            return new WenkuBook[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order below is a contract with the protected Parcel constructor. Each value
        // must be read back with the matching type at the same position, or every later field
        // shifts and reads garbage. When adding a field, add the write here and the read there at
        // the same position.
        out.writeString(shareUrl);
        out.writeInt(shareSource);
        out.writeString(localSharePicUrl);
        out.writeString(shareDes);
        out.writeString(shareSmallPicUrl);
        out.writeInt(mType);
        out.writeLong(mId);
        out.writeString(mWkId);
        out.writeString(mPath);
        out.writeString(mTitle);
        out.writeString(mEncoding);
        out.writeString(mAuthor);
        out.writeInt(mDownloadCount);
        out.writeInt(mDownloadable);
        out.writeInt(mViewCount);
        out.writeByte(mMyDoc ? (byte) 0x01 : (byte) 0x00);
        out.writeLong(mOptTime);
        out.writeLong(mAddMyWenkuTime);
        out.writeLong(mCreateTimeExpand);
        out.writeLong(mUpdateTime);
        out.writeLong(mReadingTime);
        out.writeInt(mSize);
        out.writeString(mOriginPrice);
        out.writeString(mCurrentPrice);
        out.writeString(mPurchasePrice);
        out.writeString(mPurchaseDate);
        out.writeString(mSummary);
        out.writeString(mPosition);
        out.writeString(mProgress);
        out.writeString(mFolderId);
        out.writeString(mUid);
        out.writeInt(mPriStatus);
        out.writeInt(mSubstatus);
        out.writeString(mExtName);
        out.writeInt(mPageNum);
        out.writeInt(mRealPageNum);
        out.writeInt(mTotalScreenNum);
        out.writeString(mIconPath);
        out.writeString(mImgUrl);
        out.writeString(mOrderId);
        out.writeString(mCopyright);
        out.writeString(mIsbn);
        out.writeString(mPressDate);
        out.writeString(mPressVersion);
        out.writeString(mBookCategory);
        out.writeInt(mFreePage);
        out.writeByte(mHasPaid ? (byte) 0x01 : (byte) 0x00);
        out.writeInt(mValueCount);
        out.writeString(mWealth);
        out.writeString(mConfirmPrice);
        out.writeString(mConfirmPriceWord);
        out.writeString(mVipFree);
        out.writeByte(mPsSwitch ? (byte) 0x01 : (byte) 0x00);
        out.writeString(mDocPayType);
        out.writeString(mSku);
        out.writeInt(mFlowType);
        out.writeInt(mRtcsPageCount);
        out.writeInt(mBdefXreaderPageCount);
        out.writeString(mCID1);
        out.writeString(mCID2);
        out.writeString(mCID3);
        out.writeInt(mGoodsType);
        out.writeInt(mVipType);
        out.writeString(mVipPrice);
        out.writeString(mDeadLine);
        out.writeString(mFrom);
        out.writeInt(mRegion);
        out.writeInt(mVipActive);
        // File is Serializable, so the cached handle travels whole. When mFile is null,
        // readSerializable on the other side returns null.
        out.writeSerializable(mFile);
        out.writeByte(isRead ? (byte) 0x01 : (byte) 0x00);
        out.writeString(mFormatTitle);
        out.writeInt(mReadType);
        out.writeInt(mImportType);
        out.writeByte(mIsWkBook ? (byte) 0x01 : (byte) 0x00);
        out.writeInt(mOnlineType);
        out.writeByte(isPreviewSalePDF ? (byte) 0x01 : (byte) 0x00);
        out.writeInt(mFromType);
        out.writeByte(mbXReader ? (byte) 0x01 : (byte) 0x00);
        out.writeByte(mOnlyFlow ? (byte) 0x01 : (byte) 0x00);
        out.writeInt(mPrivacyProtection);
        out.writeInt(mDocFlag);
        out.writeString(mUrlId);
        out.writeString(mUrl);
        out.writeString(mStatus);
        out.writeInt(mProDocDownStatus);
        out.writeInt(mDumpPan);
        out.writeFloat(mScore);
        out.writeString(mDiscountType);
        out.writeString(mDiscountPrice);
        // writeParcelable writes a null marker when mOrgInfo is null, so the reader gets null
        // back. The same holds for mExtInfo and mUserDocPrivilege below.
        out.writeParcelable(mOrgInfo, 0);
        out.writeInt(mDocTicket);
        out.writeByte(mAnswerDoc ? (byte) 0x01 : (byte) 0x00);
        out.writeString(mPriorityType);
        out.writeString(mKeyword);
        out.writeString(mAbstrAact);
        out.writeString(mTags);
        out.writeInt(mCollectCount);
        out.writeString(mCreateDate);
        out.writeInt(type);
        out.writeInt(downloadStatus1);
        out.writeString(mLwId);
        out.writeByte(isCollect ? (byte) 0x01 : (byte) 0x00);
        // Writes the size and then each CatalogInfo, using CatalogInfo.writeToParcel.
        out.writeTypedList(mCatalogs);
        out.writeParcelable(mExtInfo, 0);
        out.writeParcelable(mUserDocPrivilege, 0);
        out.writeString(mFr);
    }

    /**
     * Field initializers run before this body, so fields that are not parcelled, such as
     * mCopyDocId, mFlag and extStr, keep their defaults. Every parcelled field is then overwritten
     * in the same order writeToParcel used.
     */
    protected WenkuBook(Parcel in) {
        shareUrl = in.readString();
        shareSource = in.readInt();
        localSharePicUrl = in.readString();
        shareDes = in.readString();
        shareSmallPicUrl = in.readString();
        mType = in.readInt();
        mId = in.readLong();
        mWkId = in.readString();
        mPath = in.readString();
        mTitle = in.readString();
        mEncoding = in.readString();
        mAuthor = in.readString();
        mDownloadCount = in.readInt();
        mDownloadable = in.readInt();
        mViewCount = in.readInt();
        mMyDoc = in.readByte() != 0x00;
        mOptTime = in.readLong();
        mAddMyWenkuTime = in.readLong();
        mCreateTimeExpand = in.readLong();
        mUpdateTime = in.readLong();
        mReadingTime = in.readLong();
        mSize = in.readInt();
        mOriginPrice = in.readString();
        mCurrentPrice = in.readString();
        mPurchasePrice = in.readString();
        mPurchaseDate = in.readString();
        mSummary = in.readString();
        mPosition = in.readString();
        mProgress = in.readString();
        mFolderId = in.readString();
        mUid = in.readString();
        mPriStatus = in.readInt();
        mSubstatus = in.readInt();
        mExtName = in.readString();
        mPageNum = in.readInt();
        mRealPageNum = in.readInt();
        mTotalScreenNum = in.readInt();
        mIconPath = in.readString();
        mImgUrl = in.readString();
        mOrderId = in.readString();
        mCopyright = in.readString();
        mIsbn = in.readString();
        mPressDate = in.readString();
        mPressVersion = in.readString();
        mBookCategory = in.readString();
        mFreePage = in.readInt();
        mHasPaid = in.readByte() != 0x00;
        mValueCount = in.readInt();
        mWealth = in.readString();
        mConfirmPrice = in.readString();
        mConfirmPriceWord = in.readString();
        mVipFree = in.readString();
        mPsSwitch = in.readByte() != 0x00;
        mDocPayType = in.readString();
        mSku = in.readString();
        mFlowType = in.readInt();
        mRtcsPageCount = in.readInt();
        mBdefXreaderPageCount = in.readInt();
        mCID1 = in.readString();
        mCID2 = in.readString();
        mCID3 = in.readString();
        mGoodsType = in.readInt();
        mVipType = in.readInt();
        mVipPrice = in.readString();
        mDeadLine = in.readString();
        mFrom = in.readString();
        mRegion = in.readInt();
        mVipActive = in.readInt();
        // The cast is needed because readSerializable returns Serializable.
        mFile = (File) in.readSerializable();
        isRead = in.readByte() != 0x00;
        mFormatTitle = in.readString();
        mReadType = in.readInt();
        mImportType = in.readInt();
        mIsWkBook = in.readByte() != 0x00;
        mOnlineType = in.readInt();
        isPreviewSalePDF = in.readByte() != 0x00;
        mFromType = in.readInt();
        mbXReader = in.readByte() != 0x00;
        mOnlyFlow = in.readByte() != 0x00;
        mPrivacyProtection = in.readInt();
        mDocFlag = in.readInt();
        mUrlId = in.readString();
        mUrl = in.readString();
        mStatus = in.readString();
        mProDocDownStatus = in.readByte();
        mDumpPan = in.readInt();
        mScore = in.readFloat();
        mDiscountType = in.readString();
        mDiscountPrice = in.readString();
        // The class loader lets Android find the nested Parcelable class when it rebuilds the
        // object.
        mOrgInfo = in.readParcelable(OrgInfo.class.getClassLoader());
        mDocTicket = in.readInt();
        mAnswerDoc = in.readByte() != 0x00;
        mPriorityType = in.readString();
        mKeyword = in.readString();
        mAbstrAact = in.readString();
        mTags = in.readString();
        mCollectCount = in.readInt();
        mCreateDate = in.readString();
        type = in.readInt();
        downloadStatus1 = in.readInt();
        mLwId = in.readString();
        isCollect = in.readByte() != 0x00;
        // readTypedList fills an existing list, which works here because the mCatalogs initializer
        // has already made an empty ArrayList.
        in.readTypedList(mCatalogs, CatalogInfo.CREATOR);
        mExtInfo = in.readParcelable(ExtInfo.class.getClassLoader());
        mUserDocPrivilege = in.readParcelable(UserDocPrivilege.class.getClassLoader());
        mFr = in.readString();
    }

    /**
     * Builds a local-only book from a file path. File.length returns 0 for a missing file, and the
     * int cast truncates any length above Integer.MAX_VALUE. The add time is stored in seconds, so
     * 1700000000123 ms becomes 1700000000. The extension and title come from FilePathUtils.
     */
    public WenkuBook(String path) {
        this.mPath = path;
        mSize = (int) new File(path).length();
        mExtName = FilePathUtils.getExtension(path);
        mTitle = FilePathUtils.getTitleFromFileName(path);
        mAddMyWenkuTime = System.currentTimeMillis() / 1000;
        mType = 0;
    }

    /**
     * mType is set to 0 even when wkID is non-empty. Fields not given here, such as mImgUrl, keep
     * their defaults.
     */
    public WenkuBook(String path, String title, int size, String extName, String wkID, String author) {
        mSize = size;
        mPath = path;
        mExtName = extName;
        this.mWkId = wkID;
        this.mTitle = title;
        this.mAuthor = author;
        mType = 0;
    }

    /**
     * Sets no path, so mType keeps its default of 1. isPureOnlineBook is true when wkId is
     * non-empty.
     */
    public WenkuBook(String wkId, String title, String position) {
        this.mWkId = wkId;
        this.mTitle = title;
        this.mPosition = position;
    }

    /**
     * mWkId and mPath are assigned before generateBookType, so its fallback branches see the same
     * values as its arguments. For example, wkId "a" with path "" gives 1, both non-empty gives 2,
     * and both empty leaves the default 1. Passing a null goodsType throws NullPointerException
     * when it is unboxed into the int field.
     */
    public WenkuBook(String wkId, String wenkuBookPath, String wenkuBookName,
            int size, String extName, String imgUrl, Integer goodsType) {
        this.mWkId = wkId;
        this.mSize = size;
        this.mPath = wenkuBookPath;
        this.mExtName = extName;
        this.mTitle = wenkuBookName;
        mType = generateBookType(wkId, wenkuBookPath);
        mImgUrl = imgUrl;
        mGoodsType = goodsType;
    }

    /**
     * Parcelled right after mType. It has no JSON annotation.
     */
    public long mId;

    /**
     * 纯在线文档
     *
     * @return boolean
     */
    public boolean isPureOnlineBook() {
        // True only when there is no local path but there is a library id. A book with both set
        // counts as local here.
        return (TextUtils.isEmpty(mPath) && !(TextUtils.isEmpty(mWkId)));
    }

    /**
     * Not parcelled, so it resets to false in a parcelled copy.
     */
    public boolean isLocal = false;

    /**
     * 下载次数
     */
    @JSONField(name = "download_count")
    public int mDownloadCount;

    /**
     * 是否可下载
     */
    @JSONField(name = "downloadable")
    public int mDownloadable;

    // 发布时间
    @JSONField(name = "release_time")
    public long mOptTime;

    /**
     * Like mOptTime and mAddMyWenkuTime, this is a long filled from JSON. The shown code never
     * converts its unit.
     */
    @JSONField(name = "update_time")
    public long mUpdateTime;

    // 在线阅读时间
    public long mReadingTime;

    /**
     * 书籍大小，单位字节
     */
    @JSONField(name = "size")
    public int mSize;

    @JSONField(name = "purchase_price")
    public String mPurchasePrice;

    /**
     * 购买时间
     */
    @JSONField(name = "purchase_date")
    public String mPurchaseDate;

    /**
     * Bound to the JSON key source (KEY_DOC_SOURCE), not to KEY_SUMMARY.
     */
    @JSONField(name = "source")
    public String mSummary;

    public String mPosition;

    public String mProgress;

    // 上传状态的记录（上传中，还是上传失败)
    public int mSubstatus;

    @JSONField(name = "ext_name")
    public String mExtName;

    /**
     * Has no JSON annotation. getTrialPageCount returns it as the full page count.
     */
    public int mPageNum;

    /**
     * isPageEqual compares this value with the readable page count.
     */
    public int mRealPageNum;

    public int mTotalScreenNum;

    public int mFromType;

    public String mIconPath;

    // 订单号
    @JSONField(name = "order_id")
    public String mOrderId;

    @JSONField(name = "copyright")
    public String mCopyright;

    @JSONField(name = "isbn")
    public String mIsbn;

    @JSONField(name = "press_date")
    public String mPressDate;

    @JSONField(name = "press_version")
    public String mPressVersion;

    /**
     * Bound to the JSON key book_type.
     */
    @JSONField(name = "book_type")
    public String mBookCategory;

    /**
     * getTrialPageCount uses this only when it is strictly between 0 and mPageNum. Otherwise the
     * whole page count applies.
     */
    @JSONField(name = "freePage")
    public int mFreePage;

    // 该文库是否已经购买
    public boolean mHasPaid;

    @JSONField(name = "value_count")
    public int mValueCount;

    /**
     * Parcelled between mValueCount and mConfirmPrice. It has no JSON annotation.
     */
    public String mWealth;

    @JSONField(name = "confirm_price")
    public String mConfirmPrice;

    @JSONField(name = "confirm_price_word")
    public String mConfirmPriceWord;

    @JSONField(name = "vip_free")
    public String mVipFree;

    /**
     * A string whose values "0", "1" and "2" drive isFreeDoc, isLimitReadDoc and isProDoc. A null
     * or any other value makes all three false.
     */
    @JSONField(name = KEY_DOC_PAY_TYPE)
    public String mDocPayType;

    @JSONField(name = "sku")
    public String mSku;

    /**
     * Starts as "" and is parcelled after downloadStatus1.
     */
    public String mLwId = "";

    @JSONField(name = "vip_price")
    public String mVipPrice;

    /**
     * Filled from the JSON key special_note.
     */
    @JSONField(name = "special_note")
    public String mDeadLine;

    @JSONField(name = "from")
    public String mFrom;

    /**
     * Defaults to true, so an instance built without JSON or a Parcel already has the flag set.
     */
    public boolean mbXReader = true; //bdef+xreader标

    public boolean mOnlyFlow; //只有流式化,不兼容bdef，

    /**
     * Defaults to 1 and is parcelled as an int.
     */
    public int mPrivacyProtection = 1; //隐私保护

    /**
     * Starts as an empty list, never null, which the Parcel constructor relies on for
     * readTypedList.
     */
    public List<CatalogInfo> mCatalogs = new ArrayList<>();

    public String mUrlId;

    /**
     * isProDocUsedTicket is true only when this equals 1.
     */
    public int mProDocDownStatus;

    @JSONField(name = "dump_pan")
    public int mDumpPan;

    @JSONField(name = "score")
    public float mScore;

    @JSONField(name = "discount_type")
    public String mDiscountType;

    @JSONField(name = "discount_price")
    public String mDiscountPrice;

    /**
     * May be null. writeToParcel and the Parcel constructor carry null through.
     */
    public OrgInfo mOrgInfo;

    @JSONField(name = KEY_DOC_TICKET)
    public int mDocTicket;

    /**
     * isOpenFreeDoc returns this flag. For a book that is not a pro document, getTrialPageCount
     * returns the whole page count when it is true.
     */
    @JSONField(name = KEY_ANSWER_DOC)
    public boolean mAnswerDoc;


    @JSONField(name = "keyword")
    public String mKeyword;

    /**
     * Filled from the JSON key abstract.
     */
    @JSONField(name = KEY_ABSTRACT)
    public String mAbstrAact;

    @JSONField(name = KEY_TAGS)
    public String mTags;

    @JSONField(name = KEY_COLLECTCOUNT)
    public int mCollectCount;

    @JSONField(name = KEY_CREATEDATE)
    public String mCreateDate;

    /**
     * Shares the JSON key "type" with mOnlineType. The two are parcelled at separate positions.
     */
    @JSONField(name = KEY_TYPE)
    public int type;

    @JSONField(name = KEY_COLLECT)
    public boolean isCollect;

    /**
     * May be null, and null survives a parcel round trip.
     */
    public ExtInfo mExtInfo;
    /** Extra info of the route that opened the book, URL-encoded; handed on to the VIP pay page. */
    public String extStr;
    /** 1 when the document is a test paper. */
    public int isTestPaper;

    /**
     * May be null. When present, isPrivilegeDoc reads its count.
     */
    public UserDocPrivilege mUserDocPrivilege;

    /**
     * Comparing against the literal first makes a null mDocPayType give false instead of throwing.
     * "1" and "2" both count, so every pro document is also a limited-read document.
     */
    public boolean isLimitReadDoc() { // 限制阅读文档
        return "1".equals(mDocPayType) || "2".equals(mDocPayType);
    }

    /**
     * Only "2" counts. isSalePD and getTrialPageCount build on this check.
     */
    public boolean isProDoc() {
        return "2".equals(mDocPayType);
    }

    /**
     * Returns exactly what isProDoc returns.
     */
    public boolean isSalePD() {
        return isProDoc();
    }


    public boolean isProDocUsedTicket() {
        return (mProDocDownStatus == 1);
    }

    public boolean isOpenFreeDoc() {
        return mAnswerDoc;
    }

    public boolean isRMBDoc() {
        return false;
    }

    public boolean isSaleDoc() {
        return false;
    }

    /**
     * The mirror of isPureOnlineBook: a URL without a library id. A book with both a URL and an id
     * is not a link book.
     */
    public boolean isLinkBook() {
        return !TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mWkId);
    }

    public boolean isPrivateDoc() {
        return false;
    }

    public boolean isPrivateNoOwnerDoc() {
        return false;
    }

    /**
     * Only the exact string "0" counts, so a null or missing pay type is not free.
     */
    public boolean isFreeDoc() {
        return "0".equals(mDocPayType);
    }

    public boolean isOrgVip() {
        return false;
    }

    /**
     * Parcelled as a byte and not bound to JSON.
     */
    public boolean isPreviewSalePDF;

    public WenkuBookUploadType getBookUploadType() {
        // The failure test runs first, so a book with a library id still reports UPLOAD_FAILED
        // when mPriStatus is -1 or mSubstatus is 50.
        if (mPriStatus == -1 || mSubstatus == SUB_STATUS_FAILED) {
            return WenkuBookUploadType.UPLOAD_FAILED;
        } else if (!TextUtils.isEmpty(mWkId) && mPriStatus != 1) {
            return WenkuBookUploadType.UPLOAD_DONE;
        } else {
            return WenkuBookUploadType.UPLOADING;
        }
    }

    /**
     * Compares the stored real page count with the readable count. For example, mRealPageNum 10,
     * mPageNum 50 and an unpaid mFreePage 10 give true.
     */
    public boolean isPageEqual() {
        return mRealPageNum == getTrialPageCount();
    }

    /**
     * 获取可读文库能看的页数
     *
     * @return int
     */
    public int getTrialPageCount() {

        // A pro document shows every page once it is paid or a ticket has been used. Otherwise the
        // free-page limit applies.
        if (isProDoc()) {
            if (mHasPaid) {
                return mPageNum;
            } else {
                if (isProDocUsedTicket()) {
                    return mPageNum;
                } else {
                    // The limit applies only when strictly between 0 and the page count. With
                    // mPageNum 50, mFreePage 10 gives 10, while mFreePage 0 or 60 gives 50.
                    if (mFreePage < mPageNum && mFreePage > 0) {
                        return mFreePage;
                    }
                    return mPageNum;
                }
            }
        } else {
            // This check runs before the paid test, so an answer document shows every page even
            // when unpaid.
            if (mAnswerDoc) {
                return mPageNum;
            }
            // The same rule as in the pro branch: an unpaid book is capped at mFreePage when that
            // value is strictly between 0 and mPageNum.
            if (!mHasPaid) {
                if (mFreePage < mPageNum && mFreePage > 0) {
                    return mFreePage;
                }
                return mPageNum;
            } else {
                return mPageNum;
            }

        }
    }

    /**
     * 判断文档是否可以朗读
     *
     * @return boolean
     */
    public boolean isBookListenable() {
        // The path's extension rules out plain-text formats first. After that only mExtName
        // matters. For example, path "a.txt" gives false, and an empty path with mExtName ".pdf"
        // gives true.
        String extension = getExtension();
        boolean isTextFormat = extension.equals("txt") || extension.equals("epub") || extension.equals("html")
                || extension.equals("htm");

        if (isTextFormat) {
            return false;
        }

        if (!TextUtils.isEmpty(mExtName)) {
            // replace removes every dot, so ".pptx" becomes "pptx" before the comparison. An empty
            // mExtName skips this and returns false.
            String ext = mExtName.replace(".", "");
            return !"ppt".equals(ext) && !"pptx".equals(ext) && !"pot".equals(ext)
                    && !"pps".equals(ext) && !"dps".equals(ext) && !"xls".equals(ext)
                    && !"xlsx".equals(ext) && !"et".equals(ext);
        }

        return false;
    }

    public boolean isReadable() {
        if (isProDoc()) {
            return true;
        }
        return true;
    }

    /**
     * A cached handle for mPath that getFile and readMetaInfo create on demand. It is parcelled as
     * a Serializable.
     */
    private File mFile;

    /**
     * The first call builds the File from mPath and later calls reuse it. A later setPath does not
     * replace it, and a null mPath makes new File throw NullPointerException.
     */
    public File getFile() {
        if (mFile == null) {
            mFile = new File(mPath);
        }
        return mFile;
    }

    @Override
    public int hashCode() {
        // equals matches on any one key, so two equal books may share no key at all: only one hash
        // for every book keeps hash sets and maps in step with equals.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof WenkuBook)) {
            return false;
        }

        WenkuBook other = (WenkuBook) o;
        // Skipping empty paths keeps two online-only books, both with path "", from matching on
        // path alone.
        if (!TextUtils.isEmpty(mPath) && mPath.equals(other.mPath)) {
            return true;
        }
        if (!TextUtils.isEmpty(mWkId) && mWkId.equals(other.mWkId)) {
            return true;
        }
        if (!TextUtils.isEmpty(mWkId) && mWkId.equals(other.mCopyDocId)) {
            return true;
        }
        if (!TextUtils.isEmpty(mCopyDocId) && mCopyDocId.equals(other.mWkId)) {
            return true;
        }
        return false;
    }

    /**
     * Changes only mPath. The cached mFile, mExtName and mType keep their old values.
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Returns false only when no File is cached and mPath is empty. It never checks that the file
     * exists, so a path to a missing file still returns true.
     */
    public boolean readMetaInfo() {
        if (mFile == null && !TextUtils.isEmpty(mPath)) {
            mFile = new File(mPath);
        }

        if (mFile == null) {
            return false;
        }

        FilePathUtils.getExtension(mPath);

        return true;
    }

    /**
     * The first test uses the arguments and the two fallbacks use the fields. If nothing matches,
     * mType keeps its current value. The result is both stored in mType and returned.
     */
    public int generateBookType(String wkId, String wenkuBookPath) {
        if (!TextUtils.isEmpty(wkId) && !TextUtils.isEmpty(wenkuBookPath)) {
            mType = 2;
        } else if (!TextUtils.isEmpty(mWkId)) {
            mType = 1;
        } else if (!TextUtils.isEmpty(mPath)) {
            mType = 0;
        }
        return mType;
    }

    /**
     * Reads the extension from mPath, not mExtName, so it can differ from mExtName for the same
     * book.
     */
    public String getExtension() {
        return FilePathUtils.getExtension(mPath);
    }

    // 判断文档类型是否为PPT
    public boolean isPPT() {
        // Dots are stripped as in isBookListenable. The list matches that method's slide formats
        // except "dps", so "dps" is neither a PPT here nor listenable there.
        if (!TextUtils.isEmpty(mExtName)) {
            String ext = mExtName.replace(".", "");
            if ("ppt".equals(ext) || "pptx".equals(ext) || "pot".equals(ext) || "pps".equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * isFromAc and isFromAnswer are not parcelled and reset to false in a copy.
     */
    public boolean isFromAc;

    // 是否是从问答来
    public boolean isFromAnswer;

    /**
     * A second path field, separate from mPath. It is not parcelled and no method here reads it.
     */
    public String loaclFilePath;

    /**
     * mCallbackActionId and mCallbackFun are not parcelled, so they do not survive a parcel round
     * trip.
     */
    public String mCallbackActionId;

    public String mCallbackFun;

    /**
     * 用户和文库权限以及提示信息
     */
    public static class UserDocPrivilege implements Parcelable, Serializable {

        /**
         * isPrivilegeDoc treats any value above 0 as a privilege. Zero or a negative value means
         * none.
         */
        @JSONField(name = "count")
        public int mCount;

        @JSONField(name = "vipTip")
        public String mVipTip;

        @JSONField(name = "toastTxt")
        public String mToastTxtTip;

        /**
         * For example, a count of 3 gives true, and a count of 0 or -1 gives false.
         */
        public boolean isPrivilegeDoc() {
            return mCount > 0;
        }

        public UserDocPrivilege() {

        }

        /**
         * Reads in the order vipTip, toastTxt, count, which matches writeToParcel rather than the
         * order the fields are declared in.
         */
        public UserDocPrivilege(Parcel in) {
            this.mVipTip = in.readString();
            this.mToastTxtTip = in.readString();
            this.mCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mVipTip);
            dest.writeString(this.mToastTxtTip);
            dest.writeInt(this.mCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer Parcel constructor uses this through readParcelable with this class's loader.
         */
        public static final Creator<UserDocPrivilege> CREATOR = new Creator<UserDocPrivilege>() {
            public UserDocPrivilege createFromParcel(Parcel source) {
                return new UserDocPrivilege(source);
            }

            public UserDocPrivilege[] newArray(int size) {
                return new UserDocPrivilege[size];
            }
        };
    }

    /**
     * 发行机构
     */
    public static class OrgInfo implements Parcelable, Serializable {

        /**
         * The only field, filled from the JSON key orgName and parcelled alone.
         */
        @JSONField(name = "orgName")
        public String mOrgName;

        public OrgInfo() {

        }

        protected OrgInfo(Parcel in) {
            mOrgName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mOrgName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
            public OrgInfo createFromParcel(Parcel source) {
                return new OrgInfo(source);
            }

            public OrgInfo[] newArray(int size) {
                return new OrgInfo[size];
            }
        };
    }

    /**
     * Three string flags, each defaulting to "" so JSON without those keys leaves them empty
     * rather than null.
     */
    public static class ExtInfo implements Parcelable, Serializable {

        public ExtInfo() {

        }

        /**
         * The read order scienceOrg, scienceRepeat, disableDownload must match writeToParcel
         * below.
         */
        protected ExtInfo(Parcel in) {
            scienceOrg = in.readString();
            scienceRepeat = in.readString();
            disableDownload = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scienceOrg);
            dest.writeString(scienceRepeat);
            dest.writeString(disableDownload);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field initializers run before the Parcel constructor body, which then overwrites
         * these defaults.
         */
        @JSONField(name = "scienceOrg")
        public String scienceOrg = "";

        @JSONField(name = "scienceRepeat")
        public String scienceRepeat = "";

        @JSONField(name = "disableDownload")
        public String disableDownload = "";

        public static final Creator<ExtInfo> CREATOR = new Creator<ExtInfo>() {
            public ExtInfo createFromParcel(Parcel source) {
                return new ExtInfo(source);
            }

            public ExtInfo[] newArray(int size) {
                return new ExtInfo[size];
            }
        };

    }

    /**
     * One entry in the mCatalogs list, read and written as a typed list item.
     */
    public static class CatalogInfo implements Parcelable, Serializable {

        public CatalogInfo() {
        }

        /**
         * Reads type, destination page and content in the same order writeToParcel writes them.
         */
        protected CatalogInfo(Parcel in) {
            mType = in.readString();
            mDestPage = in.readInt();
            mContent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mType);
            dest.writeInt(mDestPage);
            dest.writeString(mContent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CatalogInfo> CREATOR = new Creator<CatalogInfo>() {
            @Override
            public CatalogInfo createFromParcel(Parcel in) {
                return new CatalogInfo(in);
            }

            @Override
            public CatalogInfo[] newArray(int size) {
                return new CatalogInfo[size];
            }
        };

        /**
         * The JSON uses short keys: t for the type, dest_page for the page and c for the content.
         */
        @JSONField(name = "t")
        public String mType;

        /**
         * Parcelled as an int between the two strings.
         */
        @JSONField(name = "dest_page")
        public int mDestPage;

        @JSONField(name = "c")
        public String mContent;
    }
}
