/*
 * Runs one My Database list page for bought videos, bought audio, viewed audio or collected
 * videos, and the syncType given to the constructor picks each branch. loadData fetches page mPn
 * from the model, or for viewed audio goes through AudioHistoryCallback. Every successful load
 * ends in handleBuyData, which appends to the mList inherited from MyDatabasePresenter. Selection
 * and deletion act only for collected videos and viewed audio. getSelectedIds picks the matching
 * id field, and deleteItems sends the ids through RemoveCallback or RemoveListener, which report
 * back with the original position.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.request.CourseHstrCollectRequest;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.MyDataBaseSyncEnum;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;

import java.util.ArrayList;
import java.util.List;

public class BuyDataPresenter extends MyDatabasePresenter implements IBasicDataLoadListener {

    public BuyDataPresenter(CollectCourseContract.View2 mCallback, MyDataBaseSyncEnum syncType) {
        super(mCallback, syncType);
    }

    @Override
    public void onFailed(int status, Object msg) {
        onFailed(status, (String) msg);
    }

    @Override
    public void onSuccess(Object response) {
        BuyDataEntity buyDataEntity = (BuyDataEntity) response;
        handleBuyData(buyDataEntity);
    }

    /**
     * msg is ignored; only status reaches onRefreshResult, with false marking the refresh as
     * failed.
     */
    public void onFailed(int status, String msg) {
        onRefreshResult(false, status);
    }

    @Override
    public List<String> getSelectedIds() {
        List<String> selectedIds = new ArrayList<>();
        for (CheckableBean item : mList) {
            if (item.isChecked() && item instanceof BuyDataEntity.ListEntity) {
                if (syncType == MyDataBaseSyncEnum.MY_DATABASE_VIDEO_COLLECT) {
                    selectedIds.add(((BuyDataEntity.ListEntity) item).mCourseHstrId);
                } else if (syncType == MyDataBaseSyncEnum.MY_DATABASE_AUDIO_VIEWED) {
                    selectedIds.add(((BuyDataEntity.ListEntity) item).mAudioHstrId);
                }
            }
        }
        return selectedIds;
    }

    @Override
    public void loadData() {
        if (MyDataBaseSyncEnum.MY_DATABASE_VIDEO_BOUGHT == syncType) {
            model.loadBoughtVideos(this, mPn);
        } else if (MyDataBaseSyncEnum.MY_DATABASE_AUDIO_BOUGHT == syncType) {
            model.loadBoughtAudios(this, mPn);
        } else if (MyDataBaseSyncEnum.MY_DATABASE_AUDIO_VIEWED == syncType) {
            loadAudioHistory();
        } else if (MyDataBaseSyncEnum.MY_DATABASE_VIDEO_COLLECT == syncType) {
            model.loadCollectedVideos(this, mPn);
        }
    }

    /**
     * Audio history ignores mPn. The whole history arrives through AudioHistoryCallback, which
     * builds a BuyDataEntity and calls handleBuyData.
     */
    private void loadAudioHistory() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadAudioHistory(new AudioHistoryCallback(this));
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        CheckableBean checkableBean = mList.get(position);
        if (checkableBean instanceof BuyDataEntity.ListEntity) {
            if (MyDataBaseSyncEnum.MY_DATABASE_VIDEO_BOUGHT == syncType || MyDataBaseSyncEnum.MY_DATABASE_VIDEO_COLLECT == syncType) {
                openCourse((BuyDataEntity.ListEntity) checkableBean);
            } else if (MyDataBaseSyncEnum.MY_DATABASE_AUDIO_BOUGHT == syncType
                    || MyDataBaseSyncEnum.MY_DATABASE_AUDIO_VIEWED == syncType) {
                openAudio((BuyDataEntity.ListEntity) checkableBean);
            }
        }
    }

    public void handleBuyData(BuyDataEntity response) {
        // Results are appended, not replaced, so each page adds to what is already shown, and
        // mTotal goes to showLoadResult. If any level is missing, onRefreshResult(true, 0) runs
        // first, then onFailed(-1, …) leads to onRefreshResult(false, -1).
        if (response != null && response.mData != null && response.mData.mList != null) {
            List<BuyDataEntity.ListEntity> list = response.mData.mList;
            mList.addAll(list);
            showLoadResult(response.mData.mTotal);
        } else {
            onRefreshResult(true, 0);
            onFailed(-1, "数据解析失败");
        }
    }

    private void openAudio(BuyDataEntity.ListEntity item) {
        // The permission check receives mRouter, and the message shows mAudioHstrId.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(view.getActivity(), item.mRouter);
        showMessage(item.mAudioHstrId);
    }

    private void openCourse(BuyDataEntity.ListEntity item) {
        // The book detail is opened by mCourseHstrId with a fixed source label, and the same id is
        // shown as a message.
        BusinessServiceHub.getInstance().getBookDataService().openBookDetail(view.getActivity(), item.mCourseHstrId, "我的购买");
        showMessage(item.mCourseHstrId);
    }


    @Override
    public void deleteItems(List<String> ids, int position) {
        if (syncType == MyDataBaseSyncEnum.MY_DATABASE_VIDEO_COLLECT) {
            deleteCourses(ids, position);
        } else if (syncType == MyDataBaseSyncEnum.MY_DATABASE_AUDIO_VIEWED) {
            deleteAudioHistory(ids, position);
        }
    }

    private void deleteCourses(List<String> ids, int position) {
        CourseHstrCollectRequest request = new CourseHstrCollectRequest(ids, 0);
        // position is carried through RemoveCallback so the reply can hand it back to
        // onDeleteSucceed.
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (CodedCallback) new RemoveCallback(this, position));
    }

    private void deleteAudioHistory(List<String> ids, int position) {
        // RemoveListener reports success or failure only from which callback fires, without
        // reading the response.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadBooksByCategory(ids, new RemoveListener(this, position));
    }
}
