/*
 * Click handler shared by the filter tab bar and the filter show manager. onSelect opens the
 * filter panel for the tapped tab, offset by the result container's height. onClear restores a
 * tab's label from the manager's current selection. onUnselect closes the panel and detaches the
 * select listener; the keyboard layout listener also calls it with -1.
 */
package com.baidu.wenku.findanswer.search.view;

import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView;

public class FindAnswerSearchActivity$13 implements FindAnswerFilterView.ClickListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$13(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView.ClickListener
    public void onSelect(int type) {
        // Map the clicked filter tab to the filter panel index
        int filterType = 0;
        // Tab types 1, 2 and 4 become panel 0, 1 and 2; any other type keeps the default 0.
        if (type == 1) {
            filterType = 0;
        } else if (type == 2) {
            filterType = 1;
        } else if (type == 4) {
            filterType = 2;
        }
        // The measured height is 0 until the container has gone through a measure pass.
        int top = FindAnswerSearchActivity.getResultContainer(this.this$0).getMeasuredHeight();
        // filterSelectListener receives the user's choice from the panel and reruns the search.
        FindAnswerSearchActivity.getFilterShowManager(this.this$0).showFilter(this.this$0, FindAnswerSearchActivity.getSearchView(this.this$0), filterType, this.this$0.filterSelectListener, top, 0);
    }

    @Override // com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView.ClickListener
    public void onClear(int type) {
        // Only types 2 and 4 have a label to restore; other types do nothing.
        if (type == 2) {
            FilterPackageItem.Info selectInfo = FindAnswerSearchActivity.getFilterShowManager(this.this$0).getSubjectInfo();
            // A null selection or id "0" counts as no subject chosen, so the tab falls back to the
            // 科目 (subject) placeholder.
            if (selectInfo == null || "0".equals(selectInfo.id)) {
                FindAnswerSearchActivity.getFilterView(this.this$0).setSubjectText("科目");
            } else {
                FindAnswerSearchActivity.getFilterView(this.this$0).setSubjectText(selectInfo.name);
            }
        } else if (type == 4) {
            FilterPackageItem.Info selectInfo2 = FindAnswerSearchActivity.getFilterShowManager(this.this$0).getVolumeInfo();
            // The same rule applies to the volume selection, shown on the version tab with the 版本
            // (version) placeholder.
            if (selectInfo2 == null || "0".equals(selectInfo2.id)) {
                FindAnswerSearchActivity.getFilterView(this.this$0).setVersionText("版本");
            } else {
                FindAnswerSearchActivity.getFilterView(this.this$0).setVersionText(selectInfo2.name);
            }
        }
    }

    @Override // com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView.ClickListener
    public void onUnselect(int type) {
        FindAnswerSearchActivity.getFilterShowManager(this.this$0).dismissFilter();
        // The select listener is detached here; showFilter hands it over again the next time a tab
        // is tapped.
        FindAnswerSearchActivity.getFilterShowManager(this.this$0).setOnSelectListener(null);
    }
}
