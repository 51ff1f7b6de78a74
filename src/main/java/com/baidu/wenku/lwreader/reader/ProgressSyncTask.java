/*
 * Unloads the external fonts of the closing book, run as a background task from
 * LwPageController.onActivityDestroy. It does nothing when the layout UI controller is gone;
 * otherwise the font path is the book's own path for layout state 0 and the xreader directory
 * named by the laid-out book's mDocID for any other state.
 */
package com.baidu.wenku.lwreader.reader;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.font.FontManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import java.io.File;

public class ProgressSyncTask implements Runnable {
    public final LwPageController controller;

    public ProgressSyncTask(LwPageController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (LayoutFacade.getInstance().getUiStore().uiController != null) {
            String fontPath;
            if (LwPageController.getLayoutState(controller) == 0) {
                fontPath = controller.mBook.getPath();
            } else {
                fontPath =
                        ReaderSettings.getReaderDirByType("xreader") + File.separator + LwPageController.getWkBook(controller).mDocID;
            }
            FontManager.getInstance().unloadExternalFonts(fontPath);
        }
    }
}
