/*
 * Routes book downloads to one of two back ends. The two Object-typed interface methods cast the
 * book and cross over: downloadBook goes to queueBookDownload, which asks DownloadServiceProxy for
 * a reader download. queueItemDownload goes to the typed downloadBook, which sends PPT books to
 * PptDownloadManager and all others to DownloadServiceProxy. Both typed methods do nothing for a
 * null book or when the $ic interceptor returns a result.
 */
package com.baidu.wenku;

import android.app.Activity;
import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.pptdownload.PptDownloadManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.BookDownloadService;

public class WenkuBookDownloader implements BookDownloadService {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public WenkuBookDownloader() {
        // Titan hotfix hook: a patch may replace the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Bit 1 of the flag decides whether the interceptor's init body replaces this
            // constructor's own body.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    // Hands the book on to the queued download variant.
    @Override // com.baidu.wenku.uniformservicecomponent.BookDownloadService
    public void downloadBook(Context context, Object book, String category, int bookType) {
        // The cast throws ClassCastException when book is not a WenkuBook. A null book passes the
        // cast and is then dropped by the null check downstream.
        queueBookDownload(context, (WenkuBook) book, category, bookType);
    }

    // Hands the book on to the direct download variant.
    @Override // com.baidu.wenku.uniformservicecomponent.BookDownloadService
    public void queueItemDownload(Context context, Object book, String category, int bookType) {
        // The cast makes the compiler pick the WenkuBook overload below. Without it, overload
        // resolution would pick downloadBook(Context, Object, ...), which goes to
        // queueBookDownload instead.
        downloadBook(context, (WenkuBook) book, category, bookType);
    }

    public void downloadBook(Context context, WenkuBook wenkuBook, String category, int bookType) {
        // Only an import type of 10 leaves this false. Any other mImportType turns it true before
        // the PPT download call.
        boolean showOfflineHint = false;
        Interceptable interceptable = $ic;
        // The null check comes after the interceptor call, so an interceptor still receives a null
        // book.
        if ((interceptable == null || interceptable.invokeLLLI(1048576, this, context, wenkuBook, category, bookType) == null) && wenkuBook != null) {
            // Non-PPT books pass 0 as the fourth argument and keep bookType as given.
            if (!wenkuBook.isPPT()) {
                DownloadServiceProxy.getInstance().downloadBookWithType(context, wenkuBook, category, 0, bookType);
            } else if (context instanceof Activity) {
                PptDownloadManager instance = PptDownloadManager.getInstance();
                Activity activity = (Activity) context;
                if (wenkuBook.mImportType != 10) {
                    showOfflineHint = true;
                }
                instance.download(activity, wenkuBook, true, showOfflineHint);
            } else {
                PptDownloadManager instance2 = PptDownloadManager.getInstance();
                if (wenkuBook.mImportType != 10) {
                    showOfflineHint = true;
                }
                instance2.download(null, wenkuBook, true, showOfflineHint);
            }
        }
    }

    public void queueBookDownload(Context context, WenkuBook wenkuBook, String category, int bookType) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLLLI(1048578, this, context, wenkuBook, category, bookType) == null) && wenkuBook != null) {
            // This passes the same fixed 0 as the direct path does, but it goes through
            // downloadBookForReader.
            DownloadServiceProxy.getInstance().downloadBookForReader(context, wenkuBook, category, 0, bookType);
        }
    }
}
