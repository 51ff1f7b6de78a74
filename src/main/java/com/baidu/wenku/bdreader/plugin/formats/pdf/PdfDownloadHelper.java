/*
 * Starts a header-check download for one book once external storage is usable. startDownload first
 * checks that the SD card is mounted and then that it is writable, showing a short toast for the
 * first check that fails. Only when both pass does it build a CheckHeaderReqAction from the stored
 * book's id, title and extension and run a CheckHeaderDownloadTask with the listener given at
 * construction.
 */
package com.baidu.wenku.bdreader.plugin.formats.pdf;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.net.download.DownloadListener2;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class PdfDownloadHelper {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public DownloadListener2 listener;
    /**
     * Must be non-null by the time startDownload passes its storage checks, since its id, title
     * and extension are read there.
     */
    public WenkuBook mBook;

    public PdfDownloadHelper(WenkuBook wenkuBook, DownloadListener2 downloadListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = wenkuBook;
            initArgs[1] = downloadListener;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mBook = wenkuBook;
        this.listener = downloadListener;
    }

    public void startDownload(String path, boolean nodata) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(1048576, this, path, nodata) == null) {
            // The mounted check runs first, so an unmounted card gets the not-mounted hint rather
            // than the read-only one.
            if (!StorageUtils.isSDCardAvailable()) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_not_mount);
            } else if (!StorageUtils.isSDCardWritable()) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.hint_download_sdcard_read_only);
            } else {
                // Page start and end are both 0 and the request type is 4; the nodata flag goes
                // both into the request and to the task.
                new CheckHeaderDownloadTask(new CheckHeaderReqAction(this.mBook.mWkId, this.mBook.mTitle, this.mBook.mExtName, path, 0, 0, 4, nodata), this.listener, nodata).execute(new Void[0]);
            }
        }
    }
}
