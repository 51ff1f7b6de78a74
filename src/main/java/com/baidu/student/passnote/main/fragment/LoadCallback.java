/*
 * Receives the result of one list request and applies it to the fragment. The isRefresh flag
 * captured at construction decides whether the entries replace the adapter's data or are appended.
 * A refresh also ends the pull-to-refresh state, shows a count notice and switches between the
 * empty view and the list. A load-more only ends the footer's loading state. A failure ends
 * whichever loading state the request started.
 */
package com.baidu.student.passnote.main.fragment;

import com.baidu.student.passnote.main.callback.PassNoteListCallback;
import com.baidu.student.passnote.main.entity.PassNoteEntity;
import com.baidu.student.passnote.main.entity.PassNoteListEntity;

import java.util.List;

class LoadCallback implements PassNoteListCallback {
    private final PassNoteListFragment fragment;
    private final boolean isRefresh;

    LoadCallback(PassNoteListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onLoaded(List<PassNoteEntity> passNoteEntities, PassNoteListEntity.RedPoint redPoint) {
        if (isRefresh) {
            PassNoteListFragment.getAdapter(fragment).setData(passNoteEntities);

            PassNoteListFragment.onRefreshFinished(fragment);

            PassNoteListFragment.showNotice(fragment, passNoteEntities.size());

            // With zero entries, showNotice has already returned without adding anything, so the
            // empty view is the only feedback the user sees.
            if (passNoteEntities.size() == 0) {
                PassNoteListFragment.showEmpty(fragment);
            } else {
                PassNoteListFragment.hideError(fragment);
            }
        } else {
            PassNoteListFragment.getAdapter(fragment).addData(passNoteEntities);

            PassNoteListFragment.onLoadMoreFinished(fragment);
        }

        // Red-point data is forwarded only on the everyone-ask page, and only when a host has set
        // a listener; it is forwarded after both refresh and load-more results.
        if (PassNoteListFragment.getRefreshRedPointListener(fragment) != null
                && PassNoteListFragment.getPageType(fragment) == PassNoteListFragment.PAGE_TYPE_EVERYONE_ASK) {
            PassNoteListFragment.getRefreshRedPointListener(fragment).setRedPoint(redPoint);
        }
    }

    @Override
    public void onFailed(int page, String errMsg) {
        if (isRefresh) {
            PassNoteListFragment.onRefreshFinished(fragment);
        } else {
            PassNoteListFragment.onLoadMoreFailed(fragment);
        }
    }
}
