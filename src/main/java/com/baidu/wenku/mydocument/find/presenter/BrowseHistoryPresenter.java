/*
 * Presents the viewing-history list. loadData asks the business manager for the history and passes
 * a HistoryLoadListener, which replaces mList with the result and updates the view. Tapping an
 * item opens the detail page for that entry's course id. The history arrives in one request with
 * no paging, so isHasMore always returns false.
 */
package com.baidu.wenku.mydocument.find.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;

public class BrowseHistoryPresenter implements BatchCollectContract.Presenter {
    /**
     * HistoryLoadListener replaces this list on each successful load, so click positions line up
     * with the list last given to refreshAdapterData.
     */
    public ArrayList<CourseListEntity> mList;
    public BatchCollectContract.View2 view;

    public BrowseHistoryPresenter(BatchCollectContract.View2 collectCourseView2) {
        mList = new ArrayList<>();
        view = collectCourseView2;
    }

    @Override
    public void loadData() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadViewHistory(new HistoryLoadListener(this));
    }

    @Override
    public void start() {
        if (mList != null) {
            // The list is emptied before the request; the listener then swaps in the new result.
            mList.clear();
        }
        loadData();
    }

    @Override
    public void onClickBatDel() {
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onResume() {
        // Runs the reload through ReloadTask on the UI thread after a 200L delay instead of
        // loading straight away.
        TaskExecutor2.scheduleTaskOnUiThread(new ReloadTask(this), 200L);
    }

    @Override
    public boolean isHasMore() {
        return false;
    }

    @Override
    public void onItemClick3(AdapterView<?> adapterView, View view, int position, long id) {
        BusinessServiceHub.getInstance().getBookDataService().openBookDetail(this.view.getActivity(), mList.get(position).mCourseId, "我的浏览");
    }

    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onClickBatCollect() {

    }

    @Override
    public void onClickRight() {

    }
}
