/*
 * Retry handler for the network-error view: with a non-empty keyword it resets the filters to
 * defaults and repeats the search, the same sequence that onFirstLoadX runs.
 */
package com.baidu.wenku.findanswer.search.fragment;

import android.text.TextUtils;
import android.view.View;

public class AnswerSearchFragment$7 implements View.OnClickListener {
    public final AnswerSearchFragment fragment;

    public AnswerSearchFragment$7(AnswerSearchFragment answerSearchFragment) {
        this.fragment = answerSearchFragment;
    }

    @Override
    public void onClick(View v) {
        // With an empty keyword the tap does nothing, whereas first load shows a prompt toast in
        // that case.
        if (!TextUtils.isEmpty(AnswerSearchFragment.getKeyWord(this.fragment))) {
            if (AnswerSearchFragment.getFilterShowManager(this.fragment) != null) {
                AnswerSearchFragment.getFilterShowManager(this.fragment).restoreDefaults();
            }
            AnswerSearchFragment.getPresenter(this.fragment).search(AnswerSearchFragment.createSearchRequest(this.fragment, AnswerSearchFragment.getKeyWord(this.fragment)));
        }
    }
}
