/*
 * Background half of the cache refresh that showReader starts when the first open of a non-xreader
 * book fails and its trial pages are not all on disk. It deletes the doc's "rtcs" and "bdef"
 * reader directories, then posts RtcsCacheUiTask to the UI thread to download the book again.
 */
package com.baidu.wenku.bdreader.book;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

public class RtcsCacheTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBookManager manager;
    public WenkuBook book;
    public Context context;

    public RtcsCacheTask(WenkuBookManager wenkuBookManager, WenkuBook wenkuBook, Context context2) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {wenkuBookManager, wenkuBook, context2};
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
        this.manager = wenkuBookManager;
        this.book = wenkuBook;
        this.context = context2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            // Both layouts are removed, since the UI task may fetch either one depending on
            // mRtcsPageCount.
            FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(this.book.mWkId, "rtcs"));
            FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(this.book.mWkId, "bdef"));
            TaskExecutor2.runTaskOnUiThread(new RtcsCacheUiTask(this));
        }
    }
}
