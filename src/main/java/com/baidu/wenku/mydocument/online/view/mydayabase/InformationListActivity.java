/*
 * Gives the base activity a single information-list fragment, so its tab strip is hidden, and a
 * fixed title that also appears in the delete confirmation.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase;

import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class InformationListActivity extends BaseMyDatabaseActivity {

    @Override
    public List<BaseFragment> getFragmentList() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new InformationListFragment());
        return fragmentList;
    }

    @Override
    public String setTitle() {
        return "资讯";
    }
}
