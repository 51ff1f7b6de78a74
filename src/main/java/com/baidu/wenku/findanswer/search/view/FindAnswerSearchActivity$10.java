/*
 * Click handler for the search bar's operate text. When the label reads 取消 (Cancel), it hides the
 * keyboard and closes the activity. Otherwise it submits the trimmed search field text through the
 * activity's load-url listener.
 */
package com.baidu.wenku.findanswer.search.view;

import android.view.View;

public class FindAnswerSearchActivity$10 implements View.OnClickListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$10(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // loadUrl sets this label after each non-empty search, so in that state the same button
        // acts as cancel.
        if (FindAnswerSearchActivity.getSearchView(this.this$0).mSearchOperateText.getText().toString().equals("取消")) {
            FindAnswerSearchActivity.getSearchView(this.this$0).hideInputMethod();
            this.this$0.finish();
            return;
        }
        FindAnswerSearchActivity.getLoadUrlListener(this.this$0).loadUrl(FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText.getText().toString().trim());
    }
}
