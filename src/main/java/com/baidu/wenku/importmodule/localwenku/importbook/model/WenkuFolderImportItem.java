/*
 * Wraps one WenkuFolder as a WenkuItem, built empty, from an existing folder, from a fastjson
 * JSONObject, or from a folder path with folder and document counts. Equality and hash code
 * delegate to the wrapped folder. getState returns the folder's mState, or 1 when there is no
 * folder. The folder-id and uid overrides do nothing or return false. Each method first asks the
 * Titan interceptor in $ic, and a non-null result replaces the built-in behaviour.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;

public class WenkuFolderImportItem extends WenkuItem {
    // Titan hotfix hook: when set, a patch may take over construction and methods.
    public static Interceptable $ic = null;
    public static final long serialVersionUID = -346905935910123134L;
    public transient FieldHolder $fh;
    /**
     * Null after the no-arg constructor or when null is passed in; in that case equals returns
     * false, hashCode returns 0 and getState returns 1.
     */
    public WenkuFolder mFolder = null;

    /**
     * Leaves mFolder null unless a patch runs the constructor.
     */
    public WenkuFolderImportItem() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * Holds the given folder object itself, so later changes to it show through this item's
     * equals, hashCode and state.
     */
    public WenkuFolderImportItem(WenkuFolder wenkuFolder) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{wenkuFolder};
            interceptable.invokeUnInit(65538, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        this.mFolder = wenkuFolder;
    }

    public WenkuFolderImportItem(JSONObject jsonObject) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{jsonObject};
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        // The JSONObject is turned back into text and parsed as a WenkuFolder, then processData
        // runs on the result; a null argument throws NullPointerException at toString.
        this.mFolder = JSON.parseObject(jsonObject.toString(), WenkuFolder.class);
        this.mFolder.processData();
    }

    public WenkuFolderImportItem(String folderPath, int folderNum, int docNum) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{folderPath, Integer.valueOf(folderNum), Integer.valueOf(docNum)};
            interceptable.invokeUnInit(65539, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65539, newInitContext);
                return;
            }
        }
        // A new folder records both counts, a name taken from the path by FilePathUtils, the full
        // path, and state 1, the same value getState falls back to.
        this.mFolder = new WenkuFolder();
        WenkuFolder wenkuFolder = this.mFolder;
        wenkuFolder.mDocNum = docNum;
        wenkuFolder.mFolderNum = folderNum;
        wenkuFolder.mFolderName = FilePathUtils.getNameFromPath(folderPath);
        this.mFolder.mFolderPath = folderPath;
        this.mFolder.mState = 1;
    }

    @Override
    public boolean equals(Object obj) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeL = interceptable.invokeL(1048576, this, obj)) == null)) {
            return invokeL.booleanValue;
        }
        WenkuFolder wenkuFolder = this.mFolder;
        // An item with no folder is unequal to everything, itself included; the other item's
        // folder, possibly null, goes to WenkuFolder.equals.
        if (wenkuFolder == null || obj == null || !(obj instanceof WenkuFolderImportItem)) {
            return false;
        }
        return wenkuFolder.equals(((WenkuFolderImportItem) obj).mFolder);
    }

    @Override // com.baidu.wenku.uniformcomponent.model.WenkuItem
    public void fixFolderId(String str) {
        Interceptable interceptable = $ic;
        // Without a patch this override has no effect.
        if (interceptable == null || interceptable.invokeL(1048577, this, str) == null) {
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.model.WenkuItem
    public boolean getFolderId(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Returns false unless a patch supplies a result; the argument is not read.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048578, this, str)) == null) ? false : invokeL.booleanValue;
    }

    @Override // com.baidu.wenku.uniformcomponent.model.WenkuItem
    public int getState() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null)) {
            return invokeV.intValue;
        }
        if (this instanceof WenkuFolderImportItem) {
            WenkuFolder wenkuFolder = this.mFolder;
            if (wenkuFolder != null) {
                return wenkuFolder.mState;
            }
        }
        // The fallback of 1 matches the state the path constructor assigns.
        return 1;
    }

    @Override // com.baidu.wenku.uniformcomponent.model.WenkuItem
    public boolean getUid(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Like getFolderId, returns false unless a patch supplies a result.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048580, this, str)) == null) ? false : invokeL.booleanValue;
    }

    @Override
    public int hashCode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (!(interceptable == null || (invokeV = interceptable.invokeV(1048581, this)) == null)) {
            return invokeV.intValue;
        }
        // Returns 0 when there is no folder, else the folder's hash, so items that are equal
        // through their folders hash alike as long as WenkuFolder keeps its own equals and
        // hashCode consistent.
        if (this.mFolder == null) {
            return 0;
        }
        return this.mFolder.hashCode();
    }
}
