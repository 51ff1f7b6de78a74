/*
 * Adapts the reader menu's common callbacks to the EPUB controller. The back callback adds a
 * bookmark for the current screen in image mode and otherwise removes one. The dismiss callback
 * opens the font list screen, and the import callback emails the book file. canHandleBack drops
 * the controller's cached chapters and finishes the book through the layout facade. Each call
 * reads the current book from the controller given at construction.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.common.misc.EmailShareHelper;
import com.baidu.wenku.font.ui.FontListManagerActivity;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;

class BookImportMenuListener implements BDReaderMenuInterface.ImportMenuListener {
    private final EpubReaderControl reader;

    BookImportMenuListener(EpubReaderControl reader) {
        this.reader = reader;
    }

    @Override
    public boolean isBackHandled(boolean imageMode) {
        boolean handled;
        if (imageMode) {
            handled = reader.addBookmark();
            reader.logBookmarkEvent("", reader.wenkuBook().mWkId, reader.wenkuBook().mTitle);
        } else {
            handled = reader.toggleBookmark();
            reader.logBookmarkEvent("", reader.wenkuBook().mWkId, reader.wenkuBook().mTitle);
        }
        return handled;
    }

    @Override
    public void onMenuDismiss(Context context) {
        Intent intent = new Intent(context, FontListManagerActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, while an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onImportClick(Context context) {
        if (context != null) {
            // The cast means the context must be an Activity; only a null context is skipped.
            EmailShareHelper.sendFileByEmail((Activity) context, reader.wenkuBook().mPath);
        }
    }

    @Override
    public boolean canImport(Context context) {
        return false;
    }

    @Override
    public void onCloseMenu() {
    }

    @Override
    public boolean canHandleBack(Context context) {
        // Chapters are cleared before the check, so the catalog sees null even when no UI
        // controller exists and false is returned.
        reader.chapters = null;
        if (LayoutFacade.getInstance().getUiStore() != null && LayoutFacade.getInstance().getUiStore().uiController != null) {
            LayoutFacade.getInstance().getUiStore().uiController.finishBook();
            return true;
        }
        return false;
    }
}
