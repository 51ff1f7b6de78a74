/*
 * Serves the PDF reader's import menu. Clicking import e-mails the current file through
 * EmailShareHelper. A back press finishes the activity. The boolean callback adds or removes a
 * bookmark and reports which it did. canImport answers false, and onCloseMenu and onMenuDismiss
 * have no body of their own. Each method gives the static $ic hook first refusal and falls through
 * to its own logic only when the hook is absent or returns null.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import android.content.Context;

import com.baidu.common.misc.EmailShareHelper;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;

public class PDFActivity$10 implements BDReaderMenuInterface.ImportMenuListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$10(PDFActivity pDFActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {pDFActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = pDFActivity;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.ImportMenuListener
    public boolean canImport(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The hook's boolean answer wins; without one, import is reported as unavailable.
            InterceptResult invokeL = interceptable.invokeL(1048579, this, context);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        return false;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.ImportMenuListener
    public void onImportClick(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, context) == null) {
            // The activity serves as the context, and the file name comes from
            // PDFActivity.getFileName.
            EmailShareHelper.sendFileByEmail(this.this$0, PDFActivity.getFileName(this.this$0));
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.ImportMenuListener
    public void onCloseMenu() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.ImportMenuListener
    public boolean canHandleBack(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048580, this, context);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Without a hook answer, every back press finishes the activity, and true is returned.
        this.this$0.finish();
        return true;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.ImportMenuListener
    public void onMenuDismiss(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, context) == null) {
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface.ImportMenuListener
    public boolean isBackHandled(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeZ = interceptable.invokeZ(1048577, this, z);
            if (invokeZ != null) {
                return invokeZ.booleanValue;
            }
        }
        // The flag picks the bookmark action: true adds through addBookmark, false goes through
        // callToggleBookmark. Each result is returned unchanged.
        if (z) {
            boolean addBookmark = this.this$0.addBookmark();
            PDFActivity pDFActivity = this.this$0;
            // The event is reported after the bookmark call regardless of its result. It is tagged
            // "add" here and "del" on the other path, with the book's mWkId and mTitle.
            PDFActivity.reportEventStatic(pDFActivity, "add", pDFActivity.mBook.mWkId, this.this$0.mBook.mTitle);
            return addBookmark;
        }
        boolean callToggleBookmark = PDFActivity.callToggleBookmark(this.this$0);
        PDFActivity pDFActivity2 = this.this$0;
        PDFActivity.reportEventStatic(pDFActivity2, "del", pDFActivity2.mBook.mWkId, this.this$0.mBook.mTitle);
        return callToggleBookmark;
    }
}
