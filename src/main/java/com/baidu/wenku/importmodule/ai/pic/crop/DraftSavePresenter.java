/*
 * Saves the picture-import draft: startImport joins the source file path and the view's draft info
 * into one text, derives a save path and hands both to a DraftSaveTask on a background executor.
 * The follow-up UI tasks reach back into this presenter through getUploadModel and getView, so it
 * must outlive the save. startImportAt opens the login page instead of importing. Nothing runs
 * when the view is null.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import android.app.Activity;

import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.pic.contract.AiPicContract;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.upload.model.BookUploadModel;

/**
 * @Description 保存草稿
 */
public class DraftSavePresenter implements AiPicContract.AiPicPresenter {

    private AiPicContract.AiPicView view;

    private BookUploadModel mUploadModel;

    public DraftSavePresenter(AiPicContract.AiPicView view) {
        this.view = view;
        mUploadModel = new BookUploadModel();
    }

    /**
     * Package-private so OpenSavedBookTask can upload the saved book through the same model.
     */
    BookUploadModel getUploadModel() {
        return mUploadModel;
    }

    AiPicContract.AiPicView getView() {
        return view;
    }

    @Override
    public void startImport(Activity activity, String filePath) {
        // buildDraftContent dereferences the view, so a null view skips the whole save.
        if (view != null) {
            String draft = buildDraftContent(filePath);
            LogUtils2.d("saveDraft:" + draft);
            String savePath = ImportDraftUtils.getAiDraftPath(filePath, 0);
            LogUtils2.d("saveDraft:savePath:" + savePath);
            // The write runs off the calling thread; the task keeps this presenter so its result
            // can later reach the view and upload model.
            TaskExecutor2.executeTask(new DraftSaveTask(this, draft, savePath, activity));
        }
    }

    @Override
    public boolean isLogin () {
        return ServiceLocator.getInstance().getAccountService().isLogin();
    }

    private String buildDraftContent(String filePath) {
        // A blank line separates path and info, e.g. "/a/p.jpg" gives "/a/p.jpg", an empty line,
        // then the draft info.
        return filePath + "\n\n" + view.getDraftInfo();
    }

    @Override
    public void startImportAt(Activity activity, int index) {
        // Without login: opens the login page, whose result comes back under request code 5.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 5);
    }

    @Override
    public void start() {

    }
}
