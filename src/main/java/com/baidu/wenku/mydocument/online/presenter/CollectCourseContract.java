/*
 * Declares how a list screen and its presenter talk to each other. View2 exposes rendering,
 * selection and refresh callbacks, plus queries such as data size and the current mode. Presenter,
 * which extends Starter, receives click, resume and refresh events and drives loading.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.uniformcomponent.contract.Starter;

public interface CollectCourseContract {

    interface View2 {

        /**
         * Paired with getModel; the meaning of each integer mode is left to implementations.
         */
        void setModel(int model);

        void disProgressDialog();

        void resetViewState();

        void setHasMoreDate(boolean hasMore);

        void resetRefreshLoadMoreState(boolean isFinish);

        /**
         * Takes the ready-made label text together with the number of currently selected items.
         */
        void updateDelText(String text, int selectNum);

        void refreshAdapterData(Object objects);

        void showEmptyView(boolean show);

        void isLoadData();

        /**
         * Reports the outcome of the load that just ended, alongside whether more data remains.
         */
        void stopRefresh(int errorNo, boolean hasMore);

        void batChoiceState(boolean bat);

        void notifyDataChange();

        void notifyItemChanged(int position);

        int getDataSize();

        boolean hasData();

        int getModel();

        Activity getActivity();

        void onClickRight();

        void onClickBatDel();

        int getSelectNum();
    }

    interface Presenter extends Starter {

        boolean isHasMore();

        void onClickRight();

        void onClickBatDel();

        void onItemClick2(AdapterView<?> parent, View view, int position, long id);

        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);

        void onResume();

        void loadData();

        void onRefresh();
    }
}
