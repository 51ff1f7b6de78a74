/*
 * Runnable that startReadActivity queues on TaskExecutor2 for every non-null book, so
 * ProgressStore saves the read time for that doc id off the calling thread, before routing decides
 * how to open it.
 */
package com.baidu.wenku.bdreader.book;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;

public class SaveRecordTask implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBookManager manager;
    public String wkId;

    public SaveRecordTask(WenkuBookManager wenkuBookManager, String str) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {wenkuBookManager, str};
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
        this.wkId = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            ProgressStore.getInstance().saveReadTime(this.wkId);
        }
    }
}
