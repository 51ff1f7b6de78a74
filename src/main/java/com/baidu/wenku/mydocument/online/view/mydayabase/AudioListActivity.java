/*
 * Gives the base activity the audio screen's tabs, viewed first and bought second, plus the screen
 * title.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioListActivity extends BaseMyDatabaseActivity {

    @Override
    public List<BaseFragment> getFragmentList() {
        // Each call builds a new list with new fragment instances.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new AudioViewedListFragment());
        fragments.add(new AudioBoughtListFragment());
        return fragments;
    }


    @Override
    public String setTitle() {
        return "音频";
    }
}
