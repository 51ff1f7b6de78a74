/*
 * Connects folder-action calls from shared components to the import module: each method opens an
 * import screen, builds a fragment or presenter, or stores a flag. What a method triggers is set
 * by its body, not its interface name; selectItem shows the import popup and deleteFolder opens
 * image cropping. Most calls go through the ImportLauncher singleton. Its picSelectFlag,
 * voiceFlag, linkFlag and pcFlag fields are written by the set* methods and by the picture launch
 * methods. The only state held on this object is the lazily created TaskStatusSync.
 */
package com.baidu.wenku.importmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.importmodule.ai.importentry.ImportLauncher;
import com.baidu.wenku.importmodule.ai.link.presenter.LinkImportPresenter;
import com.baidu.wenku.importmodule.ai.pic.view.ImageCropActivity;
import com.baidu.wenku.importmodule.ai.pic.view.PhotoPreviewActivity;
import com.baidu.wenku.importmodule.ai.voice.SpeechRecFragment;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.activity.PcImportActivity;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.TaskStatusSync;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity.ImportBooksActivity;
import com.baidu.wenku.uniformbusinesscomponent.FolderActionHandler;
import com.baidu.wenku.uniformbusinesscomponent.config.LinkMapConfigModel;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ImportBusinessServiceImpl implements FolderActionHandler {

    /**
     * Null until refreshList first runs, then reused by every later call.
     */
    public TaskStatusSync sdImportHelper;

    @Override
    public void selectItem(Activity activity, int i) {
        ImportLauncher.getInstance().showImportPopup(activity, i);
    }

    @Override
    public void bindFolderItem(ImportContracts.ImportCallbacks localListener, String link) {
        // A new presenter is built on each call with the caller's callbacks; this object keeps no
        // reference to it.
        LinkImportPresenter linkPresenter = new LinkImportPresenter(localListener);
        linkPresenter.submitUrl(link);
    }

    @Override
    public void unselectItem(Activity activity, int i) {
        //选择图片
        ImportLauncher.getInstance().picSelectFlag = i;
        // picSelectFlag is written before startPicSelect, so the launcher already holds this
        // call's value when selection starts; setSortType and addToFolder write the same field.
        ImportLauncher.getInstance().startPicSelect(activity);

    }

    @Override
    public void addToFolder(Activity activity, int i, String ftpBookFolderPath) {
        ImportLauncher.getInstance().picSelectFlag = i;
        ImportLauncher.getInstance().startPicImport(activity, ftpBookFolderPath);
    }

    @Override
    public void deleteFolder(Activity activity, String imagePath) {
        try {
            // A null activity or empty path does nothing. Any Throwable while starting the crop
            // screen is caught and dropped, so the caller never sees it.
            if (activity != null && !TextUtils.isEmpty(imagePath)) {
                ImageCropActivity.startImageCropActivity(activity, imagePath);
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void showSortMenu(Activity activity) {
        ImportLauncher.getInstance().startVoiceRecognition(activity);
    }

    @Override
    public Fragment createFolderFragment(boolean isNewVoiceStyle) {
        // Each call returns a new fragment with the style flag already set, before the caller
        // attaches it.
        SpeechRecFragment fragment = new SpeechRecFragment();
        fragment.setIsNewStyle(isNewVoiceStyle);
        return fragment;
    }

    @Override
    public void showFilterMenu(Activity activity) {
        ImportLauncher.getInstance().showLinkImportDialog(activity);
    }

    @Override
    public void renameFolder(Activity activity, String link) {
        ImportLauncher.getInstance().startLinkImport(activity, link);
    }

    @Override
    public void showSelectMenu(Activity activity) {

        ImportLauncher.getInstance().startPcImport(activity);
    }

    /**
     * 打开图片预览
     *
     * @param mTitle
     * @param wenkuFolder
     */
    @Override
    public void openFolderPage(Context mTitle, String wenkuFolder) {

        PhotoPreviewActivity.startPhotoViewActivity(mTitle, wenkuFolder);
    }

    /**
     * 打开电脑导入界面
     *
     * @param activity
     * @param wenkuFolder
     */
    @Override
    public void openFolder(Activity activity, WenkuFolder wenkuFolder) {

        // The whole WenkuFolder goes in under the key ftp_folder_id, so PcImportActivity has to
        // read it with that key and type.
        Intent intent = new Intent(activity, PcImportActivity.class);
        // 直接把wenkufolder对象传递给PcImportActivity
        intent.putExtra("ftp_folder_id", wenkuFolder);
        activity.startActivity(intent);

    }

    @Override
    public void showMoreMenu(Activity activity) {

        ImportLauncher.getInstance().startImportBooks(activity);

    }

    @Override
    public void shareFolder(Activity activity, WenkuFolder wenkuFolder) {

        // Uses the key key_folder, not openFolder's ftp_folder_id, so ImportBooksActivity has to
        // read that key.
        Intent intent = new Intent(activity, ImportBooksActivity.class);
        intent.putExtra("key_folder", wenkuFolder);
        activity.startActivity(intent);
    }

    @Override
    public void setSortType(int flag) {

        ImportLauncher.getInstance().picSelectFlag = flag;
    }

    @Override
    public void setViewMode(int flag) {

        ImportLauncher.getInstance().voiceFlag = flag;
    }

    @Override
    public void setFilterType(int flag) {
        ImportLauncher.getInstance().linkFlag = flag;

    }

    @Override
    public void setSelectionMode(int flag) {

        ImportLauncher.getInstance().pcFlag = flag;

    }

    @Override
    public void refreshList() {
        // The helper is created only on the first call. Each call, the first included, then asks
        // it for the daily task status.
        if (null == sdImportHelper)
            sdImportHelper = new TaskStatusSync();
        sdImportHelper.fetchDailyTaskStatus();
    }

    /**
     * Re-requests the link-map configuration from the server with the application context from
     * ServiceLocator, not an Activity; no selection state is touched.
     */
    @Override
    public void clearSelection() {

        //重新执行一遍配置项请求接口
        LinkMapConfigModel.getInstance().getConfigFromServer(ServiceLocator.getInstance().getAppService().getAppContext());

    }

}
