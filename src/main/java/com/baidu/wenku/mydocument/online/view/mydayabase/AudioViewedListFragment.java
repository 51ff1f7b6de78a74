/*
 * Supplies the viewed-audio tab of the audio screen: a fragment that gives its base class an audio
 * list adapter, a presenter bound to the viewed-audio sync type, and the tab title.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.AudioListAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.BaseMyDatabaseAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.MyDataBaseSyncEnum;
import com.baidu.wenku.mydocument.online.view.mydayabase.presenter.BuyDataPresenter;

/**
 * 音频浏览列表
 */
public class AudioViewedListFragment extends BaseMyDataBaseFragment {

    public AudioListAdapter audioAdapter = new AudioListAdapter();
    /**
     * Built during field initialization and given this fragment; the viewed-audio enum constant,
     * with the title, separates this tab from the bought tab.
     */
    public BuyDataPresenter presenter = new BuyDataPresenter(this, MyDataBaseSyncEnum.MY_DATABASE_AUDIO_VIEWED);

    @Override
    public BaseMyDatabaseAdapter getAdapter() {
        // Every call returns the same adapter instance.
        return audioAdapter;
    }

    @Override
    public CollectCourseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return "浏览";
    }

}
