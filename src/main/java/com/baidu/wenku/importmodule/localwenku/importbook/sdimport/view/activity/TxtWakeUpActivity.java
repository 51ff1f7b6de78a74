/*
 * An activity with no layout of its own that takes a file path from the launching intent's
 * "PARAM_FILE_PATH" extra. If the path is a non-empty ".txt" path, it opens the file in the reader
 * service and hands the same path to ImportFileHelper for import; otherwise it shows a
 * not-supported toast. getExtraData calls finish on every path. WakeUpHandler, returned by
 * getHandler, shows an import-success toast when it receives a message whose what is 3.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.presenter.ImportFileHelper;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol.TxtWakeUpView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.lang.ref.WeakReference;

/**
 * txt 文件唤起activity
 */
public class TxtWakeUpActivity extends BaseFragmentActivity implements TxtWakeUpView {
    /**
     * The handler holds the activity only weakly, so a message that arrives after the activity is
     * gone is dropped instead of touching it.
     */
    public WakeUpHandler mHandler = new WakeUpHandler(this);
    public String filePath;
    public ImportFileHelper mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessServiceHub.getInstance().getAppInitializer().attachApp(getApplication());
    }

    @Override
    public void getExtraData(Intent intent) {
        // With no intent there is nothing to open, so the activity closes at once and mPresenter
        // is never created.
        if (intent == null) {
            finish();
            return;
        }
        mPresenter = new ImportFileHelper(this);
        filePath = intent.getStringExtra("PARAM_FILE_PATH");

        // The suffix check is case-sensitive: "notes.txt" passes, while "notes.TXT" or an empty
        // path gets the not-supported toast.
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".txt")) {
            // The book is opened first, and only then is the same path handed to the helper for
            // import.
            startReadWenkuBook(new WenkuBook(filePath));
            mPresenter.importFile(filePath);
        } else {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.out_open_not_support);
        }
        // Reached after both branches, so the activity only starts the work and closes.
        finish();
    }

    /**
     * 打开文档阅读
     */
    public void startReadWenkuBook(WenkuBook wenkuBook) {
        // The room tag, from_type 16 and the book's mWkId as pay doc id are stored on the reader
        // service before openBook runs.
        BusinessServiceHub.getInstance().getReaderBookService().setBookInfo("room", "room_import_sd");
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type",
                String.valueOf(16));
        BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id",
                wenkuBook.mWkId);
        // A false return only shows a not-found toast; the book is marked as opened only when
        // openBook returns true.
        if (!BusinessServiceHub.getInstance().getReaderBookService().openBook(this, wenkuBook)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R
                    .string
                    .sdcard_doc_notfound);
        } else {
            BusinessServiceHub.getInstance().getReaderBookService().setBookOpened(true);
        }
        finishImport();
    }

    @Override
    public WakeUpHandler getHandler() {
        return mHandler;
    }

    private void finishImport() {
    }

    /**
     * Puts the path under the same "PARAM_FILE_PATH" key that getExtraData reads, together with
     * the caller's action.
     */
    public static Intent getCallingIntent(Context activity, String action, String path) {
        Intent intent = new Intent(activity, TxtWakeUpActivity.class);
        intent.setAction(action);
        intent.putExtra("PARAM_FILE_PATH", path);
        return intent;
    }

    @Override
    public int getLayoutResourceId() {
        return 0;
    }

    public static class WakeUpHandler extends Handler {
        public WeakReference<TxtWakeUpActivity> mActivity;

        public WakeUpHandler(TxtWakeUpActivity activity) {
            mActivity = new WeakReference<TxtWakeUpActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference is resolved for each message, and it yields null once the
            // activity has been collected.
            TxtWakeUpActivity activity = mActivity.get();
            // 3: 导入成功
            if (msg.what == 3 && activity != null) {
                WenkuToast.showShort(activity, R.string.mywenku_import_my_import_success);
            }
        }
    }
}
