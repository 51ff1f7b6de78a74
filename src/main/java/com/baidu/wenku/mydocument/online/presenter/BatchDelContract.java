/*
 * Same presenter and view pairing as the batch-collect contract, trimmed to deletion only. The
 * presenter handles refresh, paging, item clicks, long clicks, the right-hand action, resume and
 * batch delete. View2 reports the data size and selection count, updates only the delete label
 * with a count, toggles the model value and the empty view, and ends refresh or load-more.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.uniformcomponent.contract.Starter;

public interface BatchDelContract {

    interface Presenter extends Starter {
        void onRefresh();

        boolean isHasMore();

        void loadData();

        void onItemClick5(AdapterView<?> parent, View view, int position, long id);

        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);

        void onClickRight();

        void onResume();

        void onClickBatDel();
    }

    /**
     * Unlike the collect variant, this View2 has no updateCollectText or onClickBatCollect, so the
     * presenter reports only a delete count.
     */
    interface View2 {
        Activity getActivity();

        void notifyDataChange();

        void updateDelText(String text, int count);

        void disProgressDialog();

        int getDataSize();

        int getSelectNum();

        boolean hasData();

        void isLoadData();

        void stopRefresh(int errorCode, boolean hasMore);

        int getModel();

        void setModel(int model);

        void batChoiceState(boolean all);

        void showEmptyView(boolean isVisibility);

        void onClickRight();

        void onClickBatDel();

        void resetViewState();

        void setHasMoreDate(boolean isHasMore);

        void resetRefreshLoadMoreState(boolean isSuccess);

        void refreshAdapterData(Object data);

        void notifyItemChanged(int index);

    }
}
