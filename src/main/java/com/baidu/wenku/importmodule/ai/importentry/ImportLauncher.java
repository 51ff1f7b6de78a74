/*
 * Acts as the entry point to the import screens. showImportPopup shows an animated bottom menu,
 * and each item hands off to a start method that opens picture, local-file, PC, voice or link
 * import. The start methods can also be called directly with any Context, and they add
 * FLAG_ACTIVITY_NEW_TASK when that Context is not an Activity. One shared instance, reached
 * through getInstance, holds four public int flags that the menu sets to 0 before opening the
 * matching screen.
 */
package com.baidu.wenku.importmodule.ai.importentry;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.link.view.LinkImportActivity;
import com.baidu.wenku.importmodule.ai.link.view.LinkImportDialog;
import com.baidu.wenku.importmodule.ai.pic.view.AiPicSelectActivity;
import com.baidu.wenku.importmodule.ai.pic.view.PicImportActivity;
import com.baidu.wenku.importmodule.ai.voice.view.VoiceRecognitionActivity;
import com.baidu.wenku.importmodule.ai.widget.ImportView;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.activity.PcImportActivity;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity.ImportBooksActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;

public class ImportLauncher {
    // 静态内部类持有单例
    private static class InstanceHolder {
        public static final ImportLauncher INSTANCE = new ImportLauncher();

        public static ImportLauncher instance() {
            return INSTANCE;
        }
    }

    public static ImportLauncher getInstance() {
        return InstanceHolder.instance();
    }

    /**
     * Public mutable ints on the shared instance. The menu handler sets picSelectFlag, pcFlag,
     * voiceFlag and linkFlag to 0 for their items, while choosing local import (type 2) leaves all
     * of them unchanged.
     */
    public int picSelectFlag = 0;

    public int voiceFlag = 0;

    public int linkFlag = 0;

    public int pcFlag = 0;

    /**
     * 弹出动画导入菜单
     */
    public void showImportPopup(final Activity activity, final int importType) {
        // The link table is fetched again before the popup is built, so it runs even if showing
        // fails.
        BusinessServiceHub.getInstance().getFolderActionHandler().clearSelection();
        // importType is passed through to ImportView. The popup is then anchored at the bottom
        // centre of the activity's decor view, uses a transparent background, and closes on
        // outside touches.
        ImportView importView = new ImportView(activity, importType);
        importView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final PopupHelper popup = new PopupHelper.PopupBuilder(activity).setContentView(importView)
                .setBackground(new ColorDrawable()).setOutsideTouchable(true)
                .setAnimationStyle(R.style.Popup_Window_Animation_Fade)
                .show(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        importView.startViewAnimation();
        importView.setListener(new ImportView.ImportViewClickListener() {
            @Override
            public void onItemSelected(int type) {
                // Types 1 to 5 map to picture selection, local files, PC import, voice recognition
                // and the link dialog. Any other value only dismisses the popup.
                switch (type) {
                    case 1:
                        picSelectFlag = 0;
                        startPicSelect(activity);
                        break;
                    case 2:
                        startImportBooks(activity);
                        break;
                    case 3:
                        pcFlag = 0;
                        startPcImport(activity);
                        break;
                    case 4:
                        voiceFlag = 0;
                        startVoiceRecognition(activity);
                        break;
                    case 5:
                        linkFlag = 0;
                        showLinkImportDialog(activity);
                        break;
                }
                // For every type, the popup is dismissed after the next screen or dialog has been
                // started.
                popup.dismiss();
            }

            @Override
            public void onAnimationFinished(View view) {
                // The popup is also dismissed when ImportView reports that its animation finished.
                popup.dismiss();
            }
        });
    }

    public void startPicSelect(Context context) {
        Intent intent = new Intent(context, AiPicSelectActivity.class);
        // This method always sets show_select_dialog to true.
        intent.putExtra("show_select_dialog", true);
        // 如果不是在Activity里面启动界面，需设置FLAG
        if (!(context instanceof Activity)) {
            // Without this flag, startActivity from a non-Activity context such as the application
            // context throws an AndroidRuntimeException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param title：导入文档标题,可为空
     */
    public void startPicImport(Context mContext, String title) {
        Intent intent = new Intent(mContext, PicImportActivity.class);
        intent.putExtra("title", title);
        // 如果不是在Activity里面启动界面，需设置FLAG
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public void startVoiceRecognition(Context context) {
        VoiceRecognitionActivity.startVoiceRecognitionActivity(context);
    }

    public void showLinkImportDialog(final Context context) {
        final LinkImportDialog importDialog = new LinkImportDialog(context, R.style.TransparentDialog);
        importDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Resets the static LinkImportDialog.isShow on every dismissal, including cancel
                // by back press or outside touch.
                LinkImportDialog.isShow = false;
            }
        });
        importDialog.show();
    }

    /**
     * @param title：导入文档标题,可为空
     */
    public void startLinkImport(Context mContext, String title) {
        Intent intent = new Intent(mContext, LinkImportActivity.class);
        intent.putExtra("title", title);
        // 如果不是在Activity里面启动界面，需设置FLAG
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * 导入本地文档
     */
    public void startImportBooks(Context context) {
        // The folder with id "0" is looked up again on each call and sent under key_folder.
        // startPcImport does the same lookup but sends it under ftp_folder_id.
        WenkuFolder enterFolder = BusinessServiceHub.getInstance().getBookFolderActions().findFolder("0");
        Intent intent = new Intent(context, ImportBooksActivity.class);
        intent.putExtra("key_folder", enterFolder);
        // 如果不是在Activity里面启动界面，需设置FLAG
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 进入电脑导入页面
     */
    public void startPcImport(Context mContext) {
        WenkuFolder enterFolder = BusinessServiceHub.getInstance().getBookFolderActions().findFolder("0");
        Intent intent = new Intent(mContext, PcImportActivity.class);
        intent.putExtra("ftp_folder_id", enterFolder);
        // 如果不是在Activity里面启动界面，需设置FLAG
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
