/*
 * Background half of the full download that LoadFallbackListener starts when a book's trial page
 * count equals its page count. It removes any queued download for the doc id and deletes the doc's
 * "none" reader directory. It then posts FallbackDownloadUiTask to the UI thread, which reads the
 * book and context back from this task to start the new download.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

public class FallbackDownloadTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LoadFallbackListener parent;
    public WenkuBook book;
    public Context context;

    public FallbackDownloadTask(LoadFallbackListener loadFallbackListener, WenkuBook wenkuBook, Context context2) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {loadFallbackListener, wenkuBook, context2};
            iic.initArgs = objArr;
            $ic.invokeUnInit(65536, iic);
            int flag = iic.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                iic.thisArg = this;
                $ic.invokeInitBody(65536, iic);
                return;
            }
        }
        this.parent = loadFallbackListener;
        this.book = wenkuBook;
        this.context = context2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            // Runs in this order on the executor thread: the queue entry is removed, then the
            // files are deleted, then the UI task is posted.
            DownloadTaskManager.getInstance().removeByWkId(this.book.mWkId);
            FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(this.book.mWkId, "none"));
            TaskExecutor2.runTaskOnUiThread(new FallbackDownloadUiTask(this));
        }
    }
}
