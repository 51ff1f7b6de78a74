/*
 * Runnable that recursively deletes one directory when run. LayoutCache.removeAsync starts it on a
 * new thread after renaming a document's cache directory, so the slow delete happens off the
 * caller's thread while the original path is already free.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.File;

/**
 * 在后台删除已重命名的缓存目录
 */
public class DeleteTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * @param deletingDirFile 要删除的目录
     */
    public DeleteTask(LayoutCache layoutCache, File deletingDirFile) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[] { layoutCache, deletingDirFile };
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.layoutCache = layoutCache;
        this.deletingDirFile = deletingDirFile;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // Deletion goes through LayoutCache.deleteRecursive, which returns on null and swallows
        // exceptions, so a partial failure leaves files behind without any report.
        LayoutCache.deleteDir(deletingDirFile);
    }

	public LayoutCache layoutCache;

	public File deletingDirFile;
}
