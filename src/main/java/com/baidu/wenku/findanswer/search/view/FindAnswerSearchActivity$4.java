/*
 * Runs a search for a keyword that was typed, picked from the bar or passed in the intent. A
 * non-empty keyword resets filters, hides the keyboard and stores the keyword. It then puts the
 * bar into result state, saves the keyword to history and asks the presenter to search. An empty
 * or null keyword only shows a prompt toast.
 */
package com.baidu.wenku.findanswer.search.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.findanswer.R;

import component.toolkit.utils.toast.WenkuToast;

public class FindAnswerSearchActivity$4 implements FindAnswerSearchActivity.LoadUrlListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$4(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // com.baidu.wenku.findanswer.search.view.FindAnswerSearchActivity.LoadUrlListener
    public void loadUrl(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (FindAnswerSearchActivity.getFilterShowManager(this.this$0) != null) {
                // Filters go back to their defaults before queryFor reads the manager's state
                // below, so each new keyword starts unfiltered.
                FindAnswerSearchActivity.getFilterShowManager(this.this$0).restoreDefaults();
            }
            FindAnswerSearchActivity.hideKeyboard(this.this$0);
            // The keyword must be stored first, because the calls that follow read it back through
            // getKeyWord.
            FindAnswerSearchActivity.setKeyWord(this.this$0, keyword);
            FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText.setText(FindAnswerSearchActivity.getKeyWord(this.this$0));
            FindAnswerSearchActivity.getSearchView(this.this$0).mClearView.setVisibility(View.GONE);
            // This label makes the operate text act as cancel in FindAnswerSearchActivity$10.
            FindAnswerSearchActivity.getSearchView(this.this$0).mSearchOperateText.setText("取消");
            FindAnswerSearchActivity.getSearchView(this.this$0).mSearchOperateText.setTextColor(this.this$0.getResources().getColor(R.color.color_777777));
            FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText.setCursorVisible(false);
            FindAnswerSearchActivity.getSearchView(this.this$0).mRecyclerView.setVisibility(View.GONE);
            FindAnswerSearchActivity.saveHistory(this.this$0, FindAnswerSearchActivity.getKeyWord(this.this$0));
            FindAnswerSearchActivity.getPresenter(this.this$0).search(FindAnswerSearchActivity.queryFor(this.this$0, FindAnswerSearchActivity.getKeyWord(this.this$0)));
            return;
        }
        // The toast says the keyword cannot be empty.
        WenkuToast.showPromptToast("关键词不能为空");
    }
}
