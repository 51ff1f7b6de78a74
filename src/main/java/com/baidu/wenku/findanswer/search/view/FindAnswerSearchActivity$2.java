/*
 * Select listener handed to the filter panel through showFilter. Once the user picks a filter, it
 * reruns the search for the stored keyword with a query built from the manager's filter state. It
 * then resets the tab bar, closes the panel and detaches itself from the manager.
 */
package com.baidu.wenku.findanswer.search.view;

import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterLayout;

public class FindAnswerSearchActivity$2 implements FindAnswerFilterLayout.OnSelectListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$2(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // com.baidu.wenku.findanswer.filter.view.FindAnswerFilterLayout.OnSelectListener
    public void onSelect(int filterType) {
        FindAnswerSearchActivity.getPresenter(this.this$0).search(FindAnswerSearchActivity.queryFor(this.this$0, FindAnswerSearchActivity.getKeyWord(this.this$0)));
        FindAnswerSearchActivity.changeFilterType(this.this$0, filterType);
        FindAnswerSearchActivity.getFilterView(this.this$0).finishStatus();
        FindAnswerSearchActivity.getFilterShowManager(this.this$0).dismissFilter();
        // This detaching pairs with showFilter attaching the listener again each time a tab opens
        // the panel.
        FindAnswerSearchActivity.getFilterShowManager(this.this$0).setOnSelectListener(null);
    }
}
