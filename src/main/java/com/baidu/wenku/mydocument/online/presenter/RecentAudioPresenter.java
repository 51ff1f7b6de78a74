/*
 * Shows the user's recently played audio history and lets them delete entries. loadData asks the
 * business manager for the history and pushes the result into the view; start and onRefresh clear
 * the list before loading, and onResume reloads after a short delay. Every callback shares
 * audioList, and each entry's check flag records the batch-delete selection. Item clicks either
 * toggle that flag or open the entry, depending on the view's model. Deletes, batch or long-press,
 * send entry ids through the business manager and drop the entries locally only when the call
 * succeeds.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.AudioHistoryListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.bean.AudioHistoryEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import component.toolkit.utils.App;
import component.toolkit.utils.toast.ToastCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播过的音频实现
 */
public class RecentAudioPresenter implements BatchCollectContract.Presenter {

    /**
     * The load and batch-delete callbacks skip view updates when this is null.
     */
    private BatchCollectContract.View2 view;
    private CommonDocMenuDialog delDialog;

    /**
     * Each load result replaces this list and deletes shrink it, so checked state lives on the
     * entity objects themselves.
     */
    private List<AudioHistoryEntity> audioList;
    /**
     * Every successful load resets this to false; only onRefresh sets it to true, for the time
     * until the reload returns.
     */
    private boolean hasMore;
    private int selectedPosition;

    public RecentAudioPresenter(BatchCollectContract.View2 view) {
        audioList = new ArrayList<>();
        hasMore = false;
        selectedPosition = 0;
        this.view = view;
    }

    @Override
    public void start() {
        // Clearing first means a null load result leaves an empty list, so the view shows the
        // empty state instead of stale entries.
        if (audioList != null) {
            audioList.clear();
        }
        loadData();
    }

    @Override
    public void loadData() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadAudioHistory(new AudioHistoryListener() {
            @Override
            public void onSuccess(Object entity) {
                if (null == entity) {
                    entity = audioList;
                }
                // The result list replaces audioList outright, so later deletes and clicks act on
                // this list. A null result keeps the current list and shows it.
                audioList = (List<AudioHistoryEntity>) entity;
                if (view == null) {
                    return;
                }

                view.refreshAdapterData(audioList);
                // A null or zero-size list both switch on the empty view.
                if (audioList == null || audioList.size() <= 0) {
                    view.showEmptyView(true);
                } else {
                    view.showEmptyView(false);
                }
                // The whole history arrives in one call, so paging is turned off after every load.
                hasMore = false;
                view.setHasMoreDate(hasMore);
                view.stopRefresh(-1, false);
            }
        });
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onClickBatDel() {
        // Both ids and entity objects are gathered: with five entries and two checked, two ids are
        // sent, and removeAll later drops exactly those two objects.
        List<String> delList = new ArrayList<>();
        final List<AudioHistoryEntity> entities = new ArrayList<>();
        for (AudioHistoryEntity entity : audioList) {
            if (entity.isChecked()) {
                delList.add(entity.mId);
                entities.add(entity);
            }
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByCategory(delList, new ParamsBaseListener() {

            @Override
            public void onSuccess(int status, Object entity) {
                // The list shrinks only on success with a live view; on error it stays unchanged
                // and a toast is shown.
                if (view != null) {
                    view.resetViewState();
                    audioList.removeAll(entities);
                    view.refreshAdapterData(audioList);
                }
            }

            @Override
            public void onError(int code, Object object) {
                ToastCompat.makeText(App.getInstance().app, "批量删除失败，请稍候再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClickBatCollect() {

    }

    @Override
    public void onItemClick3(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions and a detached view end the click with no change.
        if (position < 0 || position >= audioList.size() || this.view == null) {
            return;
        }
        selectedPosition = position;
        AudioHistoryEntity entity = audioList.get(position);
        // When the view's model is 1, a click toggles the entry's check flag; in any other model,
        // it opens the entry's router through checkDocPermission.
        if (this.view.getModel() == 1) {
            if (entity.isChecked()) {
                entity.setChecked(false);
            } else {
                entity.setChecked(true);
            }
            // The count is taken over the whole list each time: zero uses the label without a
            // number, while three checked formats the delete label with 3.
            int num = countChecked();
            if (num == 0) {
                this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num), num);
            } else {
                this.view.updateDelText(this.view.getActivity().getString(R.string.del, num), num);
            }
            this.view.notifyItemChanged(position);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this.view.getActivity(), entity.mRouter);
        }

    }

    /**
     * 计算选中的个数
     */
    private int countChecked() {
        int count = 0;
        for (AudioHistoryEntity entity : audioList) {
            if (entity.isChecked()) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public void onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Out-of-range positions are ignored before any dialog is built.
        if (null == audioList || position < 0 || position >= audioList.size()) {
            return;
        }

        final AudioHistoryEntity entity = audioList.get(position);

        // Each long press builds a new dialog and stores it here, so the listener dismisses the
        // dialog that is showing.
        delDialog = new CommonDocMenuDialog(this.view.getActivity());
        // The listener keeps the entry from the long press, and the delete later removes that
        // entry.
        delDialog.setItems(R.array.md_del_cancel, new DelItemClickListener(entity, position));
        delDialog.show();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before loading, just as in start.
        hasMore = true;
        if (audioList != null) {
            audioList.clear();
        }
        if (view != null) {
            view.isLoadData();
        }
        loadData();
    }

    private class DelItemClickListener implements AdapterView.OnItemClickListener {

        private AudioHistoryEntity entity;
        private int position;

        /**
         * Only the entity is used when deleting; the stored position is not read here.
         */
        public DelItemClickListener(AudioHistoryEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
            // Only index 0 of the menu triggers a delete; any other index just closes the dialog.
            if (p == 0) {
                List<String> list = new ArrayList<>();
                list.add(entity.mId);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByCategory(list, new ParamsBaseListener() {

                    @Override
                    public void onSuccess(int status, Object entity) {
                        // Removes the stored item itself, so a reload in between cannot remove
                        // a different item.
                        audioList.remove(DelItemClickListener.this.entity);
                        RecentAudioPresenter.this.view.refreshAdapterData(audioList);
                    }

                    @Override
                    public void onError(int code, Object object) {
                        ToastCompat.makeText(App.getInstance().app, "删除失败，请稍候再试", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // The dialog closes right away, before the delete request returns.
            if (delDialog != null) {
                delDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        // The reload runs on the UI thread 200 ms later and does not clear the list, so a null
        // result keeps the current entries.
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {

            @Override
            public void run() {
                loadData();
            }
        }, 200L);
    }

}
