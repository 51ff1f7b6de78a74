/*
 * Contract between the collected-documents list view and PcCollectPresenter. The view forwards
 * lifecycle, refresh, paging and click events to the Presenter, which loads pages of WenkuBookItem
 * and pushes them back through refreshAdapterData, setHasMoreDate, stopRefresh, showEmptyView and
 * per-item notifications. The presenter reads getModel to choose between selecting and opening an
 * item. Unlike the batch contracts, it sends the delete and collect labels as already formatted
 * strings.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.uniformcomponent.contract.Starter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

import java.util.List;

public interface PcCollectContract {

    interface Presenter extends Starter {
        String getTitle();

        int getType();

        void onClickRight();

        void onPause();

        void onResume();

        boolean canLoadMore();

        boolean isEditMode();

        void onStart();

        void onClickCollect(View v);

        void onClickDelete(View v);

        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);

        void attachContext(Context context);

        void loadData();

        void onRefresh();

        boolean isHasMore();

        void onItemClick4(AdapterView<?> parent, View view, int position, long id);
    }

    interface View2 {
        Presenter getPresenter();

        Activity getActivity();

        void showEmptyView(boolean isVisibility);

        void updateDelText(String data);

        void updateCollectText(String data);

        void showDelMenu();

        void showDelCollectMenu();

        void disProgressDialog();

        /**
         * PcCollectPresenter passes -1 here after a successful load and the error number on
         * failure, with false as the second argument in both cases.
         */
        void stopRefresh(int requestCode, boolean isSuccess);

        void isLoadData();

        void resetViewState();

        void showLinkImportOrNot(boolean isShowing);

        void openLinkImportDoc(String linkUrl);

        int getModel();

        void setHasMoreDate(boolean isHasMoreData);

        void refreshAdapterData(List<WenkuBookItem> data);

        void notifyItemRemoved(int position);

        void setLoadMoreComplete();

        void notifyItemChanged(int position);
    }
}
