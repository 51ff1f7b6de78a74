/*
 * Declares what a book-import screen must offer to the code that drives it. It sets the path and
 * scan-button texts, toggles the edit panel and list, moves or restores the list position,
 * refreshes the adapter, shows loading and scan dialogs, and opens a chosen WenkuBook for reading.
 * It also hands out the activity's ImportHandler.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol;

import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper.ListScrollState;
import com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity.ImportBooksActivity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public interface ImportBooksView {
    void setMyWenkuImportPathText(String pathText);

    void hideEditPanelView();

    void showEditPanelView();

    void updateSelectedText(int str);

    void setEditImportLyPress(boolean pressed);

    void setMyWenkuImportScanbtnText(int resId);

    ImportBooksActivity.ImportHandler getHandler();

    void setListViewVisibility(int visibility);

    void setSelection(int pos);

    void updateViewStat();

    void adapterNotifyChange();

    void showLoading(String title, String msg, boolean isCancencelable, boolean isBackCancencelable);

    void dismissLoading();

    void showScanDialog();

    void animOut();

    void startReadWenkuBook(WenkuBook book);

    void scrollToPos(ListScrollState state);
}
