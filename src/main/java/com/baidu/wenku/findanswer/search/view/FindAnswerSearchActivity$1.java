/*
 * Runnable that looks up the input method service from the search field's context and asks it to
 * show the soft keyboard for that field. initViews posts it 500 ms after start when no keyword
 * came in.
 */
package com.baidu.wenku.findanswer.search.view;

import android.view.inputmethod.InputMethodManager;

public class FindAnswerSearchActivity$1 implements Runnable {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$1(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        InputMethodManager imm = (InputMethodManager) FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText.getContext().getSystemService("input_method");
        imm.showSoftInput(FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText, 0);
    }
}
