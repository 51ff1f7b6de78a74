/*
 * Retries an append from the footer's reload control. The isRefreshing check stops a second tap
 * from starting another request while one is still running.
 */
package com.baidu.student.passnote.main.fragment;

import com.baidu.student.passnote.main.view.PassNoteFooterView;

class ReloadClickListener implements PassNoteFooterView.OnReloadClickListener {
    private final PassNoteListFragment fragment;

    ReloadClickListener(PassNoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        if (!PassNoteListFragment.getFooterView(fragment).isRefreshing()) {
            PassNoteListFragment.getFooterView(fragment).onStart();
            PassNoteListFragment.loadData(fragment, false);
        }
    }
}
