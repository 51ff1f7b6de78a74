/*
 * Shows the information list inside the base database activity. It pairs an InformationListAdapter
 * with an InformationListPresenter built for the information-list sync type and hands both to the
 * base fragment through getAdapter and getPresenter. It also switches the list background whenever
 * the empty state changes.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import androidx.core.content.ContextCompat;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.BaseMyDatabaseAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.InformationListAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.MyDataBaseSyncEnum;
import com.baidu.wenku.mydocument.online.view.mydayabase.presenter.InformationListPresenter;

public class InformationListFragment extends BaseMyDataBaseFragment {

    public InformationListAdapter adapter = new InformationListAdapter();
    /**
     * Created when the field is initialized and given this fragment as its view.
     */
    public InformationListPresenter presenter = new InformationListPresenter(this, MyDataBaseSyncEnum.MY_DATABASE_INFORMATION_LIST);

    @Override
    public void initViews() {
        super.initViews();
        updateBackground(false);
    }

    private void updateBackground(boolean isEmpty) {
        // Without an attached context the drawable cannot be loaded, so the background is left
        // unchanged.
        if (getContext() != null) {
            changeRecyclerViewBackground(ContextCompat.getDrawable(getContext(), getBackgroundResId(isEmpty)));
        }

    }

    /**
     * Empty state uses the item shape drawable; a list with content uses a plain color.
     */
    private int getBackgroundResId(boolean isEmpty) {
        if (isEmpty) {
            return R.drawable.shape_essay_item;
        } else {
            return R.color.color_f5f5f5;
        }
    }

    @Override
    public BaseMyDatabaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public CollectCourseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void showEmptyView(boolean empty) {
        // The base class handles the empty view first, then the background is switched to match.
        super.showEmptyView(empty);
        updateBackground(empty);
    }

    @Override
    public String getPageTitle() {
        return "资讯";
    }

}
