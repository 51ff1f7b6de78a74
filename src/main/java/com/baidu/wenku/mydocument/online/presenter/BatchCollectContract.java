/*
 * Defines the two-sided contract for a batch collect-and-delete list screen. The Presenter
 * receives refresh, paging, click, long-click, resume and batch collect or delete events. It
 * drives View2 to read the data size and selection count, update the collect and delete labels
 * with a count, switch the model value, show or hide the empty view, and finish refresh or
 * load-more.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.uniformcomponent.contract.Starter;

public interface BatchCollectContract {

    interface Presenter extends Starter {
        void onRefresh();

        boolean isHasMore();

        void loadData();

        /**
         * Click handler numbered 3 here; the sibling contracts declare onItemClick5 and
         * onItemClick4 with the same AdapterView arguments.
         */
        void onItemClick3(AdapterView<?> parent, View view, int position, long id);

        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);

        void onClickRight();

        void onResume();

        void onClickBatCollect();

        void onClickBatDel();
    }

    interface View2 {
        Activity getActivity();

        void notifyDataChange();

        void updateCollectText(String text, int count);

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

        void onClickBatCollect();

        void onClickBatDel();

        void resetViewState();

        void setHasMoreDate(boolean isHasMore);

        void resetRefreshLoadMoreState(boolean isSuccess);

        void refreshAdapterData(Object data);

        void notifyItemChanged(int index);

    }
}
