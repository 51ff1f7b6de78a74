/*
 * Shows the collected-videos tab. It uses the same adapter and presenter types as the bought tab.
 * Only the MY_DATABASE_VIDEO_COLLECT type passed to the presenter and the title differ.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.BaseMyDatabaseAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.VideoListAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.MyDataBaseSyncEnum;
import com.baidu.wenku.mydocument.online.view.mydayabase.presenter.BuyDataPresenter;

public class VideoCollectListFragment extends BaseMyDataBaseFragment {
    /**
     * Each fragment owns its own adapter, so the two tabs never share list data.
     */
    public VideoListAdapter adapter = new VideoListAdapter();
    /**
     * The presenter receives this fragment together with the collected-video type.
     */
    public BuyDataPresenter presenter = new BuyDataPresenter(this, MyDataBaseSyncEnum.MY_DATABASE_VIDEO_COLLECT);

    @Override
    public BaseMyDatabaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public CollectCourseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        // Tab title for this page.
        return "收藏";
    }
}
