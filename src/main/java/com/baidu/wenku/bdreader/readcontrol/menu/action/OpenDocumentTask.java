/*
 * Unloads the external fonts registered under the current document's path, but only while the
 * layout engine reports a book open. The path depends on the controller's layoutState. A value of
 * 0 uses the book's own file path, and any other value joins the "xreader" reader directory with
 * the document id.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.font.FontManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import java.io.File;

/**
 * 释放当前已加载字体
 */
public class OpenDocumentTask implements Runnable {

    private final BookPageController bookPageController;

    public OpenDocumentTask(final BookPageController bookPageController) {
        this.bookPageController = bookPageController;
    }

    @Override
    public void run() {
        // When no book is open the task does nothing.
        if (LayoutFacade.getInstance().getUiStore().isBookOpen()) {
            String path;
            // For example, a nonzero layoutState with mDocID "abc" gives the xreader directory,
            // then the file separator, then "abc".
            if (bookPageController.layoutState == 0) {
                path = bookPageController.mBook.getPath();
            } else {
                path = ReaderSettings.getReaderDirByType(
                        "xreader")
                        + File.separator
                        + bookPageController.book.mDocID;
            }
            FontManager.getInstance().unloadExternalFonts(
                    path);

        }
    }

}
