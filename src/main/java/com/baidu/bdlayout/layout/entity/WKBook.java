/*
 * Describes one book document: its identifiers, title, local paths, purchase and trial flags, and
 * the list of per-page file names. Both constructors fill the same string defaults and build mUri
 * from the static prefix plus the doc id. Only the (size, docid) form allocates mFiles, which
 * initFiles then fills from mFilePreUri and mFileExt, so setFilePreUri must be called before
 * initFiles. Instances are Serializable, but neither the transient $fh nor the static mPreUri is
 * written out.
 */
package com.baidu.bdlayout.layout.entity;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class WKBook implements Serializable {
    /**
     * Copied from ReaderConsts.mPreUri during class init. Reading that field first initializes
     * ReaderConsts, so its static block has already run.
     */
    public static String mPreUri;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * 购买时间
     */
    public String mBookPayTime;
    /**
     * 试读
     */
    public boolean mProbation;
    /**
     * Neither constructor sets it, so it is null until a caller assigns it.
     */
    public int[] mJsonIndexs;
    /**
     * 用户名
     */
    public String mUserName;
    /**
     * 阅读的本地地址,应该是scheme类的统一的uri
     */
    public String mUri;
    /**
     * 本地文件地址
     */
    public String mLocalPath;
    /**
     * Empty by default; when non-empty, initFiles uses it as a directory prefix. It must not be
     * null when initFiles runs, because isEmpty() is called on it.
     */
    public String mFilePreUri;
    public String mFileExt;
    /**
     * 书籍标题
     */
    public String mTitle;
    /**
     * sub titile
     */
    public String mSubTitle;

    /**
     * 对应docid
     */
    public String mDocID;
    /**
     * Both constructors set it to the same doc id as mDocID.
     */
    public String mBookId;
    /**
     * 路径
     */
    public String[] mFiles;

    /**
     * 总页数
     */
    public int mPageNums;

    /**
     * 额外信息，json
     */
    public String mExtra;
    /**
     * 所有书籍页数加起来的总数据
     */
    public int mAllFileCount;
    /**
     * 原始类型
     */
    public String mOriginDocType;

    public int mFromType;

    /**
     * Like the other int fields below that the constructors skip, it stays 0 until assigned.
     */
    public int mEndFileIndex;

    public int mEndParaIndex;

    public int mImportType;

    public int mPrivacyProtection;
    // 是否可以从当前的fileindex和paraindex分页到正文最后
    public int canReadWhole;

    public int mBookFromType;

    static {
        // mPreUri is copied in every branch except when the interceptor result has bit 1 of its
        // flags set. In that case only invokePostClinit runs and mPreUri stays null.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1683404290, "Lcom/baidu/bdlayout/layout/entity/WKBook;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1683404290, "Lcom/baidu/bdlayout/layout/entity/WKBook;");
                } else {
                    mPreUri = ReaderConsts.mPreUri;
                }
            } else {
                mPreUri = ReaderConsts.mPreUri;
            }
        } else {
            mPreUri = ReaderConsts.mPreUri;
        }
    }

    /**
     * size becomes both mPageNums and the length of mFiles, whose slots stay null until initFiles
     * runs; a negative size makes the allocation throw NegativeArraySizeException. mDocID is set
     * to "" first and then overwritten with docid.
     */
    public WKBook(int size, String docid) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = size;
            args[1] = docid;
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        mBookPayTime = "";
        mUserName = "";
        mFilePreUri = "";
        mFileExt = ".json";
        mTitle = "";
        mSubTitle = "";
        mLocalPath = "";
        mDocID = "";
        mExtra = "";
        mAllFileCount = 0;
        mOriginDocType = "json";
        mFromType = 0;
        mPrivacyProtection = 0;
        mBookFromType = 0;
        mDocID = docid;
        mPageNums = size;
        mUri = mPreUri + docid;
        // mPageNums must already be assigned here, because it gives the array length.
        mFiles = new String[mPageNums];
        mProbation = false;
        mBookId = docid;
    }

    /**
     * Leaves mPageNums at 0 and mFiles null, so initFiles on such an object throws
     * NullPointerException at mFiles.length unless mFiles has been assigned first.
     */
    public WKBook(String docid) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[1];
            context.initArgs = args;
            args[0] = docid;
            interceptable.invokeUnInit(65538, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        mBookPayTime = "";
        mUserName = "";
        mFilePreUri = "";
        mFileExt = ".json";
        mTitle = "";
        mSubTitle = "";
        mLocalPath = "";
        mDocID = "";
        mExtra = "";
        mAllFileCount = 0;
        mOriginDocType = "json";
        mFromType = 0;
        mPrivacyProtection = 0;
        mBookFromType = 0;
        mDocID = docid;
        mUri = mPreUri + docid;
        mProbation = false;
        mBookId = docid;
    }

    /**
     * Returns mBookId, which both constructors set to the doc id.
     */
    public String getmBookId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        return mBookId;
    }

    /**
     * Like the other setters, it assigns the field only when no interceptor is installed or the
     * interceptor call returns null.
     */
    public void setPrivacyProtection(int privacy) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048580, this, privacy) == null) {
            mPrivacyProtection = privacy;
        }
    }

    public void setFilePreUri(String name) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, name) == null) {
            mFilePreUri = name;
        }
    }

    public void setTitle(String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, title) == null) {
            mTitle = title;
        }
    }

    /**
     * Names are 1-based. With an empty prefix and the default .json extension, 3 pages give
     * 1.json, 2.json and 3.json; with prefix book they become book/1.json, book/2.json and
     * book/3.json.
     */
    public void initFiles() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            for (int i = 0; i < mFiles.length; i++) {
                if (mFilePreUri.isEmpty()) {
                    mFiles[i] = (i + 1) + mFileExt;
                } else {
                    mFiles[i] = mFilePreUri + "/" + (i + 1) + mFileExt;
                }
            }
        }
    }

    /**
     * All dots are removed before comparing, so .pptx and pptx both match. The comparison is
     * case-sensitive, so PPT does not match. The default json type and an empty or null type
     * return false.
     */
    public boolean isPPT() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (!TextUtils.isEmpty(mOriginDocType)) {
            String origin = mOriginDocType.replace(".", "");
            if ("ppt".equals(origin) || "pptx".equals(origin)
                    || "pot".equals(origin) || "pps".equals(origin)) {
                return true;
            }
        }
        return false;
    }
}
