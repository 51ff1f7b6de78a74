/*
 * Shows a newbie gift dialog for a dialog payload, and answers permission checks by passing the
 * URL to the operation router. handleResult needs a live activity and an entity with a gift list,
 * and otherwise does nothing.
 */
package com.baidu.wenku.operationsh5module;

import android.app.Activity;

import com.baidu.wenku.operationsh5module.newbiegift.view.NewbieGiftDialog;
import com.baidu.wenku.operationsh5module.router.OperationRouter;
import com.baidu.wenku.uniformbusinesscomponent.PermissionChecker;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

/**
 * 新人礼包弹窗处理器
 */
public class NewbieGiftHandler implements PermissionChecker {

    @Override
    public void handleResult(Activity activity, Object data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any other data type makes this cast throw, while null data passes the cast and is caught
        // by the next check.
        CommonDialogEntity.DataEntity entity = (CommonDialogEntity.DataEntity) data;
        if (entity == null || entity.giftList == null) {
            return;
        }

        try {
            NewbieGiftDialog dialog = new NewbieGiftDialog(activity, R.style.TransparentDialog, entity);
            dialog.setOwnerActivity(activity);
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkPermission(Activity activity, String url) {
        return OperationRouter.getInstance().routeUrl(activity, url);
    }
}
