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
     * Text selection callback.
     *
     * @param text selected text
     * @param pageNo page number
     * @param startWordIndex start word index
     * @param endWordIndex end word index
     * @param words word list
     * @param level selection level
     */
    void onTextSelected(String text, int pageNo, int startWordIndex, int endWordIndex,
        String[] words, int level);

    /**
     * Text change callback.
     *
     * @param text changed text
     * @param pageNo page number
     * @param startWordIndex start word index
     * @param endWordIndex end word index
     * @param words word list
     * @param level change level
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
