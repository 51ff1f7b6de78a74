/*
 * Dismiss listener for the filter popup: whenever the manager reports the popup closed, whatever
 * the type, it resets the main filter bar's selection state.
 */
package com.baidu.wenku.findanswer.search.fragment;

import com.baidu.wenku.findanswer.filter.manager.SearchFilterShowManager;

public class AnswerSearchFragment$4 implements SearchFilterShowManager.OnDissMissListener {
    public final AnswerSearchFragment fragment;

    public AnswerSearchFragment$4(AnswerSearchFragment answerSearchFragment) {
        this.fragment = answerSearchFragment;
    }

    @Override
    public void onDismissed(int type) {
        AnswerSearchFragment.getMainFilterView(this.fragment).finishStatus();
    }
}
