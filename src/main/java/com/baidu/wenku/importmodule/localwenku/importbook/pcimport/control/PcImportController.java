/*
 * Drives the PC import screen for its view callback. It asks the heartbeat service for a pass
 * code. On exit it either asks for confirmation or stops the service. It opens a received file in
 * the reader and cancels a transfer by finding the first download task for the book's id.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.pcimport.control;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.base.net.pcimport.HeartBeatService;
import com.baidu.wenku.base.net.pcimport.DownloadTaskManager;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.callback.ImportViewCallback;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

/**
 * PC导入页面的控制类
 *
 */
public class PcImportController {
    public ImportViewCallback view;
    /**
     * Assigned from outside the constructor; until it is set, requestPassCode does nothing.
     */
    public HeartBeatService heartBeatService;

    public PcImportController(final ImportViewCallback view) {
        this.view = view;
    }

    public void requestPassCode() {
        if (heartBeatService != null) {
            heartBeatService.loadPassCode();
        }
    }

    public void handleExit() {
        // 状态2下仍有未完成的任务时先弹出确认框
        if (view.getCurrentState() == 2 && DownloadTaskManager.getInstance().hasUnfinishedTasks()) {
            view.showExitDialog();
        } else {
            // Otherwise the screen closes and stops the service without asking, including in state
            // 2 when no task is pending.
            view.finishWithStopService();
        }
    }

    public void openBook(Activity activity, WenkuBook book) {
        if (book == null) {
            return;
        }
        // Set before the path check, so a book with an empty path is still flagged as an own
        // document, though it is not opened.
        book.mMyDoc = true;
        if (!TextUtils.isEmpty(book.mPath)) {
            BusinessServiceHub.getInstance().getReaderBookService().setBookInfo("room", "room_import_pc");
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(17));
            //文档id通过bd_book_pay_doc_id参数传递
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", book.mWkId);
            // My documents hold the received file by its path, without the transfer's id. The reader
            // opens (and saves) that record, as the offline list does, not a second one under the id.
            WenkuBook held = BusinessServiceHub.getInstance().getWenkuBusinessManager().findBook("", book.mPath);
            // Falls back to the transfer's own book when no record is held for that path.
            BusinessServiceHub.getInstance().getReaderBookService()
                    .openBookWithAnswer(activity, held != null ? held : book, true);
            StatisticsApi.onEventByResId("import", R.string.stat_import_pc_clickeddocs);
        }
    }

    public void cancelDownload(WenkuBook book) {
        // Only the first task for the book's id is looked up, so at most one transfer is cancelled
        // per call; with no task the call has no effect.
        DownloadRecord record = DownloadTaskManager.getInstance().getFirstTaskByBookId(book.mWkId);
        if (record == null) {
            return;
        }
        DownloadServiceProxy.getInstance().cancelPcImport(record.mId);
    }
}
