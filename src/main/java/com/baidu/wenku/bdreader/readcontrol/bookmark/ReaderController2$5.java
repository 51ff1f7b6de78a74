/*
 * Task that deletes the local reader directory of the controller's book. The directory is chosen
 * by the book's flow type: type 1 uses the "rtcs" reader directory, and every other value uses the
 * "bdef" one. Either way, the book's id is appended as a subfolder.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;

import java.io.File;

public class ReaderController2$5 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    public ReaderController2$5(ReaderController2 controller) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{controller};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // The deletion is skipped when an installed interceptor returns a non-null result for this
        // call.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // For example, flow type 1 with id X gives the rtcs directory, then the platform file
            // separator, then X. Flow type 0 or 2 builds the same kind of path under bdef instead.
            StorageUtils.deleteDir(ReaderController2.getBookForDelete(this.controller).mFlowType == 1 ? ReaderSettings.getReaderDirByType("rtcs") + File.separator + ReaderController2.getBookRtcs(this.controller).mWkId : ReaderSettings.getReaderDirByType("bdef") + File.separator + ReaderController2.getBookBdef(this.controller).mWkId);
        }
    }
}
