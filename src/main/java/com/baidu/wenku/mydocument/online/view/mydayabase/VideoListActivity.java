/*
 * Hosts the video screen under one title with two tabs: collected videos first, then bought
 * videos, in the order they are added.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseMyDatabaseActivity {

    @Override
    public String setTitle() {
        return "视频";
    }

    @Override
    public List<BaseFragment> getFragmentList() {
        // Each call builds new fragment instances.
        List<BaseFragment> list = new ArrayList<>();
        list.add(new VideoCollectListFragment());
        list.add(new VideoBoughtListFragment());
        return list;
    }
}
