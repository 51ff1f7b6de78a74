/*
 * Drives the recent-corpus list screen. It loads corpus history through the business manager,
 * hands the results to the view via the RecentCorpusPresenter$2 listener, and handles item taps,
 * long-press deletion and batch deletion. The corpusList field is shared with these callbacks,
 * which replace or edit it and then push it to the view. start and onRefresh clear the list before
 * reloading, and onResume reloads after a 200 ms delay. Deletes edit the list locally and call
 * removeCorpus for each stored id.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentCorpusPresenter implements BatchCollectContract.Presenter {
    /**
     * Replaced by the list from each non-null history load rather than filled in place.
     */
    public List<CorpusHistoryEntity> corpusList;
    public CommonDocMenuDialog dialog;
    /**
     * Set true by onRefresh and back to false when a non-null load result reaches an attached
     * view.
     */
    public boolean hasMoreData;
    /**
     * Index of the last tapped row, recorded in onItemClick3.
     */
    public int selectedPosition;
    public BatchCollectContract.View2 view;

    public RecentCorpusPresenter(BatchCollectContract.View2 view) {
        this.corpusList = new ArrayList();
        this.hasMoreData = false;
        this.selectedPosition = 0;
        this.view = view;
    }

    @Override
    public void onResume() {
        // Reloads after 200 ms on the UI thread instead of immediately.
        TaskExecutor2.scheduleTaskOnUiThread(new RecentCorpusPresenter$1(this), 200L);
    }

    @Override
    public void loadData() {
        // The result arrives in RecentCorpusPresenter$2, which replaces corpusList and updates the
        // view.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadCorpusHistory(new RecentCorpusPresenter$2(this));
    }

    @Override
    public void onRefresh() {
        // Set before loading so isHasMore reports true until the load result resets it.
        this.hasMoreData = true;
        if (this.corpusList != null) {
            this.corpusList.clear();
        }
        if (this.view != null) {
            this.view.isLoadData();
        }
        loadData();
    }

    @Override
    public boolean isHasMore() {
        return this.hasMoreData;
    }

    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null list or an out-of-range position is ignored, so no dialog opens.
        if (this.corpusList != null && position >= 0 && position < this.corpusList.size()) {
            CorpusHistoryEntity entry = this.corpusList.get(position);
            this.dialog = new CommonDocMenuDialog(this.view.getActivity());
            // The listener keeps the entry and its index as they were at long-press time, and the
            // delete uses that entry.
            this.dialog.setItems(R.array.md_del_cancel, new DelItemClickListener(entry, position));
            this.dialog.show();
        }
    }

    @Override
    public void onClickBatDel() {
        List<String> ids = new ArrayList<>();
        List delList = new ArrayList();
        // Collects the checked entries and their ids in one pass; unchecked entries are kept.
        Iterator<CorpusHistoryEntity> it = this.corpusList.iterator();
        while (it.hasNext()) {
            CorpusHistoryEntity entity = it.next();
            if (entity.isChecked()) {
                ids.add(entity.mPckId);
                delList.add(entity);
            }
        }
        if (this.view != null) {
            this.view.resetViewState();
            // The local list is pruned only when a view is attached, but the stored records are
            // deleted either way.
            this.corpusList.removeAll(delList);
            this.view.refreshAdapterData(this.corpusList);
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByTags(ids, null);
        reportBatDelClick();
        // Stored records are removed in a separate task, after the view has already dropped the
        // entries.
        TaskExecutor2.executeTask(new RecentCorpusPresenter$3(this, delList));
    }

    @Override
    public void onClickBatCollect() {
    }

    @Override
    public void onClickRight() {
    }

    @Override
    public void start() {
        if (this.corpusList != null) {
            this.corpusList.clear();
        }
        loadData();
    }

    @Override
    public void onItemClick3(AdapterView<?> adapterView, View view, int position, long id) {
        if (position >= 0 && position < this.corpusList.size() && this.view != null) {
            this.selectedPosition = position;
            CorpusHistoryEntity entity = this.corpusList.get(position);
            // When getModel returns 1, a tap toggles the row's checked state instead of opening
            // the corpus; any other value opens the detail screen for the entry's id.
            if (this.view.getModel() == 1) {
                if (entity.isChecked()) {
                    entity.setChecked(false);
                } else {
                    entity.setChecked(true);
                }
                // The delete label is rebuilt from a full recount. For example, checking a third
                // row with two already checked gives 3 and the numbered del string, while a count
                // of zero uses the unnumbered string.
                int num = countChecked();
                if (num == 0) {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num), num);
                } else {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del, new Object[]{Integer.valueOf(num)}), num);
                }
                this.view.notifyItemChanged(position);
                return;
            }
            BusinessServiceHub.getInstance().getCorpusNavigator().startCorpusDetailActivity(this.view.getActivity(), entity.mPckId);
        }
    }

    /**
     * Linear scan of corpusList, run after each toggle.
     */
    private int countChecked() {
        int num = 0;
        for (CorpusHistoryEntity entity : this.corpusList) {
            if (entity.isChecked()) {
                num++;
            }
        }
        return num;
    }

    private void reportBatDelClick() {
        StatisticsApi.onEventByResId("recent_read_bat_del_click ", R.string.stat_page_recent_bat_del_click);
    }

    /**
     * Handles the long-press menu choice; the dialog is dismissed whichever item is picked.
     */
    private class DelItemClickListener implements AdapterView.OnItemClickListener {
        public CorpusHistoryEntity entry;
        public int position;

        public DelItemClickListener(CorpusHistoryEntity entry, int position) {
            this.entry = entry;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long id) {
            // The first menu item is "delete"
            if (itemPosition == 0) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().removeCorpus(this.entry.mPckId);
                List<String> ids = new ArrayList<>();
                ids.add(this.entry.mPckId);
                // Mirrors the batch delete call, with a one-element id list.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByTags(ids, null);
                // This removes by entry, so a reload since the long-press cannot shift the target.
                RecentCorpusPresenter.this.corpusList.remove(this.entry);
                RecentCorpusPresenter.this.view.refreshAdapterData(RecentCorpusPresenter.this.corpusList);
            }
            if (RecentCorpusPresenter.this.dialog != null) {
                RecentCorpusPresenter.this.dialog.dismiss();
            }
        }
    }
}
