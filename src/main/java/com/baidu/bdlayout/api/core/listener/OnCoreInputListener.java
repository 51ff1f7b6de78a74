package com.baidu.bdlayout.api.core.listener;

import android.app.Activity;
import android.view.KeyEvent;

import com.baidu.bdlayout.api.core.CoreListener;
import com.baidu.bdlayout.ui.entity.PageEntity;

/**
 * Core 层输入/选择/导航回调。
 */
public interface OnCoreInputListener extends CoreListener {

    /**
     * Page change callback.
     *
     * @param pageNo new page number
     */
    void onPageChanged(int pageNo);

    /**
     * Asks the host for a file the layout lacks (the reader's onLackOfFile).
     *
     * @param text book uri
     * @param pageNo index of the lacking file
     * @param startWordIndex first file index of the window
     * @param endWordIndex last file index of the window
     * @param words the book's file names
     * @param level internal file index
     */
    void onTextSelected(String text, int pageNo, int startWordIndex, int endWordIndex,
        String[] words, int level);

    /**
     * Same request as onTextSelected, for a lacking xreader file (the reader's
     * onLackOfXReaderFile).
     */
    void onTextChanged(String text, int pageNo, int startWordIndex, int endWordIndex,
        String[] words, int level);

    /**
     * Handles a reader command.
     *
     * @param commandId command id
     * @param commandParams command params
     * @return true when handled
     */
    boolean handleCommand(int commandId, String commandParams);

    int[] getPageMargins();
    int[] getPageBounds();
    /**
     * Page loaded callback.
     */
    void onPageLoaded();
    /**
     * Declared to throw any Exception, so every caller must catch it; isLastPage marks the final
     * page in the request.
     */
    String getPageText(int pageIndex,String[] pagetext,boolean isLastPage) throws Exception;

    void onPageRefresh();

    /**
     * Parameter order matches PageLayoutManager.updateLayout: size, then left, top, right and
     * bottom margins, then the paged flag.
     */
    void onLayoutChanged(int width, int height, int left, int top, int right, int bottom,
        boolean paged);

    /**
     * Page entity callback.
     *
     * @param pageEntity page entity
     */
    void onPageEntity(PageEntity pageEntity);

    /**
     * Night mode changed.
     */
    void onNightModeChanged();

    /**
     * The layout has finished loading the book.
     */
    default void onSearchFinished() {
    }
    /**
     * Same shape and throws clause as getPageText, so callers handle it the same way.
     */
    String getSelection(int pageIndex,String[] pagetext,boolean isLastPage) throws Exception;

    /**
     * Key up callback.
     *
     * @param keyCode key code
     * @param event key event
     * @return true when handled
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    void setFonts(java.lang.String[] fonts);
    java.lang.String getFontName();
    int getTextColor();

    /**
     * Four lifecycle hooks, one per activity stage, each given the activity whose state changed.
     */
    void onActivityCreated(Activity activity);
    void onActivityResume(Activity activity);
    void onActivityPause(Activity activity);
    void onActivityDestroy(Activity activity);
}
