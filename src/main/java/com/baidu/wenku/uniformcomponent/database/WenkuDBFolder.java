/*
 * Serializable folder record with owner uid, path, id, name, state, parent id, child folder and
 * document counts, source, and create, modify and sync times. A static initializer installs the
 * class's Titan interceptor and reads the root folder name from DownloadConfig. The constructor
 * gives a new folder INVALID_FOLDER_ID as both its own and its parent id, state 1, zero counts and
 * private source.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.DownloadConfig;

import java.io.Serializable;

public class WenkuDBFolder implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public long mId;
    public String uid;
    public String mFolderPath;
    public String mFolderId;
    public String mFolderName;
    public int mState;
    public String mPFolderId;
    public int mFolderNum;
    public int mDocNum;
    public int mFolderSource;
    /**
     * mFolderSource takes these values; only 0 and 2 are defined here.
     */
    public static final int SOURCE_PRIVATE = 0;
    public static final int SOURCE_PUBLIC = 2;

    public long mCreateTime;
    public long mModifyTime;
    public long mSyncTime;
    /**
     * Used as the default for both mFolderId and mPFolderId until real ids are assigned.
     */
    public static final String INVALID_FOLDER_ID = "-1";

    /**
     * Not final, because the static block fills it from DownloadConfig at class load.
     */
    public static String ROOT;

    public static final String IMOPRT_ID = "99999";

    /**
     * ROOT_ID "0" differs from INVALID_FOLDER_ID "-1", so a freshly built folder is not taken for
     * the root.
     */
    public static final String ROOT_ID = "0";

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            // Runs at class load, before any instance exists, so a returned interceptor is in $ic
            // for every later constructor call.
            InterceptResult result = interceptable.invokeClinit(2105563334,
                    "Lcom/baidu/wenku/uniformcomponent/database/WenkuDBFolder;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // With flag bit 1 set, the remaining class setup goes to the interceptor and ROOT
                // is not assigned by this block. Every other path, including no interceptor or a
                // null result, copies DownloadConfig.folderRootName.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(2105563334,
                            "Lcom/baidu/wenku/uniformcomponent/database/WenkuDBFolder;");
                } else {
                    ROOT = DownloadConfig.folderRootName;
                }
            } else {
                ROOT = DownloadConfig.folderRootName;
            }
        } else {
            ROOT = DownloadConfig.folderRootName;
        }
    }

    public WenkuDBFolder() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // An early return on flag bit 1 skips the defaults below, leaving mFolderId and
            // mPFolderId null instead of "-1".
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        this.mFolderPath = "";
        this.mFolderId = INVALID_FOLDER_ID;
        // mState starts at 1 rather than Java's 0, while mModifyTime and mSyncTime are left at 0.
        this.mState = 1;
        this.mPFolderId = INVALID_FOLDER_ID;
        this.mFolderNum = 0;
        this.mDocNum = 0;
        this.mFolderSource = SOURCE_PRIVATE;
        this.mCreateTime = 0;
    }
}
