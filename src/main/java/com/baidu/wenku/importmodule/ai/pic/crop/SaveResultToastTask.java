/*
 * Runs on the UI thread after a draft save and shows a success or failure toast. On success, if
 * the presenter still has a view, it opens the import page and then finishes the view's activity.
 * On failure it only shows the toast and stays on the current screen.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class SaveResultToastTask implements Runnable {

    private final DraftSaveTask task;
    private final boolean success;

    public SaveResultToastTask(DraftSaveTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文件保存成功");
            // Navigation is skipped when the view is gone, but the success toast has already been
            // shown.
            if (task.presenter.getView() != null) {
                task.presenter.getView().goImporPage();
                task.presenter.getView().getActivity().finish();
            }
        } else {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "文件保存失败，请稍后再试");
        }
    }
}
