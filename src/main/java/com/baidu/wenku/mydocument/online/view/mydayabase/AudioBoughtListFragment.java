/*
 * Supplies the purchased-audio tab of the audio screen: a fragment that gives its base class an
 * audio list adapter, a presenter bound to the bought-audio sync type, and the tab title.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.AudioListAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.adapter.BaseMyDatabaseAdapter;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.MyDataBaseSyncEnum;
import com.baidu.wenku.mydocument.online.view.mydayabase.presenter.BuyDataPresenter;

/**
 * 音频购买列表
 */
public class AudioBoughtListFragment extends BaseMyDataBaseFragment {
    public AudioListAdapter audioAdapter = new AudioListAdapter();
    /**
     * Built during field initialization and given this fragment; with the title, its enum constant
     * is what separates this tab from the viewed tab.
     */
    public BuyDataPresenter presenter = new BuyDataPresenter(this, MyDataBaseSyncEnum.MY_DATABASE_AUDIO_BOUGHT);

    @Override
    public BaseMyDatabaseAdapter getAdapter() {
        // Every call returns the one adapter created with this fragment.
        return audioAdapter;
    }

    @Override
    public CollectCourseContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return "购买";
    }

}
