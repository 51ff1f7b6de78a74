/*
 * Runnable that records a reading position for a book. It copies the percentage and position from
 * a ProgressInfo into the WenkuBook and marks the book read. It then updates the matching history
 * record, or inserts a new one, and finally saves the progress through ProgressStore. All of these
 * steps share one try block, so a failure at any point is printed and the later steps are skipped.
 */
package com.baidu.wenku.bdreader.plugin.ui.pdf;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;

public class PDFActivity$6 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public PDFActivity this$0;
    public WenkuBook val$book;
    public ProgressInfo val$progressInfo;

    /**
     * Captures the outer PDFActivity, the book and the progress snapshot for run. When $ic is set
     * and its init call reports bit 1 in the flag, the hook's init body runs instead and the three
     * fields are left unassigned.
     */
    public PDFActivity$6(PDFActivity this$0, WenkuBook wenkuBook, ProgressInfo progressInfo) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            newInitContext.initArgs = initArgs;
            initArgs[0] = this$0;
            initArgs[1] = wenkuBook;
            initArgs[2] = progressInfo;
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
        this.val$book = wenkuBook;
        this.val$progressInfo = progressInfo;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // The body runs only when no $ic hook is set or when the hook's invokeV returns null for
        // this call.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                this.val$book.mProgress = this.val$progressInfo.mPercentage;
                this.val$book.mPosition = this.val$progressInfo.mPosition;
                this.val$book.isRead = true;
                // The book fields are updated before this lookup, so the insert branch builds its
                // new HistoryModel from a book that already holds the new progress. The lookup and
                // the update are both keyed by the wenku id together with the path.
                HistoryModel historyModel = HistoryStore.getInstance().getHistory(this.val$book.mWkId, this.val$book.mPath);
                if (historyModel != null) {
                    historyModel.mProgress = this.val$progressInfo.mPercentage;
                    historyModel.mPosition = this.val$progressInfo.mPosition;
                    HistoryStore.getInstance().updateHistory(this.val$book.mWkId, this.val$book.mPath, historyModel, false);
                } else {
                    HistoryStore.getInstance().insertHistory(new HistoryModel(this.val$book));
                }
                // Reached only when the history lookup and write did not throw, so progress is
                // never saved without first passing through the history step.
                ProgressStore.getInstance().saveProgress(this.val$progressInfo, true);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }
}
