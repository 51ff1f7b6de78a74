/*
 * Feedback handler for the empty-results view: it opens the publish-help screen through the
 * fragment, then records a statistics action with a fixed id.
 */
package com.baidu.wenku.findanswer.search.fragment;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.base.view.AnswerSearchEmptyView;

public class AnswerSearchFragment$2 implements AnswerSearchEmptyView.OnFeedBackClickListener {
    public final AnswerSearchFragment fragment;

    public AnswerSearchFragment$2(AnswerSearchFragment answerSearchFragment) {
        this.fragment = answerSearchFragment;
    }

    @Override
    public void onFeedBackClick() {
        AnswerSearchFragment.openPublishHelp(this.fragment);
        CtjManager.getInstance().addAct("50324");
    }
}
