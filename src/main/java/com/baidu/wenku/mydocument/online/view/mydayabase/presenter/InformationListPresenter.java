/*
 * Runs the My Database list of collected information items, with mList holding InformationListBean
 * list beans. loadData requests page mPn, and LoadCallback appends the parsed items to mList.
 * deleteItems sends ids, such as the nids from getSelectedIds, in a cancel-collect request, and
 * DeleteCallback reports the outcome together with the position.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.request.FeedMyCollectRequest;
import com.baidu.wenku.mydocument.online.view.mydayabase.request.FeedCancelCollectRequest;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.InformationListBean;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.MyDataBaseSyncEnum;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import java.util.ArrayList;
import java.util.List;

public class InformationListPresenter extends MyDatabasePresenter {
    public InformationListPresenter(CollectCourseContract.View2 mCallback, MyDataBaseSyncEnum syncType) {
        super(mCallback, syncType);
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every mList entry is a ListBean. mType 1 opens newUrl through the
        // permission check, and every other type opens it as a topic.
        InformationListBean.DataBean.ListBean listBean = (InformationListBean.DataBean.ListBean) mList.get(position);
        if (listBean.mType == 1) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this.view.getActivity(), listBean.newUrl);
        } else {
            BusinessServiceHub.getInstance().getWenkuRouter().openTopic(this.view.getActivity(), listBean.newUrl);
        }
    }

    @Override
    public void loadData() {
        // The page number is sent as a string, for example mPn 2 becomes "2".
        FeedMyCollectRequest request = new FeedMyCollectRequest().setPageNum(String.valueOf(mPn));
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (CodedCallback) new LoadCallback(this));
    }

    @Override
    public void deleteItems(List<String> ids, int position) {
        FeedCancelCollectRequest request = new FeedCancelCollectRequest(ids);
        // position travels with DeleteCallback so a successful reply can report which item was
        // removed.
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildMap(), (CodedCallback) new DeleteCallback(this, position));
    }

    @Override
    public List<String> getSelectedIds() {
        List<String> selectedIds = new ArrayList<>();
        for (CheckableBean item : mList) {
            if (item.isChecked() && item instanceof InformationListBean.DataBean.ListBean) {
                selectedIds.add(((InformationListBean.DataBean.ListBean) item).mNid);
            }
        }
        return selectedIds;
    }
}
