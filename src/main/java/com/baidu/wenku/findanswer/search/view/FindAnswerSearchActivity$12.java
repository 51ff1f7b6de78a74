/*
 * Dismiss listener registered on the filter show manager. Whenever the filter panel closes,
 * whatever the index, it returns the filter tab bar to its finished state.
 */
package com.baidu.wenku.findanswer.search.view;

import com.baidu.wenku.findanswer.filter.manager.SearchFilterShowManager;

public class FindAnswerSearchActivity$12 implements SearchFilterShowManager.OnDissMissListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$12(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // com.baidu.wenku.findanswer.filter.manager.SearchFilterShowManager.OnDissMissListener
    public void onDismissed(int index) {
        FindAnswerSearchActivity.getFilterView(this.this$0).finishStatus();
    }
}
