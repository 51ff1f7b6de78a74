/*
 * Handler that acts only on a message whose what is 1 and ignores every other value. It loads the
 * PDF named by the activity's file name through a lazily created EncryptedPdfFileReader and
 * records whether the reader reports the book as unlimited. It then moves that file onto the
 * current book's file and asks the activity to reload its PDF copy.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import android.os.Handler;
import android.os.Message;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.plugin.formats.pdf.EncryptedPdfFileReader;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.io.File;

public class PDFActivity$7 extends Handler {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PDFActivity this$0;

    public PDFActivity$7(PDFActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            newInitContext.initArgs = initArgs;
            initArgs[0] = this$0;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, msg) == null) {
            if (msg.what == 1) {
                // The reader is created once and kept on the activity, so later messages reuse the
                // same instance.
                if (PDFActivity.getPdfLimiter(this.this$0) == null) {
                    PDFActivity.setPdfLimiter(this.this$0, new EncryptedPdfFileReader());
                }
                try {
                    WenkuBook wenkuBook = new WenkuBook(PDFActivity.getFileName(this.this$0));
                    File dulicateBinFile = new File(PDFActivity.getFileName(this.this$0));
                    PDFActivity.getPdfLimiter(this.this$0).loadBook(wenkuBook);
                    // hasPaid is read from the reader right after loadBook, before the file is
                    // moved.
                    PDFActivity.setHasPaid(this.this$0, PDFActivity.getPdfLimiter(this.this$0).isUnlimited());
                    // The file is renamed only if it exists, and the reload below runs whether or
                    // not a rename took place.
                    if (dulicateBinFile.exists()) {
                        dulicateBinFile.renameTo(this.this$0.mBook.getFile());
                    }
                    PDFActivity.callReloadPdfCopy(this.this$0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
