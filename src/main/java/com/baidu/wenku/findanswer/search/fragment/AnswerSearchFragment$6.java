/*
 * Receives a pick from the filter popup and reruns the search with the current keyword, building
 * the request from the manager's updated filter params. It then resets the bar state, closes the
 * popup and clears the select listener.
 */
package com.baidu.wenku.findanswer.search.fragment;

import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterLayout;

public class AnswerSearchFragment$6 implements FindAnswerFilterLayout.OnSelectListener {
    public final AnswerSearchFragment fragment;

    public AnswerSearchFragment$6(AnswerSearchFragment answerSearchFragment) {
        this.fragment = answerSearchFragment;
    }

    @Override
    public void onSelect(int type) {
        AnswerSearchFragment.getPresenter(this.fragment).search(AnswerSearchFragment.createSearchRequest(this.fragment, AnswerSearchFragment.getKeyWord(this.fragment)));
        AnswerSearchFragment.getMainFilterView(this.fragment).finishStatus();
        AnswerSearchFragment.getFilterShowManager(this.fragment).dismissFilter();
        AnswerSearchFragment.getFilterShowManager(this.fragment).setOnSelectListener(null);
    }
}
