/*
 * Delayed task that hides the soft keyboard. initViews posts it 300 ms after starting a search for
 * a keyword passed in the intent.
 */
package com.baidu.wenku.findanswer.search.view;

public class FindAnswerSearchActivity$6 implements Runnable {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$6(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        FindAnswerSearchActivity.hideKeyboard(this.this$0);
    }
}
