/*
 * Relays reader-menu events from the PDF menu manager to the enclosing PDFActivity. A more-menu
 * request goes to the control menu. A finished progress-bar drag becomes a page jump. A drag still
 * in progress refreshes the hint and page-number texts. Every method first offers the call to the
 * static $ic hook and runs its own body only when $ic is null or the hook returns null.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.plugin.formats.pdf.PdfMenuManager;
import com.baidu.wenku.readermodule.R;

public class PDFActivity$1 implements PdfMenuManager.PdfUiListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ PDFActivity this$0;

    public PDFActivity$1(PDFActivity pDFActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {pDFActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // Bit 1 of flag means the hook ran the constructor body itself; construction then
            // returns early and this$0 is never assigned.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = pDFActivity;
    }

    @Override // com.baidu.wenku.bdreader.plugin.formats.pdf.PdfMenuManager.PdfUiListener
    public void showMoreMenu(boolean z, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048578, this, new Object[]{Boolean.valueOf(z), Integer.valueOf(i)}) == null) {
            // mControlMenu may not be set yet, so the request is dropped instead of failing.
            if (this.this$0.mControlMenu != null) {
                this.this$0.mControlMenu.showMoreMenu(z, i);
            }
        }
    }

    @Override // com.baidu.wenku.bdreader.plugin.formats.pdf.PdfMenuManager.PdfUiListener
    public void onChangeProgress(float f2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeF(1048576, this, f2) == null) {
            // f2 is a 0–100 percentage of the page count. With 10 pages, 55 gives 5.5 - 1 = 4.5,
            // truncated to 4, then + 1 = index 5. At 100 the index comes out as 10, which equals
            // the page count, so it is pulled back to 9, the last valid index.
            int pageCount = (int) (((f2 * PDFActivity.getPageCount(this.this$0)) / 100.0f) - 1.0f);
            int i = pageCount + 1;
            if (i == PDFActivity.getPageCount(this.this$0)) {
                i = PDFActivity.getPageCount(this.this$0) - 1;
            }
            PDFActivity pDFActivity = this.this$0;
            // A negative progress value clamps to page 0. For example, -50 with 10 pages gives -6
            // + 1 = -5, which becomes 0.
            if (i <= 0) {
                i = 0;
            }
            PDFActivity.showPage(pDFActivity, i);
        }
    }

    @Override // com.baidu.wenku.bdreader.plugin.formats.pdf.PdfMenuManager.PdfUiListener
    public void onProgressChanging(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, i) == null) {
            // i is the percentage scaled by 100, so 5000 on a 40-page book gives f2 = 50.0 and
            // page 20. A result of 0 is raised to 1 so the hint never shows page 0, and the
            // percent text uses (int) f2.
            float f2 = i / 100.0f;
            int i2 = this.this$0.mBook.mPageNum;
            int i3 = (int) ((f2 * i2) / 100.0f);
            if (i3 == 0) {
                i3 = 1;
            }
            // Unlike showMoreMenu, this path assumes mControlMenu is already set. It fills the
            // title, the page-and-percent hint and the page-of-total text.
            this.this$0.mControlMenu.setReadHintNameText(this.this$0.mBook.mTitle);
            this.this$0.mControlMenu.setReadHintProgessText(this.this$0.getString(R.string.bdreader_footer_menu_progress_hint, Integer.valueOf(i3), Integer.valueOf((int) f2)));
            this.this$0.mControlMenu.setReadProgressText(this.this$0.getString(R.string.bdreader_footer_menu_progress_page_num, Integer.valueOf(i3), Integer.valueOf(i2)));
        }
    }
}
