/*
 * Prepares the shared reader state and delegates the actual loading to subclasses. loadBook and
 * openBook both load fonts from the app's true_type_fonts folder, set ReaderGlobals' context and
 * storage paths from the controller, and reset the page count to the trial page count. loadBook
 * then runs canLoad followed by tryLoad, while openBook runs canLoad and then only notifyLoaded.
 * Subclasses choose the availability check and the loading steps.
 */
package com.baidu.wenku.bdreader.bookimport;

import android.content.Context;

import com.baidu.bdlayout.font.FontManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.callback.BaseReaderController;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.io.File;

public abstract class BookLoader {

    public boolean loadBook(Context context, WenkuBook wenkuBook, boolean isIncludeCover, BaseReaderController controller) {
        FontManager.getInstance().loadFonts(context.getFilesDir() + File.separator + "true_type_fonts",
                com.baidu.common.fonts.FontManager.getInstance().getNormalTypeface(),
                com.baidu.common.fonts.FontManager.getInstance().getBoldTypeface());
        ReaderGlobals.mApplicationContext = context.getApplicationContext();
        // These globals must be set before canLoad and tryLoad, because subclasses read
        // storageRoot, storageTemp and the application context from them.
        ReaderGlobals.storageTemp = controller.getEndLabel();
        ReaderGlobals.storageRoot = controller.getStartLabel();
        if (wenkuBook.isReadable()) {
            // The trial page count replaces mPageNum before canLoad, because the local check looks
            // for files 1 through mPageNum.
            wenkuBook.mPageNum = wenkuBook.getTrialPageCount();
            // tryLoad runs only when canLoad returns true, thanks to short-circuit evaluation.
            return canLoad(wenkuBook) && tryLoad(context, wenkuBook, isIncludeCover, controller);
        }
        // An unreadable book returns false and leaves mPageNum unchanged.
        return false;
    }

    public void openBook(Context context, WenkuBook wenkuBook, BaseReaderController controller) {

        FontManager.getInstance().loadFonts(context.getFilesDir() + File.separator + "true_type_fonts",
                com.baidu.common.fonts.FontManager.getInstance().getNormalTypeface(),
                com.baidu.common.fonts.FontManager.getInstance().getBoldTypeface());
        ReaderGlobals.mApplicationContext = context.getApplicationContext();
        ReaderGlobals.storageTemp = controller.getEndLabel();
        ReaderGlobals.storageRoot = controller.getStartLabel();
        if (wenkuBook.isReadable()) {
            wenkuBook.mPageNum = wenkuBook.getTrialPageCount();
            if (canLoad(wenkuBook)) {
                notifyLoaded(controller, wenkuBook);
            }
        }
    }

    /**
     * 根据上下文及文档信息，初始化内容。
     */
    public abstract boolean tryLoad(Context appContext, WenkuBook wenkuBook, boolean isIncludeCover,
                                    BaseReaderController controller);

    public abstract boolean canLoad(WenkuBook book);

    public abstract void notifyLoaded(BaseReaderController controller, WenkuBook book);
}
