/*
 * Runs a screen where the user enters a book name, adds a cover and answer pictures shown in a
 * three-column grid, and submits them. initViews wires the views, creates an UploadPresenter and
 * asks it to load data. The presenter's results come back through the ImageListView callbacks,
 * each of which hands the list to the adapter and refreshes the count in the header.
 * showSelectDialog opens a camera or album picker activity. Confirming runs ordered checks before
 * passing the name and the adapter's ordering string to the presenter, and showConfirmDialog
 * closes the screen with either a dialog or a toast.
 */
package com.baidu.wenku.findanswer.upload.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.BottomDialog;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.data.model.UploadState;
import com.baidu.wenku.findanswer.upload.util.ImageUtils;
import com.baidu.wenku.findanswer.upload.view.adapter.AnserUploadAdapter;
import com.baidu.wenku.findanswer.upload.view.presenter.UploadPresenter;
import com.baidu.wenku.findanswer.upload.widget.IRecyclerViewItemDecoration;
import com.baidu.wenku.findanswer.upload.widget.UploadConfirmDialog;
import com.baidu.wenku.findanswer.upload.widget.UploadHeaderView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class AnswerUploadActivity extends BaseActivity implements ImageListView {

    public BottomDialog selectDialog;

    public View backButton;
    public UploadHeaderView headerView;
    public IRecyclerView recyclerView;
    public AnserUploadAdapter adapter;
    public View confirmButton;

    public UploadPresenter presenter;
    /**
     * Which row of the picker dialog was tapped: -1 while none has been, 0 for camera, 1 for
     * album, 2 for the cancel row; the dismiss listener reads it to decide what to report.
     */
    public int selectType = -1;

    /**
     * A null activity is ignored, so nothing is started.
     */
    public static void startAnserUploadPage(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, AnswerUploadActivity.class));
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_upload_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cache is cleared before the presenter is created and loads its data further down.
        ImageUtils.clearCache();
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });

        // The presenter is built before the adapter and header exist, but initData is only called
        // at the very end, once both are ready.
        presenter = new UploadPresenter(this);

        recyclerView = (IRecyclerView) findViewById(R.id.upload_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 13.5dp is converted to pixels and used as the gap for a 3-column decoration, matching
        // the grid's span count.
        int space = DeviceInfoUtils.dp2px(this,13.5f);
        recyclerView.addItemDecoration(new IRecyclerViewItemDecoration(3,space));

        adapter = new AnserUploadAdapter(this);
        headerView = new UploadHeaderView(this);
        recyclerView.addHeaderView(headerView);
        recyclerView.getFooterContainer();
        recyclerView.setIAdapter(adapter);
        // Must stay last, because initDataReady writes to adapter and headerView and would fail if
        // the presenter answered before they were assigned.
        presenter.initData();
    }

    /**
     * selectType is reset to -1 on every call so that a dismissal without tapping any row is
     * reported as a cancel. type and count are passed through to the chosen picker; only type 0
     * and type 2 produce a tracking event.
     */
    public void showSelectDialog(final int type, final int count) {
        selectType = -1;
        selectDialog = new BottomDialog(this);
        selectDialog.setItems(
                R.array.answer_upload_pic_select,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                selectType = 0;
                                openCamera(type, count);
                                reportDialogEvent(1);
                                selectDialog.dismiss();
                                break;
                            case 1:
                                selectType = 1;
                                openAlbum(type, count);
                                reportDialogEvent(2);
                                selectDialog.dismiss();
                                break;
                            case 2:
                                selectType = 2;
                                selectDialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
        selectDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismiss also fires after the camera and album rows, since they call
                        // dismiss themselves; checking selectType keeps event 3 limited to the
                        // cancel row and to closing the dialog without choosing.
                        if (selectType != 0 && selectType != 1) {
                            reportDialogEvent(3);
                        }
                    }
                });
        selectDialog.show();
        if (type == 0) {
            trackUploadEvent(2);
        } else if (type == 2) {
            trackUploadEvent(3);
        }
    }

    private void openAlbum(int type, int count) {
        // The picker gets a boolean flag that is true only when type is 0, and count is passed
        // unchanged; openCamera passes the same values to the camera activity.
        ImageSelectActivity.startSelectImageActivity(this, type == 0, count);
    }

    private void openCamera(int type, int count) {
        AnswerUploadCameraActivity.startSelectImageActivity(this, type == 0, count);
    }

    @Override
    public void initDataReady(List<UploadState> data) {
        adapter.setData(data);
        refreshTopNum();
    }

    @Override
    public void notifyImageList(List<UploadState> data) {
        adapter.setData(data);
        refreshTopNum();
    }

    @Override
    public void notifySingleData(UploadState imageData) {
        adapter.refreshItem(imageData);
        refreshTopNum();
    }

    @Override
    public void showConfirmDialog() {
        // A saved counter limits this dialog to two showings (counter 0 or 1); from the third time
        // on, the screen closes with the success toast instead.
        int hasshowNum = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt(
                "upload_confirm_dialog_showNum", 0);

        if (hasshowNum < 2) {
            String dataStr = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString(
                    "upload_confirm_dialog_data", "");
            if (!TextUtils.isEmpty(dataStr)) {
                // The saved text must hold exactly one "~" separating title and content, e.g.
                // "T~C" gives title T and content C. "T", "T~C~D" and "T~" all fall back to the
                // toast, because String.split drops trailing empty parts, so "T~" yields only one
                // element.
                String[] parts = dataStr.split("~");
                if (parts.length == 2) {
                    String title = parts[0];
                    String content = parts[1];
                    // The constructor takes the content before the title.
                    UploadConfirmDialog dialog = new UploadConfirmDialog(
                            this,
                            content,
                            title);
                    // The dialog cannot be cancelled, and dismissing it finishes the activity, so
                    // the screen closes either way.
                    dialog.setCancelable(false);
                    dialog.setOnDismissListener(
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });

                    dialog.show();
                    // The counter is raised only when the dialog is actually shown; the toast
                    // paths leave it unchanged.
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("upload_confirm_dialog_showNum", hasshowNum + 1);
                } else {
                    finishWithToast();
                }
            } else {
                finishWithToast();
            }
        } else {
            finishWithToast();
        }
    }

    private void finishWithToast() {
        WenkuToast.showShort(this, getString(R.string.upload_success_toast_str));
        finish();
    }

    /**
     * The header number always mirrors adapter.getCurrentDataNumber, so every callback that
     * changes the adapter's data calls this afterwards.
     */
    public void refreshTopNum() {
        int curNum = adapter.getCurrentDataNumber();
        headerView.refreshTopNumber(curNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown, ending the presenter's work together with the
        // screen.
        presenter.release();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the on-screen back button, including the
        // quit prompt.
        onBackClicked();
    }

    /**
     * With nothing entered the screen closes at once. Otherwise a prompt appears, where the
     * negative action finishes the activity and the positive one only closes the prompt and stays
     * on the page.
     */
    private void onBackClicked() {
        if (isInputEmpty()) {
            finish();
            return;
        }
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setMessageText(getString(R.string.upload_quit_dialog_msg),
                getString(R.string.upload_quit_dialog_left_txt),
                getString(R.string.upload_quit_dialog_right_txt));
        dialog.setListener(new MessageDialog.NegativeClickListener() {
            @Override
            public void onNegativeClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The checks run in a fixed order: non-blank name, a cover, no upload in progress, no failed
     * upload, at least one answer image. The first one that fails shows its toast and stops. The
     * name is checked trimmed but submitted as typed, and event 4 is tracked only after
     * submitUpload has been called.
     */
    private void onConfirmClicked() {
        String bookName = headerView.getEditString();
        if (TextUtils.isEmpty(bookName.trim())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), getString(R.string.no_book_name_tips));
            return;
        }
        if (!adapter.haveCover()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), getString(R.string.no_book_cover_tips));
            return;
        }
        if (adapter.haveUploading()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), getString(R.string.uploading_wait_tips));
            return;
        }
        if (adapter.haveUploadFailItem()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), getString(R.string.uploading_fail_tips));
            return;
        }
        if (!adapter.haveAnswerImg()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), getString(R.string.no_book_answer_tips));
            return;
        }
        String orders = adapter.getIndexIdsStr();
        presenter.submitUpload(bookName,orders);
        trackUploadEvent(4);
    }

    private boolean isInputEmpty() {
        // Counts as empty only when all three are missing: a blank name, no cover and no answer
        // image. Any one of them present triggers the quit prompt.
        return TextUtils.isEmpty(headerView.getEditString().trim()) && !adapter.haveCover() && !adapter.haveAnswerImg();
    }

    private void reportDialogEvent(int event) {
    }

    private void trackUploadEvent(int eventType) {
    }

    /**
     * Returns the activity itself.
     */
    public Activity getActivity() {
        return this;
    }

}
