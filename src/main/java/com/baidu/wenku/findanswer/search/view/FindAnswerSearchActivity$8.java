/*
 * Button listener for the empty-results view; its main button opens the page for publishing a help
 * request.
 */
package com.baidu.wenku.findanswer.search.view;

import com.baidu.wenku.findanswer.base.view.AnswerEmptyView;

public class FindAnswerSearchActivity$8 implements AnswerEmptyView.OnEmptyBtnClickListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$8(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // com.baidu.wenku.findanswer.base.view.AnswerEmptyView.OnEmptyBtnClickListener
    public void onErrorClick() {
    }

    @Override // com.baidu.wenku.findanswer.base.view.AnswerEmptyView.OnEmptyBtnClickListener
    public void onBtnClick() {
        FindAnswerSearchActivity.startPublishHelp(this.this$0);
    }
}
