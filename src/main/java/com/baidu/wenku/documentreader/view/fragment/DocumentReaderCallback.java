/*
 * Callbacks through which a document list view receives loaded items, is asked to show a login
 * prompt or toggle paging, and is told about finished transfers.
 */
package com.baidu.wenku.documentreader.view.fragment;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

import java.util.List;

public interface DocumentReaderCallback {

    void onDocDataReturn(List<WenkuBookItem> items);

    void showLoginView();

    void setLoadMoreEnabled(boolean enabled);

    void aiDocTransferComplete(WenkuBook wenkuBook);

    void aiLinkDocTransferComplete(WenkuBook wenkuBook);
}
