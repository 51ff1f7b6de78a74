/*
 * Handles saving a voice-dictated draft. saveDraftOrLogin shows the save dialog for a logged-in
 * user with draft text, or opens login otherwise. saveDraftAndImport writes the title plus draft
 * text to a file on a background task and looks up the imported book for that path. It then posts
 * the upload, a result toast and page navigation to the UI thread. saveDraftContent separately
 * persists a temporary copy, and uploadWorking marks that a save-and-upload was started.
 */
package com.baidu.wenku.importmodule.ai.voice.speech;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.voice.callback.VoiceImportCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.upload.model.BookUploadModel;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 文件名：VoiceDraftPresenter
 *         语音导入过程 UI 层调用类
 *         1、文件的保存和上传
 *         2、获取保存的数据弹窗
 */
public class VoiceDraftPresenter {

    /**
     * UI callback that supplies the draft text and receives dialog and navigation calls; methods
     * that use it check it for null first.
     */
    public VoiceImportCallback voiceView;
    /**
     * Upload model created once per presenter and reused for every upload it starts.
     */
    public BookUploadModel draftModel;
    /**
     * Set while a save-and-upload runs; the save dialog's dismiss clears it.
     */
    public boolean uploadWorking;

    public VoiceDraftPresenter(VoiceImportCallback voiceView) {
        this.voiceView = voiceView;
        draftModel = new BookUploadModel();
    }

    /**
     * 保存笔记
     * @param activity activity
     */
    public void saveDraftOrLogin(Activity activity) {
        // A logged-in user with empty draft text gets no dialog and no message.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (voiceView != null && !TextUtils.isEmpty(voiceView.getDraftInfo())) {
                voiceView.showSaveDialog();
            }
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 5);
        }
    }

    /**
     * 文件保存并上传
     * @param activity activity
     * @param title 内容
     */
    public void saveDraftAndImport(final Activity activity, final String title){
        if (voiceView == null){
            return;
        }
        // Set before the background work starts and not cleared here on success or failure; only
        // setUploadWorking resets it.
        uploadWorking = true;
        // Built on the calling thread, so the draft text is read before the background task runs;
        // title "Notes" with draft "hello" gives "Notes\n\nhello".
        final String draftContent = appendDraftInfo(title);
        final String draftFilePath = ImportDraftUtils.getAiDraftPath(title, 0);
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                final boolean result = FileUtils2.writeContentToFile(draftContent, draftFilePath, true);
                boolean isGetBook = false;
                if (result) {
                    // Only a non-null book counts as success, so a file that was written but has
                    // no matching book still shows the failure toast.
                    final WenkuBook book = BusinessServiceHub.getInstance().getWenkuBusinessManager().findImportedBook(draftFilePath, 8);
                    if (book != null) {
                        isGetBook = true;
                        // The upload is posted as its own UI-thread task, before the result toast
                        // task is posted.
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                draftModel.uploadBook(activity, draftFilePath, book);
                            }
                        });
                    }
                }
                // Copied into a final local so the anonymous UI runnable can read it.
                final boolean finalResult = isGetBook;
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult) {
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文件保存成功");
                            // Checked again because the public field may have been cleared while
                            // the background write ran.
                            if (voiceView != null) {
                                voiceView.goImportPage();
                                voiceView.finishCurrentActivity();
                            }
                        } else {
                            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文件保存失败，请稍后再试");
                        }
                    }
                });
            }
        });
    }

    /**
     * 文件保存
     * @param title 内容
     */
    public void saveDraftContent(final String title){
        // Fire-and-forget write of the text to the fixed temp draft path; a failed write is not
        // reported.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                FileUtils2.writeContentToFile(title, ImportDraftUtils.tempVoiceDraftPath, false);
            }
        });
    }

    public void setUploadWorking(boolean working) {
        uploadWorking = working;
    }

    /**
     * Dereferences voiceView without a check; its only caller returns early when voiceView is
     * null.
     */
    private String appendDraftInfo(String title) {
        return title + "\n\n" + voiceView.getDraftInfo();
    }
}
