/*
 * Wraps a folder model so it can appear among document items. The folder can come from an existing
 * object, from a fastjson object, from a local path with counts, or be a new folder whose id comes
 * from FolderInfoProvider. State, hashCode and equals all read through mFolder, so items compare
 * by their folders, and an item without a folder hashes to 0 and equals nothing. Each constructor
 * and method first lets the static interceptable $ic take the call; the shown body runs only when
 * $ic is null or declines.
 */
package com.baidu.wenku.mydocument.base.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.folder.FolderInfoProvider;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class WenkuFolderItem extends WenkuItem {
    public static Interceptable $ic = null;
    public static final long serialVersionUID = -346905935910123134L;
    public transient FieldHolder $fh;
    /**
     * Stays null after the no-arg constructor and after a failed new-folder constructor; getState,
     * hashCode and equals allow for that, but other users of this field must check it.
     */
    public WenkuFolder mFolder;

    public WenkuFolderItem() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the interceptor sets bit 1 of the flag, it runs the body with this instance and
            // the constructor returns without setting mFolder.
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mFolder = null;
    }

    public WenkuFolderItem(WenkuFolder baseFolder) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = baseFolder;
            interceptable.invokeUnInit(65538, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        this.mFolder = null;
        // The given folder is held by reference, so later changes to it show through this item.
        this.mFolder = baseFolder;
    }

    public WenkuFolderItem(JSONObject jb) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = jb;
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        this.mFolder = null;
        // Turns the JSONObject back into text and parses that as a WenkuFolder, then lets
        // processData run on the parsed model; a null jb throws NullPointerException at toString.
        this.mFolder = (WenkuFolder) JSON.parseObject(jb.toString(), WenkuFolder.class);
        this.mFolder.processData();
    }

    public WenkuFolderItem(String path, int fileNum, int docNum) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            args[0] = path;
            args[1] = Integer.valueOf(fileNum);
            args[2] = Integer.valueOf(docNum);
            interceptable.invokeUnInit(65539, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65539, context);
                return;
            }
        }
        this.mFolder = null;
        this.mFolder = new WenkuFolder();
        // fileNum becomes the folder count and docNum the document count; for example 3 and 5 give
        // mFolderNum 3 and mDocNum 5, with the name that FilePathUtils takes from the path.
        this.mFolder.mDocNum = docNum;
        this.mFolder.mFolderNum = fileNum;
        this.mFolder.mFolderName = FilePathUtils.getNameFromPath(path);
        this.mFolder.mFolderPath = path;
        // Every folder built from a local path starts in state 1.
        this.mFolder.mState = 1;
    }

    public WenkuFolderItem(String folderName, String pfolderId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = folderName;
            args[1] = pfolderId;
            interceptable.invokeUnInit(65540, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65540, context);
                return;
            }
        }
        this.mFolder = null;
        try {
            // The new id is fetched before the model is built; if fetching the id or building the
            // folder throws, mFolder stays null.
            String folderId = FolderInfoProvider.getInstance().getNewFolderId();
            this.mFolder = new WenkuFolder(folderName, folderId, pfolderId);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure message is shown through the UI thread, so it is posted there rather
            // than shown from the constructor's thread.
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null) {
                        InitContext context = TitanRuntime.newInitContext();
                        (context.initArgs = new Object[1])[0] = WenkuFolderItem.this;
                        interceptable2.invokeUnInit(65536, context);
                        int flag = context.flag;
                        if ((flag & 1) != 0) {
                            context.thisArg = this;
                            interceptable2.invokeInitBody(65536, context);
                        }
                    }
                }

                @Override
                public void run() {
                    Interceptable interceptable2 = $ic;
                    // The toast appears unless the interceptor returns a result for run.
                    if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.mywenku_new_folder_fail);
                    }
                }
            });
        }
    }

    @Override
    public int getState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // The instanceof test on mFolder is false for null, so an item without a folder reports
        // state 1; otherwise the folder's own mState is returned.
        if ((this instanceof WenkuFolderItem) && (this.mFolder instanceof WenkuFolder)) {
            return this.mFolder.mState;
        }
        return 1;
    }

    @Override
    public boolean getFolderId(String origFolderId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048578, this, origFolderId);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // With no interceptor result this always answers false.
        return false;
    }

    @Override
    public boolean getUid(String curUid) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048580, this, curUid);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // With no interceptor result this always answers false.
        return false;
    }

    @Override
    public void fixFolderId(String newFolderId) {
        Interceptable interceptable = $ic;
        // Both branches only return, so the method changes nothing itself; any work happens inside
        // the interceptor call.
        if (interceptable == null || interceptable.invokeL(1048577, this, newFolderId) == null) {
            return;
        }
    }

    @Override
    public int hashCode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048581, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Kept in step with equals: both delegate to mFolder, and an item with a null folder
        // hashes to 0.
        if (this.mFolder == null) {
            return 0;
        }
        return this.mFolder.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048576, this, other);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Items are equal only when this folder is non-null, other is a WenkuFolderItem and
        // WenkuFolder.equals accepts its folder, so equality and hashing follow WenkuFolder's own
        // definitions.
        if (this.mFolder != null && other != null && (other instanceof WenkuFolderItem)) {
            return this.mFolder.equals(((WenkuFolderItem) other).mFolder);
        }
        return false;
    }
}
