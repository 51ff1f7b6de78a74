/*
 * Handles pull-to-refresh. Pages other than everyone-ask reload only when the user is logged in.
 * Otherwise the spinner is stopped at once so it does not keep spinning. Nothing happens while the
 * presenter is null, and the presenter is created near the end of initViews.
 */
package com.baidu.student.passnote.main.fragment;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

class RefreshListener implements OnRefreshListener {
    private final PassNoteListFragment fragment;

    RefreshListener(PassNoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (PassNoteListFragment.getPresenter(fragment) != null) {
            if (PassNoteListFragment.getPageType(fragment) != PassNoteListFragment.PAGE_TYPE_EVERYONE_ASK) {
                if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                    PassNoteListFragment.loadData(fragment, true);
                } else {
                    PassNoteListFragment.onRefreshFinished(fragment);
                }
            } else {
                PassNoteListFragment.loadData(fragment, true);
            }
        }
    }
}
