/*
 * Copies a database folder record into the folder model, field by field, through one static
 * method. Before doing its own work the method offers the call to the static interceptable $ic,
 * and a non-null result from it is returned as is with no copy made.
 */
package com.baidu.wenku.mydocument.base.convert;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.database.WenkuDBFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;

public class WenkuFolderConverter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public static WenkuFolder toWenkuFolder(WenkuDBFolder dbFolder) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65536, null, dbFolder);
            if (invokeL != null) {
                return (WenkuFolder) invokeL.objValue;
            }
        }
        WenkuFolder baseFolder = new WenkuFolder();
        // A null record yields null rather than an empty model.
        if (dbFolder == null) {
            return null;
        }
        // Eleven fields are copied one by one; mFolderPath is not among them, so a new field on
        // either class needs its own line here.
        baseFolder.mId = dbFolder.mId;
        baseFolder.mFolderId = dbFolder.mFolderId;
        baseFolder.mState = dbFolder.mState;
        baseFolder.mFolderName = dbFolder.mFolderName;
        baseFolder.mPFolderId = dbFolder.mPFolderId;
        baseFolder.mFolderNum = dbFolder.mFolderNum;
        baseFolder.mDocNum = dbFolder.mDocNum;
        baseFolder.uid = dbFolder.uid;
        baseFolder.mFolderSource = dbFolder.mFolderSource;
        baseFolder.mModifyTime = dbFolder.mModifyTime;
        baseFolder.mCreateTime = dbFolder.mCreateTime;
        return baseFolder;
    }
}
