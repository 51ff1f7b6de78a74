/*
 * Receives the result of the update.zip download that AppUpdateManager starts and turns it into
 * that manager's version model. The manager is given at construction and written back through
 * AppUpdateManager.assignVersionModel once onSuccess has unzipped the file and read the "version"
 * update file. Only the success case is overridden here.
 */
package com.baidu.student.base.bootstrap;

import com.baidu.student.WKApplication;
import com.baidu.student.base.model.AppVersionModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

public class UpdateDownloadCallback extends BaseStringCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The one callback that AppUpdateManager creates in its constructor and reuses for every
     * download, so it always writes to that manager.
     */
    public AppUpdateManager manager;

    public UpdateDownloadCallback(AppUpdateManager appUpdateManager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {appUpdateManager};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.manager = appUpdateManager;
    }

    /**
     * The downloaded zip is unzipped into updateDir before the "version" file is read, so the
     * version model is built only after unzipping finishes.
     */
    @Override // com.baidu.wenku.netcomponent.callback.BaseStringCallback
    public void onSuccess(String zipPath) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, zipPath) == null) {
            FileUtils2.unzip(zipPath, ReaderSettings.updateDir);
            // Each success replaces the stored model, so the most recent download wins.
            AppUpdateManager.assignVersionModel(this.manager, new AppVersionModel(ApkFileUtils.readUpdateFile(WKApplication.instance(), "version", false)));
        }
    }
}
